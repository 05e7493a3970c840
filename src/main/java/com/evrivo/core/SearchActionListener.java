/*
 * Editor action listener that forwards only the keyboard Go action to an ActionCallback.
 */
package com.evrivo.core;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchActionListener implements TextView.OnEditorActionListener {

	final SearchBox owner;
	final ActionCallback listener;

	SearchActionListener(final SearchBox owner, final ActionCallback listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int actionID, KeyEvent keyevent)
	{
		// Returning true consumes the Go action. Any other action, or a null callback, returns
		// false so the view handles it itself.
		if(actionID == EditorInfo.IME_ACTION_GO && this.listener != null) {
			this.listener.onAction();
			return true;
		}
		return false;
	}

}
