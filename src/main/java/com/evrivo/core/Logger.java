/*
 * Writes messages to Android's log with the category as the tag, at info level for log and error
 * level for logError; the context argument is not used.
 */
package com.evrivo.core;

import android.content.Context;
import android.util.Log;

/**
 * The application's log, written by category (the tag).
 */
public final class Logger
{
	public static final String LVL = "LVL";

	private Logger()
	{
	}

	public static void log(Context context, String category, String message)
	{
		Log.i(category, message);
	}

	public static void logError(Context context, String category, String message)
	{
		Log.e(category, message);
	}
}
