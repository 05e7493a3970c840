/*
 * Handles touches on the search field. A touch within clearAreaWidth of the right edge empties the
 * text. Elsewhere, while the DictionaryActivity allows search, a press moves the cursor to the
 * touched character.
 */
package com.evrivo.core;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.DictionaryActivity;

final class SearchFieldTouchListener implements View.OnTouchListener {

	final SearchBox owner;
	final int clearAreaWidth;

	SearchFieldTouchListener(final SearchBox owner, final int clearAreaWidth)
	{
		this.owner = owner;
		this.clearAreaWidth = clearAreaWidth;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event)
	{
		final boolean handled;
		final EditText input = (EditText)v;
		// Distance from the touch to the right edge, e.g. width 500 and x 470 give 30, which is
		// inside a 40 px area.
		final int clear = (int)((float)v.getWidth() - event.getX());
		
		if(clear < this.clearAreaWidth) {
			input.setText("");
			handled = ((DictionaryActivity)this.owner.activity).isSearchEnabled();
		} else {
			if(!((DictionaryActivity)this.owner.activity).isSearchEnabled())
				return false;
			handled = true;
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				final Layout layout = input.getLayout();
				final float x = event.getX() + (float) input.getScrollX();
				final int offset = layout.getOffsetForHorizontal(0, x);
				// Past the end of the text the cursor goes to the found offset; otherwise it goes
				// one character before it.
				if(offset > 0)
					if(x > layout.getLineMax(0))
						input.setSelection(offset);
					else
						input.setSelection(offset - 1);
				break;
			}
		}
		return handled;
	}

}
