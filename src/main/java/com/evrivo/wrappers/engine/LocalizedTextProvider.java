/*
 * Declares one lookup of localized header text by global index and text index.
 */
package com.evrivo.wrappers.engine;

/**
 * Gives a dictionary's localized header text.
 */
public interface LocalizedTextProvider {
	public String getLocalizedText(int globalIndex, int textIndex);
}
