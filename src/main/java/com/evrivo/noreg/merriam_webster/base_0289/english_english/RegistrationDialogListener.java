package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.content.DialogInterface;

final class RegistrationDialogListener implements DialogInterface.OnClickListener {
	RegistrationDialogListener(RegistrationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any button runs RegistrationActivity.access$900 for the held activity.
		RegistrationActivity.access$900(activity);
	}
	
	final RegistrationActivity activity;
}
