/*
 * Receives the GuardResult of a serial check on the looper thread it was created on. It dismisses
 * the progress dialog, then either finishes SerialCheckActivity with a result code or shows one of
 * its info dialogs.
 */
package com.evrivo.guard.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.GuardResponse;
import com.evrivo.guard.GuardResult;
import com.evrivo.guard.LegacyResponse;

final class SerialCheckHandler extends Handler
{

    final SerialCheckActivity activity;
    final ProgressDialog progressDialog;

    SerialCheckHandler(SerialCheckActivity serialcheckactivity, ProgressDialog progressdialog)
    {
        super();
        activity = serialcheckactivity;
        progressDialog = progressdialog;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        progressDialog.dismiss();
        GuardResult guardresult = (GuardResult)message.obj;
        // A status other than 0 ends the activity with result 351 and useInternet true.
        switch (guardresult.getStatus()) {
        default:
            activity.finishWithResult(351, true);
            break;
        case 0:
            GuardResponse guardresponse = guardresult.getResponse();
            // Only V3 responses are read further; any other version ends the same way as a failed
            // status.
            switch (guardresponse.getVersion())
            {
            default:
                activity.finishWithResult(351, true);
                break;
            case V3:
                // For V3 the response is read as a LegacyResponse: -1 gives result 351; 1, 2 and 4
                // give 251; 0 shows dialog 3 and 3 shows dialog 2. Any other status leaves the
                // activity open, so onStop later sends 351.
                switch (((LegacyResponse)guardresponse).status)
                {
                default:
                    break;
                case -1: 
                    activity.finishWithResult(351, true);
                    break;
                case 0:
                    activity.showDialog(3);
                    break;
                case 1:
                case 2:
                    activity.finishWithResult(251, true);
                    break;
                case 4:
                    activity.finishWithResult(251, true);
                    break;
                case 3:
                    activity.showDialog(2);
                    break;
                }
                break;
            }
            break;
        }
        return;
    }
}
