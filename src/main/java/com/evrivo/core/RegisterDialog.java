package com.evrivo.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

/**
 * Serial-number entry: four parts (SerialNumberInput) and the register button, which checks the
 * serial and starts the serial check in the activity that shows the dialog.
 */
public final class RegisterDialog extends Dialog
{
	private final SerialNumberInput input;

	public RegisterDialog(Context context)
	{
		super(context);
		input = new SerialNumberInput(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.register_title);
		View view = getLayoutInflater().inflate(R.layout.register, null);
		setContentView(view);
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
	}

	@Override
	protected void onStop()
	{
		SerialNumberInput.saveParts();
		super.onStop();
	}

	public final void showWrongDialog()
	{
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.shdd_info)
				.setMessage(R.string.serial_wrong)
				.setPositiveButton(R.string.shdd_not_base_ok, null)
				.show();
	}
}
