/*
 * Finds base forms of a word through a morphology wrapper and turns them into a WordEntry that
 * records whether the word is already a base and which base has a dictionary translation. Each
 * analyzer may link to another through next, as MorphologyLoader sets up.
 */
package com.evrivo.core;

import com.evrivo.morphology.WordForm;
import com.evrivo.wrappers.morphology.DataMorphology;
import com.evrivo.wrappers.morphology.MorphologyApi;
import com.evrivo.wrappers.morphology.NativeMorphology;

public final class WordAnalyzer
{
	MorphologyApi wrapper;

	WordAnalyzer next;
	boolean ready;
	final MorphologyLoader owner;

	public WordAnalyzer(MorphologyLoader loader)
	{
		owner = loader;
		// The native wrapper is chosen when AppState reports sound storage ready; otherwise the
		// data wrapper.
		wrapper = AppState.isSoundStorageReady() ? new NativeMorphology() : new DataMorphology();
	}

	public final WordEntry analyze(String word, Dictionary dic)
	{
		if (AppState.isMorphBase() && AppState.isAdditionalInfoEnabled()
				&& wrapper != null && word != null && word.trim().length() != 0)
		{
			WordForm[] bases = null;
			
			word = AppUtils.normalize(word, false).trim();

			boolean sep = false;
			
			// A word containing any separator skips morphology, leaves bases null and returns
			// null.
			for(char separator : MorphologyLoader.SEPARATORS)
			{
				if(word.indexOf(separator) != -1)
				{
					sep = true;
					break;
				}
			}
			
			if (!sep)
			{
				boolean bCyrillic = false;
				boolean bLatin = false;
				char[] chars = word.toCharArray();
				for (int i = 0; i < chars.length; i++)
				{
					if (Character.isLetter(chars[i]))
					{
						// Letters from 'А' to 'я' plus Ё and ё count as Cyrillic; any other letter
						// counts as Latin.
						if (((chars[i] >= 'А') && (chars[i] <= 'я')) ||
								((chars[i] == 'Ё') || (chars[i] == 'ё')))
						{
							bCyrillic = true;
						}
						else
						{
							bLatin = true;
						}
					}
				}
				// words mixing Cyrillic and Latin letters are not analyzed
				if((bCyrillic && bLatin))
				{
					return null;
				}
				
				bases = wrapper.getBaseForms(word);
			}
			 
			if (bases != null && bases.length != 0)
			{ 
				WordEntry we = new WordEntry(word, dic.findWord(word), dic.findExactWord(word) != -1);
				we.allMatch = true;
				// Example: 'ran' with bases ['run'] and 'run' at dictionary index 42 gives tMatch
				// false, translate true, translationId 42 and allMatch false; hasOtherBase
				// compares each base with the first, case-sensitively.
				for (int i = 0; i < bases.length; i++)
				{
					boolean tMatch = word.toLowerCase().trim().compareTo(bases[i].word.toLowerCase().trim()) == 0;
					we.allMatch = we.allMatch && tMatch;
					we.hasOtherBase = we.hasOtherBase || 
						bases[0].word.compareTo(bases[i].word) != 0;
					int tId = dic.findExactWord(bases[i].word);
					
					bases[i].translate = !tMatch && tId != -1;
					if(bases[i].translate && we.translationId == -1)
					{
						we.translationId = tId;
					}
				}
				we.forms = bases;
				return we;
			}
			return null;
		}
		return null;
	}
	
	public final MorphologyApi getWrapper()
	{
		return wrapper;
	}
	
	public final WordAnalyzer getNext()
	{
		return next;
	}
	
	public final boolean isReady()
	{
		return wrapper != null && ready;
	}
}
