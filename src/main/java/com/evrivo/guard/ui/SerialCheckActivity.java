/*
 * Asks the user to confirm a serial-number check and returns the outcome to the caller through
 * setResult. onCreate reads the serial from the "sn" extra and shows dialog 1, whose OK button
 * starts the check through SerialCheckStarter. SerialCheckHandler then either finishes with a
 * result code or shows one of the info dialogs built by createInfoDialog, and resultSent tells
 * onStop whether a default result is still owed.
 */
package com.evrivo.guard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

public class SerialCheckActivity extends Activity {
    /**
     * Becomes true once a result is sent or an info dialog is built; while it is false, onStop
     * finishes with result 351.
     */
    private boolean resultSent;
    String serialNumber;

    private Dialog createInfoDialog(int message, boolean specifyUseInternet) {
        // Set before the dialog is shown, so that stopping while the info dialog is up does not
        // send onStop's default result.
        resultSent = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.shdd_info);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.shdd_not_base_ok, new InfoDialogClickListener(this, specifyUseInternet));
        builder.setOnCancelListener(new InfoDialogCancelListener(this, specifyUseInternet));
        return builder.create();
    }

    final void finishWithResult(int resultCode, boolean useInternet) {
        Intent intent = getIntent();
        // The result goes back in the Intent that started the activity, so the caller gets the
        // original "sn" extra next to the added "ui" flag.
        intent.putExtra("ui", useInternet);
        setResult(resultCode, intent);
        resultSent = true;
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        serialNumber = intent.getStringExtra("sn");

        resultSent = false;

        showDialog(1);
    }

    /**
     * Id 1 is the non-cancelable prompt that starts the check, and 2, 3, 4, 6 and 7 are info
     * dialogs that differ in message and in the useInternet value given to their listeners. Any
     * other id goes to the superclass.
     */
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;
        switch (id) {
        case 1:
            builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.shdd_info);
            builder.setMessage(R.string.serial_ckeck_msg);
            builder.setPositiveButton(R.string.shdd_not_base_ok, new SerialCheckStarter(this));
            builder.setCancelable(false);
            return builder.create();

        case 2:
            return createInfoDialog(R.string.serial_answer_refund, false);
        case 3:
            return createInfoDialog(R.string.serial_answer_stolen, false);
        case 4:
            return createInfoDialog(R.string.serial_answer_no_info, true);
        case 6:
            return createInfoDialog(R.string.serial_answer_illegal_request, true);
        case 7:
            return createInfoDialog(R.string.serial_answer_error_inet, true);
        }
        return super.onCreateDialog(id);
    }

    protected void onStop() {
        super.onStop();

        // Finish with the default result if none was set yet
        if (!resultSent) {
            finishWithResult(351, true);
        }
    }
}
