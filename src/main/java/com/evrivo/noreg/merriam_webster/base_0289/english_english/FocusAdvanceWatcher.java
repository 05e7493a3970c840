/*
 * Text watcher for one of RegistrationActivity's input fields that moves focus to another field
 * once the text reaches a set length; only afterTextChanged does any work.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher, переводящий фокус на следующее поле ввода, когда текущее заполнено.
 */
final class FocusAdvanceWatcher implements TextWatcher {
	FocusAdvanceWatcher(RegistrationActivity activity, int maxLength, int nextIndex) {
        this.activity = activity;
        this.maxLength = maxLength;
        this.nextIndex = nextIndex;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// The check is for exact equality, so a paste that jumps past maxLength does not move
		// focus; nextIndex is looked up in activity.editTexts each time and must point at an
		// EditText there.
		if (editable.length() == this.maxLength) {
			((EditText) activity.editTexts.get(this.nextIndex)).requestFocus();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

    final RegistrationActivity activity;
	final int maxLength;
	final int nextIndex;
}
