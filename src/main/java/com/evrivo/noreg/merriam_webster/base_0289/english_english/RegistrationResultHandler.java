/*
 * Handler that receives a registration result as a GuardResult in the message, dismisses the
 * progress dialog if one exists, then shows the server response or one of two error dialogs
 * depending on the status.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.GuardResponse;
import com.evrivo.guard.GuardResult;
import com.evrivo.guard.ProtocolVersion;
import com.evrivo.guard.XmlResponse;

final class RegistrationResultHandler extends Handler {
	RegistrationResultHandler(RegistrationActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		GuardResult guardResult = (GuardResult)msg.obj;
		switch (guardResult.getStatus()) {
		// Status 0 shows the response only when it uses protocol V4; any other version is ignored
		// without a dialog.
		case 0:
			GuardResponse guardResponse = guardResult.getResponse();
			if (guardResponse.getVersion() == ProtocolVersion.V4) {
				RegistrationActivity.showResponse(activity, (XmlResponse)guardResponse);
			}
			break;

		// Status 1 opens dialog 7 and status 2 opens dialog 6; any other status shows nothing.
		case 1:
			activity.showDialog(7);
			break;

		case 2:
			activity.showDialog(6);
			break;
		}
	}
	
	final RegistrationActivity activity;
}
