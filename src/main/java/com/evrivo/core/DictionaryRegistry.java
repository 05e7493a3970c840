/*
 * Asks BaseLoader for the installed word bases, opens the first one as the current Dictionary and
 * records its list ids 0..n-1. findDictionaryIndex then maps a requested id onto those lists.
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.core.loadbase.BaseFileType;
import com.evrivo.core.loadbase.BaseLoader;
import com.evrivo.core.loadbase.DictionaryFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed word base and its lists (directions); the current dictionary is the first word
 * base the BaseLoader finds.
 */
public final class DictionaryRegistry
{
	private final Context context;
	private Dictionary current;
	private final List lists = new ArrayList();

	public DictionaryRegistry(Context context)
	{
		this.context = context;
	}

	/**
	 * Opens the word base; false when none is installed.
	 */
	public final boolean open()
	{
		List files = BaseLoader.getInstance(context).getFiles(BaseFileType.WORDS);
		// Returns before anything changes, so the previous dictionary and lists stay when no base
		// is found.
		if (files.isEmpty())
			return false;
		current = new Dictionary(context, (DictionaryFileInfo) files.get(0));
		current.open();
		lists.clear();
		for (int i = 0; i < current.getNumberOfLists(); i++)
			lists.add(Integer.valueOf(i));
		return true;
	}

	public final List getDictionaryLists()
	{
		return lists;
	}

	public final Dictionary getCurrentDictionary()
	{
		return current;
	}

	/**
	 * The list of the dictionary with that id; the first list when no list has it.
	 */
	public final Integer findDictionaryIndex(int dictionaryId)
	{
		// E.g. with lists [0, 1], id 1 gives 1 and id 5 gives 0; with no lists the id comes back
		// unchanged.
		if (lists.contains(Integer.valueOf(dictionaryId)) || lists.isEmpty())
			return Integer.valueOf(dictionaryId);
		return (Integer) lists.get(0);
	}
}
