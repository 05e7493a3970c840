/*
 * Holds one dictionary's title, language code, file name and URL; every field starts as an empty
 * string.
 */
package com.evrivo.sync;

public final class DictionaryInfo
{
	private String title = "";
	/**
	 * Package-private so LanguageCatalog.addCatalog can read it directly as the map key; it must
	 * be non-null before the entry is added.
	 */
	String languageCode = "";
	private String fileName = "";
	private String url = "";

	public final String getTitle()
	{
	    return title;
	}

	public final void setTitle(String title)
	{
	    this.title = title;
	}
	
	public final String getLanguageCode()
	{
	    return languageCode;
	}

	public final void setLanguageCode(String languageCode)
	{
	    this.languageCode = languageCode;
	}

	public final String getFileName()
	{
	    return fileName;
	}

	public final void setFileName(String fileName)
	{
	    this.fileName = fileName;
	}

	public final String getUrl()
	{
	    return url;
	}

	public final void setUrl(String url)
	{
	    this.url = url;
	}
}
