/*
 * Dialog click listener bound to one RegistrationActivity; its only action is handed to that
 * activity's static close method.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.content.DialogInterface;

final class RegistrationDialogListener implements DialogInterface.OnClickListener {
	RegistrationDialogListener(RegistrationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any button runs RegistrationActivity.close for the held activity.
		RegistrationActivity.close(activity);
	}
	
	final RegistrationActivity activity;
}
