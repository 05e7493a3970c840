/*
 * Maps each supported language between its stored id, its 2-, 3- and 4-letter names and the
 * engine's int code. The from* lookups scan values() and give null when nothing matches.
 */
package com.evrivo.core;

/**
 * A language index. getId() is the stored number; the strings are the 2-letter short form, the
 * 3-letter medium form and the 4-letter long form; getCode() is the engine's language code, the
 * four letters of the long form packed little-endian into an int ("engl" = 'e' | 'n'<<8 | ...).
 */
public enum Index
{
	English(0, "en", "eng", "engl"),
	German(1, "de", "deu", "germ"),
	French(2, "fr", "fra", "fren"),
	Spanish(3, "es", "spa", "span"),
	Italian(4, "it", "ita", "ital"),
	Russian(5, "ru", "rus", "russ"),
	Dutch(6, "nl", "nld", "dutc"),
	Chinese(7, "zh", "zho", "chin");

	private final int id;
	private final String shortName;
	private final String mediumName;
	private final String longName;

	private Index(int id, String shortName, String mediumName, String longName)
	{
		this.id = id;
		this.shortName = shortName;
		this.mediumName = mediumName;
		this.longName = longName;
	}

	public final int getId()
	{
		return id;
	}

	public final int getCode()
	{
		// Shifts bind tighter than |, so each letter lands in its own byte: "engl" gives
		// 0x6C676E65.
		return longName.charAt(0) | longName.charAt(1) << 8 | longName.charAt(2) << 16 | longName.charAt(3) << 24;
	}

	public final String toShortString()
	{
		return shortName;
	}

	public final String toMediumString()
	{
		return mediumName;
	}

	public final String toLongString()
	{
		return longName;
	}

	public final String toCompactString()
	{
		return shortName.toUpperCase();
	}

	/**
	 * null when no index has this id.
	 */
	public static Index fromIndex(int id)
	{
		for (Index index : values())
		{
			// Ids run from 0 to 7 in declaration order, so any other id gives null.
			if (index.id == id)
				return index;
		}
		return null;
	}

	public static Index fromShortString(String s)
	{
		for (Index index : values())
		{
			// Case does not matter, so "DE" and "de" both give German; null gives null.
			if (index.shortName.equalsIgnoreCase(s))
				return index;
		}
		return null;
	}

	public static Index fromLongString(String s)
	{
		for (Index index : values())
		{
			if (index.longName.equalsIgnoreCase(s))
				return index;
		}
		return null;
	}

	public static Index fromCode(int code)
	{
		for (Index index : values())
		{
			// Every constant's code is computed again on each call; e.g. 0x6C676E65 gives English.
			if (index.getCode() == code)
				return index;
		}
		return null;
	}

	/**
	 * The language of a base file is its long (4-letter) form.
	 */
	public static Index byLanguage(String language)
	{
		// E.g. "russ" or "RUSS" gives Russian.
		return fromLongString(language);
	}
}
