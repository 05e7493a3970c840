/*
 * Ends SerialCheckActivity with 351 whichever button index is clicked. The flag given at
 * construction is passed on as is, so the code that builds the dialog decides the reported "ui"
 * value.
 */
package com.evrivo.guard.ui;

import android.content.DialogInterface;

/**
 * OK button of an info dialog: ends the check with result 351 and the dialog's "ui" flag.
 */
final class InfoDialogClickListener implements DialogInterface.OnClickListener
{

    final SerialCheckActivity activity;
    final boolean specifyUseInternet;

    InfoDialogClickListener(SerialCheckActivity serialcheckactivity, boolean useInternet)
    {
        super();
        activity = serialcheckactivity;
        specifyUseInternet = useInternet;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finishWithResult(351, specifyUseInternet);
    }
}
