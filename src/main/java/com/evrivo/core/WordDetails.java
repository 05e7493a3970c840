/*
 * Holds no state, so the copy constructor has nothing to copy.
 */
package com.evrivo.core;

/**
 * Extra details of a history word; HistoryItem keeps them transient and copies them.
 */
public final class WordDetails
{
	public WordDetails(WordDetails other)
	{
	}
}
