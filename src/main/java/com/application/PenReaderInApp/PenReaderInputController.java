/*
 * Turns the view's writing test into an int state that PenReaderView.periodicUpdate compares with
 * its last value.
 */
package com.application.PenReaderInApp;

/** Input state of a PenReaderView: 1 while strokes are being written or recognized, else 0. */
final class PenReaderInputController {
	private PenReaderView view;

	PenReaderInputController(PenReaderView v) {
		view = v;
	}

	int currentState() {
		return view.isWriting() ? 1 : 0;
	}
}
