/*
 * Holds a list of entries with a fixed cap of 100 and a single shared instance field.
 */
package com.evrivo.sync;

import java.util.LinkedList;
import java.util.List;

public final class HistoryCache
{
	private static volatile HistoryCache instance = null;
	
	private List entries = new LinkedList();
	private final int maxSize;
	
	private HistoryCache() {
	    maxSize = 100;
	}
}
