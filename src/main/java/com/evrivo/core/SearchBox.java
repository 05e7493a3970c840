/*
 * Wraps the activity's input EditText, setting its typeface and installing a
 * SearchFieldTouchListener. Callers can then add an input filter, text watchers and a Go action
 * callback.
 */
package com.evrivo.core;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

public final class SearchBox {

    /**
     * Package-visible so that SearchFieldTouchListener can reach the activity.
     */
    Activity activity;
	private EditText input;
	
	public SearchBox(Activity activity)
	{
		this.activity = activity;
		this.input = (EditText) activity.findViewById(R.id.input);
		this.input.setTypeface(AppUtils.getTypeface(this.activity));
		
		
		final float density = this.activity.getResources().getDisplayMetrics().density;
		// The clear area is 40 dp converted to pixels, e.g. 80 px at density 2.0.
		final int closeWidth = (int) (40.0f * density);
		this.input.setOnTouchListener(new SearchFieldTouchListener(this, closeWidth));
	}

	/**
	 * @return the input
	 */
	public final EditText getInput()
	{
		return this.input;
	}
	
	public final void setInputFilter(final InputFilter filter)
	{
		// Replaces any existing filters with this single one.
		this.input.setFilters(new InputFilter[]{filter});
	}
	
	public final void addTextWatcher(final TextWatcher watcher)
	{
		this.input.addTextChangedListener(watcher);
	}

	public final void setActionListener(final ActionCallback listener)
	{
		// Each call installs a new listener, replacing the previous callback.
		this.input.setOnEditorActionListener(new SearchActionListener(this, listener));
	}
	
}
