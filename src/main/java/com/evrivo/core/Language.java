/*
 * Lists the interface languages with their two-letter codes and maps a code back to its language,
 * falling back to English.
 */
package com.evrivo.core;

/**
 * The interface languages; getCode() is the two-letter code used in URLs.
 */
public enum Language
{
	English("en"), French("fr"), German("de"), Spanish("es"), Russian("ru"), Dutch("nl"), Italian("it");

	private final String code;

	private Language(String code)
	{
		this.code = code;
	}

	public final String getCode()
	{
		return code;
	}

	/**
	 * English when the code names none of the languages.
	 */
	public static Language fromCode(String code)
	{
		for (Language language : values())
		{
			// The match ignores case, so "FR" gives French; null or an unknown code falls through
			// to English.
			if (language.code.equalsIgnoreCase(code))
				return language;
		}
		return English;
	}
}
