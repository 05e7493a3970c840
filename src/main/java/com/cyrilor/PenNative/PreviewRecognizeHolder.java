/*
 * Keeps its own copy of the strokes and recognizes the whole list again after every new stroke, so
 * the preview always covers everything written since the last clear.
 */
package com.cyrilor.PenNative;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Live preview: while enabled, the strokes written so far are recognized on pane 1 after each
 * stroke and the text is shown in previewView.
 */
public class PreviewRecognizeHolder {
	public int splitState = 0;
	public boolean offsetEnabled = false;
	public View previewView = null;

	private DrawInputViewBase base;
	private boolean enabled = false;
	private ArrayList strokes = new ArrayList();

	public PreviewRecognizeHolder(DrawInputViewBase base) {
		this.base = base;
	}

	public void setPreviewEnabled(boolean enabled) {
		this.enabled = enabled;
		// The TextView is created once, on the first enable, and kept when the preview is
		// disabled.
		if (enabled && previewView == null) {
			previewView = new TextView(base.getContext());
		}
		if (!enabled) {
			clearStrokes();
		}
	}

	public void onStrokeAdded(ArrayList points) {
		if (!enabled) {
			return;
		}
		strokes.add(points);
		RecognizeParameters rp = new RecognizeParameters();
		base.applyParameters(rp);
		rp.pane_content = 1;
		char[] res;
		// Holds nativeLock so the preview pass does not overlap another native call made under the
		// same lock.
		synchronized (base.nativeLock) {
			res = NativeFunctionsHolder.crRecognize((short) 1, DrawInputViewBase.UpdateTimeTask.toPaneData(strokes), rp);
		}
		// A stopped pass returns null, and the previous preview text then stays.
		if (res != null) {
			((TextView) previewView).setText(new String(res));
		}
	}

	public void clearStrokes() {
		strokes.clear();
		if (previewView != null) {
			((TextView) previewView).setText("");
		}
	}

	public void stopRecognition() {
		// A disabled preview starts no pass on pane 1, so there is nothing to stop.
		if (enabled) {
			NativeFunctionsHolder.crStopRecognition((short) 1);
		}
	}
}
