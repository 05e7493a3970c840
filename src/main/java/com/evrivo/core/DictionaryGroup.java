/*
 * Holds a mutable list of dictionary ids; the getter hands out the live list for callers to
 * change.
 */
package com.evrivo.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The additional dictionaries opened beside the main one (their dictionary ids).
 */
public final class DictionaryGroup
{
	private final Collection dictionaryIds = new ArrayList();

	public final Collection getDictionaryIds()
	{
		return dictionaryIds;
	}
}
