/*
 * Collects unrelated static helpers: package-name parsing for ids, text normalization, file-name
 * and language parsing, licence-type checks and screen measures. Several of them return their
 * input or a fixed value.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.evrivo.guard.ActivationStore;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

import java.io.File;
import java.text.Normalizer;
import java.util.Locale;

/**
 * Static helpers shared by the application's parts.
 */
public final class AppUtils
{
	private AppUtils()
	{
	}

	public static Typeface getTypeface(Activity activity)
	{
		return Typeface.DEFAULT;
	}

	public static boolean isEmpty(byte[] data)
	{
		return data == null || data.length == 0;
	}

	/**
	 * The publisher part of the package name (com.evrivo.noreg.<publisher>.<base>.<pair>).
	 */
	public static String getPublisherKey(Context context)
	{
		// The dot is escaped because split takes a regular expression, and an unescaped dot would
		// match every character.
		String[] parts = context.getPackageName().split("\\.");
		// Fewer than four parts gives an empty string; e.g. com.a.b.pub.base.pair gives "pub".
		return parts.length > 3 ? parts[3] : "";
	}

	/**
	 * Two letters for the language pair, then the base id, e.g. "EE0289".
	 */
	public static String getBaseId(Context context)
	{
		String[] parts = context.getPackageName().split("\\.");
		String pair = parts[parts.length - 1];
		int sep = pair.indexOf('_');
		// Takes the first letter and the letter after the first underscore of the last part:
		// "de_fr" gives "DF". No underscore, or one at index 0, gives "XX".
		String prefix = sep > 0 ? ("" + pair.charAt(0) + pair.charAt(sep + 1)) : "XX";
		return prefix.toUpperCase(Locale.ENGLISH) + context.getString(R.string.shdd_id_dictionary_part1);
	}

	/**
	 * NFC form without soft hyphens and stress marks; lower case when toLower is set.
	 */
	public static String normalize(String text, boolean toLower)
	{
		if (text == null)
			return null;
		// NFC runs first, so an e followed by U+0301 becomes a precomposed é and keeps its accent.
		// Only acute marks with no precomposed form stay separate, and those are removed.
		String result = Normalizer.normalize(text, Normalizer.Form.NFC).replace("\u00ad", "").replace("\u0301", "");
		// toLowerCase uses the default locale.
		return toLower ? result.toLowerCase() : result;
	}

	/**
	 * The word as the morphology expects it: normalized and trimmed.
	 */
	public static String prepareWord(String word, boolean toLower)
	{
		String result = normalize(word, toLower);
		// Null stays null, and trimming comes after normalizing.
		return result != null ? result.trim() : null;
	}

	public static String getDataPath(Context context)
	{
		return DataPaths.getPath(context, 2);
	}

	/**
	 * Without a stored serial number the licence comes from the store check.
	 */
	public static boolean isMarketVersion(Context context)
	{
		// Exactly the negation of isSerialVersion.
		return !isSerialVersion(context);
	}

	/**
	 * A serial number accepted by the activation server is stored: the start checks that serial.
	 */
	public static boolean isSerialVersion(Context context)
	{
		return ActivationStore.getSerialNumber(context) != null;
	}

	public static boolean isTrialVersion(Context context)
	{
		return false;
	}

	public static final class ListInfo
	{
		private final int dictionaryId;

		ListInfo(int dictionaryId)
		{
			this.dictionaryId = dictionaryId;
		}

		public final int getDictionaryId()
		{
			return dictionaryId;
		}
	}

	/**
	 * The lists of this application's base are numbered like the dictionaries they belong to.
	 */
	public static ListInfo getListInfo(Context context, int listId)
	{
		// Wraps the list id itself as the dictionary id.
		return new ListInfo(listId);
	}

	public static String getBaseName(String baseId)
	{
		return baseId;
	}

	public static String getRegName(String baseName, boolean full)
	{
		return baseName;
	}

	/**
	 * Pixels per typographic point on this screen.
	 */
	public static float pointScale()
	{
		// Divides xdpi by 72 points per inch: 144 dpi gives 2 pixels per point.
		return Resources.getSystem().getDisplayMetrics().xdpi / 72.0f;
	}

	/**
	 * The Index id of the 4-letter language a base file name starts with, or -1.
	 */
	public static int languageIdOf(String name)
	{
		// Names shorter than four characters, or four letters that Index does not know, give -1.
		Index index = name != null && name.length() >= 4 ? Index.fromLongString(name.substring(0, 4)) : null;
		return index != null ? index.getId() : -1;
	}

	/**
	 * The file name without folder and extension.
	 */
	public static String cleanName(String name)
	{
		String result = new File(name).getName();
		int dot = result.lastIndexOf('.');
		// Only a dot after the first character counts: "a/b/base.sdc" gives "base", "x.tar.gz"
		// gives "x.tar", and ".hidden" stays whole.
		return dot > 0 ? result.substring(0, dot) : result;
	}

	public static boolean isTablet(Context context)
	{
		// Large and xlarge size classes both pass, because the masked value is compared with >=.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * The engine gives languages as their four letters packed into an int, the code Index uses.
	 */
	public static int convertLanguageCode(int code)
	{
		// Identity: the engine's packed code is used as it is.
		return code;
	}
}
