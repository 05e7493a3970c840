/*
 * Abstract read-only view of one word list: its size, depth, type, localized text and full-text
 * flag.
 */
package com.evrivo.wrappers.engine;

public abstract class WordList {
	public abstract int getWordCount();
	
	public abstract String getLocalizedText(int which, int size);
	
	public abstract int getDepth();
	
	public abstract JNIEngine.eWordListType getType();
	public abstract boolean isFullTextSearch();
}
