/*
 * Collects recognized text from each pass and shows it in an EditText placed above the pen area,
 * and reports when writing starts and stops so the cursor can be hidden and shown. The end-of-pass
 * callback fills a buffer under lock, a handler message later drains it on the handler's thread,
 * and a self-reposting task polls the writing state while the view is attached.
 */
package com.application.PenReaderInApp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cyrilor.PenNative.DrawInputViewBase;
import com.cyrilor.PenNative.HardcodedConstants;

/**
 * The in-app handwriting input view. After each recognition pass the best text is added to
 * editText (message 1111); the poll task hides the text cursor while writing (2222) and shows it
 * again when writing stops with no text added (2223).
 */
public class PenReaderView extends DrawInputViewBase {
	EditText editText;
	/**
	 * Guards recognized, which onResetState fills and onStatusChanged empties.
	 */
	final Object lock = new Object();
	PenReaderInputController inputController;
	/**
	 * Last state seen by periodicUpdate, so a message goes out only when the state changes.
	 */
	int lastState = 0;

	private PenReaderMessageHandler messageHandler;
	private PenReaderPollTask pollTask;
	private StringBuilder recognized = new StringBuilder();

	public PenReaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		inputController = new PenReaderInputController(this);
		messageHandler = new PenReaderMessageHandler(this);
		pollTask = new PenReaderPollTask(this);
		editText.addTextChangedListener(new PenReaderTextWatcher(this));
	}

	boolean isWriting() {
		synchronized (stateLock) {
			// Counts as writing while a pass runs, a stroke is pending or strokes still wait on
			// the pane.
			return recognizing || pendingStroke || (strokes != null && !strokes.isEmpty());
		}
	}

	/** End of a pass (strokes already taken off the pane): keeps its text for onStatusChanged. */
	@Override
	protected void onResetState() {
		char[] best = getBestSuffix();
		synchronized (lock) {
			if (best != null) {
				// Appends rather than replaces, so text from passes that end before the handler
				// drains the buffer is all kept.
				recognized.append(best);
			}
		}
		messageHandler.sendEmptyMessage(HardcodedConstants.RECOGNIZEDIDENTIFIER);
	}

	void onStatusChanged() {
		String text;
		synchronized (lock) {
			text = recognized.toString();
			// Takes and clears the buffer in one locked step, so text added meanwhile waits for
			// the next call; the EditText is touched outside the lock.
			recognized.setLength(0);
		}
		// When the buffer is empty, nothing is appended and no reveal message is sent.
		if (text.length() > 0) {
			editText.append(text);
			messageHandler.sendEmptyMessage(HardcodedConstants.SHOULD_REVEAL_CURSOR);
		}
	}

	void periodicUpdate() {
		int state = inputController.currentState();
		if (state != lastState) {
			lastState = state;
			messageHandler.sendEmptyMessage(state != 0 ? HardcodedConstants.SHOULD_HIDE_CURSOR : HardcodedConstants.SHOULD_REVEAL_CURSOR);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(pollTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The poll task re-posts itself, so it runs until removed here.
		handler.removeCallbacks(pollTask);
		super.onDetachedFromWindow();
	}
}
