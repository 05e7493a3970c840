/*
 * One shared instance, tied to the application context, maps a BaseFileType to its folder and
 * turns the .sdc and .prc files found there into DictionaryFileInfo objects sorted by name.
 */
package com.evrivo.core.loadbase;

import android.content.Context;

import com.evrivo.core.DataPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the installed base files: word bases in the base folder (DataPaths kind 0), sound bases
 * in its "sound" folder and morphology bases in its "morpho" folder.
 */
public final class BaseLoader
{
	private static BaseLoader instance;
	private final Context context;

	private BaseLoader(Context context)
	{
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized BaseLoader getInstance(Context context)
	{
		// A call with another application context replaces the shared instance, so folders are
		// resolved against the latest caller's context; a null application context falls back to
		// the context passed.
		if (instance == null || instance.context != (context.getApplicationContext() != null ? context.getApplicationContext() : context))
			instance = new BaseLoader(context);
		return instance;
	}

	public final File getFolder(BaseFileType type)
	{
		File base = new File(DataPaths.getPath(context, 0));
		switch (type)
		{
			case SOUND:
				return new File(base, "sound");
			case MORPHO:
				return new File(base, "morpho");
			default:
				return base;
		}
	}

	/**
	 * The files of that kind, sorted by name; empty when the folder is missing.
	 */
	public final List getFiles(BaseFileType type)
	{
		List result = new ArrayList();
		File[] files = getFolder(type).listFiles();
		if (files == null)
			return result;
		// Sorting the File array orders results by path name on every call; subfolders such as
		// sound and morpho are dropped by isFile, and the extension test ignores case.
		Arrays.sort(files);
		for (File file : files)
		{
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".sdc") || name.endsWith(".prc")))
				result.add(new DictionaryFileInfo(file));
		}
		return result;
	}
}
