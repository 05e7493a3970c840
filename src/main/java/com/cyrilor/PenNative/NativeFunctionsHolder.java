/*
 * Declares static native entry points only: each call goes straight into the loaded library and
 * returns an int status or recognized text as a char array. In the shown code, crRecognize on pane
 * 1 runs under DrawInputViewBase.nativeLock, and flags and pane ids are passed as shorts.
 */
package com.cyrilor.PenNative;

/**
 * JNI bridge to the handwriting recognizer library. Pane 0 is the input pane, pane 1 the live
 * preview. A pane's strokes are handed over as paneData: one long[] per stroke holding its points
 * as x0, y0, x1, y1, ... in view pixels.
 */
public class NativeFunctionsHolder {
	/** Undoes what the last pass added to the accumulated word. */
	public static native int crMakeRevertAccumulation();

	/**
	 * Pane ids are shorts, so callers cast them, e.g. (short) 1 for the preview pane.
	 */
	public static native int crClearPane(short pane);

	/** Writes the pane data to the given .swr file. */
	public static native int crDumpPane(long[][] paneData, String fileName);

	/** Stops a pass running on the pane; that pass then returns null. */
	public static native int crStopRecognition(short pane);

	/** Best result of the last pass on pane 0, without the prefix word set before it. */
	public static native char[] crGetBestSuffix();

	public static native int crSetPrefixWord(char[] word, short selectMode, short copyByValue);

	public static native int crSetSuffixWord(char[] word);

	public static native int crAddLastSymbolToWordBegs(char symbol, short keepBestAccumulated);

	/** Recognizes the strokes of paneData on the pane; returns the best text, or null when stopped. */
	public static native char[] crRecognize(short pane, long[][] paneData, RecognizeParameters parameters);
}
