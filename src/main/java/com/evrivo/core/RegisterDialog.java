/*
 * Builds and shows the serial entry dialog for one activity, binding each newly inflated layout to
 * a SerialNumberInput made once per RegisterDialog. The register button hands this object to the
 * input's check. Each show calls restoreParts after binding the views, and every dismissal calls
 * saveParts.
 */
package com.evrivo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

/**
 * Serial-number entry of an activity: a dialog with the four parts (SerialNumberInput) and the
 * register button, which checks the serial and starts the serial check in that activity.
 */
public final class RegisterDialog
{
	private final Activity activity;
	private final SerialNumberInput input;
	private Dialog dialog;

	public RegisterDialog(Activity activity)
	{
		this.activity = activity;
		input = new SerialNumberInput(activity);
	}

	/**
	 * The activity that shows the dialog (it receives the check's result).
	 */
	public final Context getContext()
	{
		return activity;
	}

	public final void show()
	{
		View view = activity.getLayoutInflater().inflate(R.layout.register, null);
		// Each show() makes a new Dialog and replaces the field, so dismiss() closes only the
		// latest one.
		dialog = new Dialog(activity);
		dialog.setTitle(R.string.register_title);
		dialog.setContentView(view);
		input.bindViews(view);
		SerialNumberInput.restoreParts();
		view.findViewById(R.id.register).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				input.checkSerial(RegisterDialog.this);
			}
		});
		// Fires on every kind of dismissal, including dismiss() and the back key, so saveParts
		// always runs when the dialog closes.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d)
			{
				SerialNumberInput.saveParts();
			}
		});
		dialog.show();
	}

	public final void dismiss()
	{
		if (dialog != null)
			dialog.dismiss();
	}

	public final void showWrongDialog()
	{
		// A null listener on the button just closes the alert.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.shdd_info)
				.setMessage(R.string.serial_wrong)
				.setPositiveButton(R.string.shdd_not_base_ok, null)
				.show();
	}
}
