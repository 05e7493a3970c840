/*
 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread builds or
 * posts to it. Only RECOGNIZEDIDENTIFIER is acted on; other messages are dropped.
 */
package com.cyrilor.PenNative;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Takes the end of a recognition pass (posted by DrawInputViewBase.UpdateTimeTask) to the UI thread. */
public class RecognizeHandler extends Handler {
	private DrawInputViewBase base;

	public RecognizeHandler(DrawInputViewBase base) {
		super(Looper.getMainLooper());
		this.base = base;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == HardcodedConstants.RECOGNIZEDIDENTIFIER) {
			DrawInputViewBase.onRecognitionComplete(base);
		}
	}
}
