/*
 * Keeps the view's lastState in step with the text: after each edit it stores the input
 * controller's current state, while the before and during callbacks do nothing.
 */
package com.application.PenReaderInApp;

import android.text.Editable;
import android.text.TextWatcher;

final class PenReaderTextWatcher 
implements TextWatcher 
{
	//------------------------------------------------------------
	private PenReaderView view;
	//------------------------------------------------------------
	
	PenReaderTextWatcher(PenReaderView v) 
	{
        super();
		view=v;
	}
	
	//------------------------------------------------------------

	@Override
	public final void afterTextChanged(Editable text) 
	{
        // With no input controller, lastState keeps whatever value it held before the edit.
        if(view.inputController!=null)
        	view.lastState=view.inputController.currentState();
	}

	//--------------------------------------------------

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) 
	{
		;
	}

	//--------------------------------------------------

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) 
	{
		;
	}
	
	//--------------------------------------------------

}
