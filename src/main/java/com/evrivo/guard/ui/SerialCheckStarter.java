/*
 * Starts the serial check when the prompt's OK button is pressed. It shows an indeterminate
 * progress dialog, builds a V3 GuardRequest from the activity's serial number, and hands it to a
 * new GuardClient with a SerialCheckHandler that dismisses the dialog and applies the result.
 */
package com.evrivo.guard.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.evrivo.guard.GuardClient;
import com.evrivo.guard.GuardRequest;
import com.evrivo.guard.GuardUtils;
import com.evrivo.guard.ProtocolVersion;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

final class SerialCheckStarter
    implements android.content.DialogInterface.OnClickListener
{

    final SerialCheckActivity activity;

    SerialCheckStarter(SerialCheckActivity serialcheckactivity)
    {
        super();
        activity = serialcheckactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ProgressDialog progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.shdd_direction_weit_title), true);
        GuardRequest guardrequest = GuardUtils.createRequestForVersion(activity, activity.serialNumber, ProtocolVersion.V3);
        (new GuardClient()).execute(guardrequest, new SerialCheckHandler(activity, progressDialog));
    }
}
