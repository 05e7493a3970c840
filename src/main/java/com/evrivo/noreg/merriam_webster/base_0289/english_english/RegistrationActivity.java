/*
 * Collects a serial from four text fields and sends it with GuardClient, and
 * RegistrationResultHandler receives the request's outcome. showResponse turns the server's answer
 * into a message dialog, and only an accepted answer hands the serial to the controller's
 * activationManager. A progress dialog stays up while the request runs, and dialogs 6 and 7 are
 * built on demand by onCreateDialog.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evrivo.guard.AcceptanceStatus;
import com.evrivo.guard.GuardClient;
import com.evrivo.guard.GuardUtils;
import com.evrivo.guard.XmlResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registration screen: the serial in four fields is sent to the activation server (protocol V4);
 * the answer is shown in a dialog, a failed request in dialog 7 (no connection) or 6 (bad answer).
 */
public class RegistrationActivity extends Activity {
	/**
	 * The four serial fields in screen order; register joins their text in this same order.
	 */
	List editTexts = new ArrayList();
	ProgressDialog progressDialog;
	private String serial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		int[] ids = { R.id.serial1, R.id.serial2, R.id.serial3, R.id.serial4 };
		// Only the first three fields get a FocusAdvanceWatcher, each with its length and the
		// index of the field after it; the fourth field has no successor and gets none.
		int[] lengths = { 6, 5, 5 };
		for (int i = 0; i < ids.length; i++) {
			editTexts.add(findViewById(ids[i]));
		}
		for (int i = 0; i < lengths.length; i++) {
			((EditText) editTexts.get(i)).addTextChangedListener(new FocusAdvanceWatcher(this, lengths[i], i + 1));
		}
		findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	private void register() {
		// Each field is trimmed and the parts are joined with dashes, then upper-cased with the
		// English locale so the device locale cannot change the result. For example, "ab12cd",
		// "e5fgh", "ij6kl" and "m7" give "AB12CD-E5FGH-IJ6KL-M7", and four empty fields still give
		// "---".
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < editTexts.size(); i++) {
			if (i > 0) {
				builder.append("-");
			}
			builder.append(((EditText) editTexts.get(i)).getText().toString().trim());
		}
		// The serial is kept in a field because showResponse activates this exact string once the
		// server accepts it.
		serial = builder.toString().toUpperCase(Locale.ENGLISH);
		progressDialog = ProgressDialog.show(this, null, getString(R.string.shdd_direction_weit_title), true);
		new GuardClient().execute(GuardUtils.createRequest(this, serial), new RegistrationResultHandler(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 6:
			return createInfoDialog(R.string.serial_answer_illegal_request);
		case 7:
			return createInfoDialog(R.string.serial_answer_error_inet);
		}
		// Other ids fall back to the platform's own handling.
		return super.onCreateDialog(id);
	}

	private Dialog createInfoDialog(int message) {
		return new AlertDialog.Builder(this).setTitle(R.string.shdd_info).setMessage(message)
				.setPositiveButton(R.string.shdd_not_base_ok, new DismissDialogListener(this)).create();
	}

	/**
	 * The server's answer: an error element gives dialog 6; otherwise the acceptance or the reject
	 * reason is shown, and its button closes the screen.
	 */
	static void showResponse(RegistrationActivity activity, XmlResponse response) {
		if (response.isParsed()) {
			activity.showDialog(6);
			return;
		}
		// The message resource depends on the outcome; only an accepted answer activates the
		// serial before the dialog is shown.
		int message;
		if (response.getStatus() == AcceptanceStatus.ACCEPTED) {
			((LaunchApplication) activity.getApplication()).getController().activationManager.activate(activity.serial);
			message = R.string.registration_accepted;
		} else {
			switch (RegistrationStatusSwitchMap.VALUES[response.getRejectReason().ordinal()]) {
			case 2:
				message = R.string.registration_activation_period_expired;
				break;
			case 3:
				message = R.string.registration_usage_period_expired;
				break;
			case 4:
				message = R.string.registration_max_users_exceeded;
				break;
			case 5:
				message = R.string.registration_blocked;
				break;
			default:
				message = R.string.registration_invalid;
				break;
			}
		}
		// The dialog is not cancelable, so it can only be left through its button.
		new AlertDialog.Builder(activity).setTitle(R.string.shdd_info).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.shdd_not_base_ok, new RegistrationDialogListener(activity)).show();
	}

	static void close(RegistrationActivity activity) {
		activity.finish();
	}
}
