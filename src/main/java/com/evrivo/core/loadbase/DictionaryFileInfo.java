/*
 * Splits a base file's name into the fields the loaders use and keeps the file's folder, all read
 * once in the constructor.
 */
package com.evrivo.core.loadbase;

import android.content.Context;

import java.io.File;

/**
 * One base file. Its name is "<language><id>.<ext>": the 4-letter language, the 4-character base
 * id, and the extension giving the format (prc or sdc), e.g. "engl0289.sdc".
 */
public final class DictionaryFileInfo
{
	public String id;
	public String name;
	public String language;
	public DictionaryType type;
	private String path;

	public DictionaryFileInfo(File file)
	{
		String fileName = file.getName();
		int dot = fileName.lastIndexOf('.');
		// For "engl0289.sdc" this gives name engl0289, language engl, id 0289 and type SDC. A name
		// shorter than 4 becomes its own language, and one shorter than 8 gets an empty id. Any
		// extension but .prc counts as SDC.
		this.name = dot != -1 ? fileName.substring(0, dot) : fileName;
		this.type = fileName.toLowerCase().endsWith(".prc") ? DictionaryType.PRC : DictionaryType.SDC;
		this.language = name.length() >= 4 ? name.substring(0, 4) : name;
		this.id = name.length() >= 8 ? name.substring(4, 8) : "";
		this.path = file.getParent();
	}

	/**
	 * The folder that holds the file.
	 */
	public final String getPath(Context context)
	{
		return path;
	}

	public final String getFileName()
	{
		return name + (type == DictionaryType.PRC ? ".prc" : ".sdc");
	}
}
