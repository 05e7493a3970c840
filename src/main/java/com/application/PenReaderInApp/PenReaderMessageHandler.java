package com.application.PenReaderInApp;

import android.os.Handler;
import android.os.Message;

import com.cyrilor.PenNative.HardcodedConstants;

/** This class handles status and cursor-visibility messages for the
 *  PenReaderView. */
final class PenReaderMessageHandler 
extends Handler  
{
	//------------------------------------------------------------
	private PenReaderView view;
	//------------------------------------------------------------

	PenReaderMessageHandler(PenReaderView v) 
	{
        super();
		view=v;
	}
	
	//------------------------------------------------------------

	/** Delivers a message to the view: 1111 refreshes its status,
	 *  2222 hides and 2223 shows the text cursor. */
	@Override
	public final void handleMessage(Message msg) 
	{
		switch(msg.what) 
		{
			case HardcodedConstants.RECOGNIZEDIDENTIFIER:
				
				// Any other message code does nothing here and only reaches the base handler.
				view.onStatusChanged();
				break;
			case HardcodedConstants.SHOULD_HIDE_CURSOR:
				// Cursor messages are dropped while the view has no edit text.
				if(view.editText!=null) view.editText.setCursorVisible(false);
				break;
			case HardcodedConstants.SHOULD_REVEAL_CURSOR:
				if(view.editText!=null) view.editText.setCursorVisible(true);
				break;
		}
		super.handleMessage(msg);
	}
	
}
