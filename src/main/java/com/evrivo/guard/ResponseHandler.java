/*
 * Applies a server result to the stored activation state on the main looper, then forwards the
 * caller's message. Only status 0 results are examined. For V4, a rejection for expired usage or
 * blocking resets activation and sets what 2 with the reason, while an acceptance records the
 * time. For V3, codes 0 and 3 reset activation with what 1, and codes 1, 2 and 4 record the time.
 */
package com.evrivo.guard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResponseHandler extends Handler {
        
    /**
     * The caller's message from requestActivation; its what and obj carry the outcome.
     */
    final Message message;
    final Context context;

    ResponseHandler(Looper looper, Context context, Message message) {
        super(looper);
        this.context = context;
        this.message = message;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        GuardResult result = (GuardResult) msg.obj;
        switch (result.getStatus()) {
            case 0:
                GuardResponse response = result.getResponse();
                switch (response.getVersion()) {
                    case V4:
                        final XmlResponse xmlResponse = (XmlResponse) response;
                        // isParsed is true when the answer held an error element, so stored state
                        // is touched only for answers without one.
                        if (!xmlResponse.isParsed()) {
                            if (xmlResponse.getStatus() == AcceptanceStatus.REJECTED) {
                                switch (xmlResponse.getRejectReason()) {
                                    case USAGE_PERIOD_EXPIRED:
                                    case BLOCKED:
                                        ActivationStore.resetActivation(context);
                                        this.message.what = 2;
                                        this.message.obj = xmlResponse.getRejectReason();
                                        break;
                                    // Other rejection reasons leave both the stored state and the
                                    // message unchanged.
                                    default:
                                        String error = "Guard error: answer is " + xmlResponse.getRejectReason().name();
                                        break;
                                }
                            } else {
                                ActivationStore.setLastActivation(context, System.currentTimeMillis());
                            }
                        } 
                        break;
                    case V3:
                        LegacyResponse legacyResponse = (LegacyResponse) response;
                        switch (legacyResponse.status) {
                            case 1:
                            case 2:
                            case 4:
                                ActivationStore.setLastActivation(context, System.currentTimeMillis());
                                break;
                            case 3:
                            case 0:
                                ActivationStore.resetActivation(context);
                                this.message.what = 1;
                                break;
                            // The -1 from an XML body, or any other code, changes nothing.
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Always sent exactly once, even after transport failures, so the caller always hears
        // back. Its original what stays when nothing was decided.
        this.message.sendToTarget(); 
    }
}
