/*
 * Maps a folder kind to an absolute path, creating the folder when needed, and anchors relative
 * paths in the data folder.
 */
package com.evrivo.core;

import android.content.Context;

import java.io.File;

/**
 * The application's folders. Kind 0 is the folder of the dictionary bases ("bases" under the
 * data folder), kind 1 the cache folder, kind 2 the data folder the engine works in.
 */
public final class DataPaths
{
	private DataPaths()
	{
	}

	public static String getPath(Context context, int kind)
	{
		File dir;
		// Any kind other than 0 or 1, including 2, gives the data folder.
		switch (kind)
		{
			case 0:
				dir = new File(context.getFilesDir(), "bases");
				break;
			case 1:
				dir = context.getCacheDir();
				break;
			default:
				dir = context.getFilesDir();
				break;
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * A relative path is taken from the data folder; an absolute one stays as it is.
	 */
	public static String resolve(Context context, String path)
	{
		if (path == null || new File(path).isAbsolute())
			return path;
		// E.g. "x.db" becomes the data folder's absolute path plus "/x.db"; a null path comes back
		// as null.
		return new File(getPath(context, 2), path).getAbsolutePath();
	}
}
