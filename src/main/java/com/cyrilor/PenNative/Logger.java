/*
 * Writes messages at debug level to the Android log under the tag PenReader.
 */
package com.cyrilor.PenNative;

import android.util.Log;

/** Debug log, on only when HardcodedConstants.DEBUG is set. */
public class Logger {
	public static void log(String msg) {
		if (HardcodedConstants.DEBUG) {
			Log.d("PenReader", msg);
		}
	}
}
