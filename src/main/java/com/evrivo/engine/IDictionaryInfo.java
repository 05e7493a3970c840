/*
 * Read-only numbers and texts that an open base reports about itself.
 */
package com.evrivo.engine;

/**
 * Header information of an open base.
 */
public interface IDictionaryInfo
{
	int getDictID();

	int getLanguageCode();

	int getNumberOfWords();

	int getPairLanguageCode();

	String getText(int languageCode, int infoKind);
}
