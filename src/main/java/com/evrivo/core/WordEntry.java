/*
 * Holds a looked-up word with its dictionary position, entry flag and morphology base forms, plus
 * the first base that has its own translation, as WordAnalyzer fills them in.
 */
package com.evrivo.core;

import com.evrivo.morphology.WordForm;

/**
 * Represents a dictionary entry.
 */

public final class WordEntry
{
	public String word;
	public int id;
	public WordForm[] forms;
	public boolean hasEntry;
	public boolean allMatch;
	/**
	 * -1 means no base form has a separate dictionary entry to translate.
	 */
	public int translationId = -1;
	
	int baseIndex = -1;
	boolean hasOtherBase;

	protected WordEntry() {}

	/**
	 * Copies forms element by element through the WordForm copy constructor, so the copy does not
	 * share the array.
	 */
	public WordEntry(WordEntry wordentry)
	{
		word = wordentry.word;
		id = wordentry.id;
		hasEntry = wordentry.hasEntry;
		allMatch = wordentry.allMatch;
		hasOtherBase = wordentry.hasOtherBase;

		if (wordentry.forms != null)
		{
			forms = new WordForm[wordentry.forms.length];
			for (int i = 0; i < wordentry.forms.length; i++)
			{
				forms[i] = new WordForm(wordentry.forms[i]);
			}
		}
		translationId = wordentry.translationId;
		baseIndex = wordentry.baseIndex;
	}
	
	public WordEntry(String word, int id, boolean hasEntry)
	{
		this.word = word;
		this.id = id;
		this.hasEntry = hasEntry;
	}
}
