/*
 * Indexes DictionaryInfo entries by lower-cased language code, and stores a version number and
 * update time alongside them.
 */
package com.evrivo.sync;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class LanguageCatalog
{

	private int version;
	private Date updatedAt;
	/**
	 * Locale.ENGLISH fixes the case conversion of the keys and also supplies "en" as the fallback
	 * language in findCatalog.
	 */
	private final Locale locale = Locale.ENGLISH;
	private Map catalogs = new HashMap();
	
	public final int getVersion()
	{
	    return version;
	}
	
	/** Looks up by language code, then the default language, then any available entry. */
	public final DictionaryInfo findCatalog(String languageCode) 
	{
	    DictionaryInfo catalog = (DictionaryInfo)catalogs.get(languageCode.toLowerCase(locale));
	    if(catalog == null)
	        catalog = (DictionaryInfo)catalogs.get(locale.getLanguage());
	    // The last resort is the first value in HashMap iteration order, which is unspecified; an
	    // empty map returns null. A null languageCode throws NullPointerException at the first
	    // lookup.
	    if(catalog == null && !catalogs.isEmpty())
	    {
	        Iterator iterator = catalogs.values().iterator();
	        if(iterator.hasNext())
	            catalog = (DictionaryInfo)iterator.next();
	    }
	    return catalog;
	}

	public final void setVersion(int version) 
	{
	    this.version = version;
	}

	public final void addCatalog(DictionaryInfo dictionaryInfo) 
	{
	    // A later entry with the same code, in any letter case, replaces the earlier one.
	    catalogs.put(dictionaryInfo.languageCode.toLowerCase(locale), dictionaryInfo);
	}

	public final void setUpdatedAt(Date date) 
	{
	    updatedAt = date;
	}

	public final Date getUpdatedAt() 
	{
	    return updatedAt;
	}

	public final Collection getLanguages() 
	{
	    // Returns the map's live key view, so later addCatalog calls show up in it.
	    return catalogs.keySet();
	}
}
