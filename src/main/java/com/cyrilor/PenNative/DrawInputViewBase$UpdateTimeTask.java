package com.cyrilor.PenNative;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * A recognition pass, run on DrawInputViewBase.updateTimer after pen-up: the strokes on the pane
 * go to the recognizer, and the outcome is posted to the view's handler (RecognizeHandler).
 */
public class DrawInputViewBase$UpdateTimeTask extends TimerTask {
	private DrawInputViewBase base;

	public DrawInputViewBase$UpdateTimeTask(DrawInputViewBase base) {
		this.base = base;
	}

	@Override
	public void run() {
		// One pass per task; the timer period does not start another.
		cancel();
		synchronized (base.stateLock) {
			if (base.strokes == null || base.strokes.isEmpty()) {
				return;
			}
			base.recognizing = true;
			base.paneData = toPaneData(base.strokes);
		}
		RecognizeParameters rp = new RecognizeParameters();
		base.applyParameters(rp);
		char[] res;
		synchronized (base.nativeLock) {
			res = NativeFunctionsHolder.crRecognize((short) 0, base.paneData, rp);
		}
		base.handler.obtainMessage(HardcodedConstants.RECOGNIZEDIDENTIFIER, res).sendToTarget();
	}

	/** Strokes (lists of DrawInputViewBase$point) as pane data: x, y pairs per stroke. */
	static long[][] toPaneData(ArrayList strokes) {
		long[][] data = new long[strokes.size()][];
		for (int i = 0; i < data.length; i++) {
			ArrayList points = (ArrayList) strokes.get(i);
			data[i] = new long[points.size() * 2];
			for (int j = 0; j < points.size(); j++) {
				DrawInputViewBase$point p = (DrawInputViewBase$point) points.get(j);
				data[i][2 * j] = Math.round(p.x);
				data[i][2 * j + 1] = Math.round(p.y);
			}
		}
		return data;
	}
}
