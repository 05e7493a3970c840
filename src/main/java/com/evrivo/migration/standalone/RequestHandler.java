/*
 * Handles each incoming Message by reading the Uri stored in extra_value. Authority drminfo starts
 * a license check whose result goes back to msg.replyTo through MessengerCallback, and anything
 * else is answered with an error URI. Exceptions are mapped to ResponseError codes instead of
 * leaving the handler.
 */
package com.evrivo.migration.standalone;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evrivo.lvl.LicenseChecker;
import com.evrivo.migration.ResponseError;
import com.evrivo.migration.ResponseUris;

public final class RequestHandler extends Handler {
    
    public Context context;
    
    public RequestHandler(Context context) {
        this.context = context;
    }
    
    private static void sendError(ResponseError responseError, Messenger messenger) {
        Message response = Message.obtain();
        response.getData().putString("extra_response_code", "result_error");
        response.getData().putParcelable("extra_value", ResponseUris.errorUri(responseError.code));
        // Any RemoteException from send is swallowed, so the client then receives nothing.
        try {
            messenger.send(response);
        } catch (RemoteException e) {}
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            Uri uri = msg.getData().getParcelable("extra_value");
            String authority = uri.getAuthority();
            // The checker is created before the authority test, so an unsupported store yields
            // STANDALONE_NOT_SUPPORTED_LIC_SERVICE even for a request with the wrong authority.
            LicenseChecker checker = LicenseChecker.create(context);
            if (authority.equals("drminfo")) {
                new MessengerCallback(msg.replyTo, checker).start();
            } else {
                sendError(ResponseError.INVALID_RESPONSE_FORMAT, msg.replyTo);
            }
        } catch (IllegalStateException e) {
            sendError(ResponseError.STANDALONE_NOT_SUPPORTED_LIC_SERVICE, msg.replyTo);
        } catch (NullPointerException e) {
            // A missing extra_value or a missing authority surfaces here as a NullPointerException
            // and is reported as INVALID_RESPONSE_FORMAT.
            sendError(ResponseError.INVALID_RESPONSE_FORMAT, msg.replyTo);
        } catch (Exception ex) {
            sendError(ResponseError.UNDEFINED_ERROR, msg.replyTo);
        }
    }
    
}
