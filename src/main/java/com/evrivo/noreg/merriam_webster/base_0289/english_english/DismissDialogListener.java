/*
 * Dialog click listener that closes the dialog it is attached to, whichever button was pressed; it
 * is built with a reference to a RegistrationActivity.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.content.DialogInterface;

/**
 * Просто убрать диалог из экрана.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(RegistrationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	final RegistrationActivity activity;
}
