/*
 * Maps dismissing an info dialog with Back to the same result as its OK button, 351 with the
 * stored flag, so both ways out report identically to the caller that started the check.
 */
package com.evrivo.guard.ui;

import android.content.DialogInterface;

/**
 * Back on an info dialog: ends the check as its OK button does.
 */
final class InfoDialogCancelListener implements DialogInterface.OnCancelListener
{

    final SerialCheckActivity activity;
    final boolean specifyUseInternet;

    InfoDialogCancelListener(SerialCheckActivity serialcheckactivity, boolean useInternet)
    {
        super();
        activity = serialcheckactivity;
        specifyUseInternet = useInternet;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.finishWithResult(351, specifyUseInternet);
    }
}
