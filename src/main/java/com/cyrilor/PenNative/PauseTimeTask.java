/*
 * Runs on a Timer thread and, under stateLock, hands a waiting recognition over to a fresh
 * one-second UpdateTimeTask timer.
 */
package com.cyrilor.PenNative;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Pane-3 pause timer: once writing has paused and no pass is running, a pending recognition
 * starts. While a pass runs it tries again on the next period.
 */
public class PauseTimeTask extends TimerTask {
	private DrawInputViewBase base;

	public PauseTimeTask(DrawInputViewBase base) {
		this.base = base;
	}

	@Override
	public void run() {
		synchronized (base.stateLock) {
			if (base.recognizing) {
				// Returns without cancel, so the task stays scheduled and checks again on the next
				// period.
				return;
			}
			cancel();
			if (!base.pendingRecognize) {
				return;
			}
			base.pendingRecognize = false;
			if (base.updateTimer != null) {
				// Only one update timer runs: the old one is stopped before it is replaced.
				base.updateTimer.cancel();
			}
			// A daemon timer (true) does not keep the process alive; the task starts after delay
			// 0, then runs every 1000 ms.
			base.updateTimer = new Timer(true);
			base.updateTimer.schedule(new DrawInputViewBase.UpdateTimeTask(base), 0, 1000);
		}
	}
}
