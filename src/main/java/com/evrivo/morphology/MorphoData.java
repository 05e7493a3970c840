/*
 * Loads a whole morphology base into memory on open, then answers base-form lookups by scanning
 * those lines without reading any record again. Before open, or after close, lookups find nothing
 * and the word count is zero. The object returned by getInfo reads the fields live, so it follows
 * later opens and closes.
 */
package com.evrivo.morphology;

import com.evrivo.engine.HexUtils;
import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldExceptionStr;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;
import com.evrivo.engine.sldTranslatorListener;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads a PRC morphology base. Resources: "HEAD" 0 holds the dictionary id and the language code
 * (big-endian ints); "FORM" 0 the forms in UTF-8, one a line: form, base form and form name,
 * separated by tabs.
 */
public final class MorphoData
{
	private sldPRC prc;
	private String[][] lines = new String[0][];
	private int dictId;
	private int languageCode;

	public MorphoData()
	{
	}

	public final void open(String path, String dataPath, sldTranslatorListener[] listeners, sldPRC prc)
			throws sldExceptionResource, sldExceptionStr
	{
		prc.open(path, dataPath);
		this.prc = prc;
		sldResource resource = new sldResource();
		// One holder serves both reads. HEAD must hold at least 8 bytes, since the dictionary id
		// and the language code come from offsets 0 and 4.
		prc.getResource(resource, "HEAD", 0);
		dictId = HexUtils.getInt(resource.data, 0);
		languageCode = HexUtils.getInt(resource.data, 4);
		prc.getResource(resource, "FORM", 0);
		// Only the first size bytes are decoded. split drops trailing empty lines, and a blank
		// line in the middle becomes a one-field row that getBaseForms skips.
		String[] text = new String(resource.data, 0, resource.size, Charset.forName("UTF-8")).split("\n");
		lines = new String[text.length][];
		for (int i = 0; i < text.length; i++)
			lines[i] = text[i].split("\t");
	}

	public final void close() throws sldExceptionResource
	{
		if (prc != null)
			prc.close();
		prc = null;
		lines = new String[0][];
	}

	public final IDictionaryInfo getInfo()
	{
		return new IDictionaryInfo()
		{
			public int getDictID()
			{
				return dictId;
			}

			public int getLanguageCode()
			{
				return languageCode;
			}

			public int getNumberOfWords()
			{
				// Counts FORM lines, not distinct words.
				return lines.length;
			}

			public int getPairLanguageCode()
			{
				// Reports the base's own language code as its pair.
				return languageCode;
			}

			public String getText(int language, int infoKind)
			{
				return null;
			}
		};
	}

	/**
	 * One WordForm per base form, in the order of the base; null when the word is no form of any.
	 */
	public final WordForm[] getBaseForms(String word)
	{
		// LinkedHashMap keeps base forms in first-seen order, and form names stay unique per base.
		// For "SAW", the rows saw/see/past, Saw/saw/noun and saw/see/past give see [past], then
		// saw [noun]. A null word matches no row and returns null.
		LinkedHashMap<String, ArrayList<String>> bases = new LinkedHashMap<String, ArrayList<String>>();
		for (String[] line : lines)
		{
			if (line.length < 3 || !line[0].equalsIgnoreCase(word))
				continue;
			ArrayList<String> names = bases.get(line[1]);
			if (names == null)
				bases.put(line[1], names = new ArrayList<String>());
			if (!names.contains(line[2]))
				names.add(line[2]);
		}
		if (bases.isEmpty())
			return null;
		WordForm[] result = new WordForm[bases.size()];
		int i = 0;
		for (String base : bases.keySet())
		{
			result[i] = new WordForm();
			result[i].word = base;
			result[i].formNames = bases.get(base).toArray(new String[0]);
			i++;
		}
		return result;
	}
}
