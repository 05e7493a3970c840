/*
 * Callback pair for search progress in percent and for the moment the search executes.
 */
package com.evrivo.core;

/**
 * Told by ListenableSearchRequest about the progress of a search and when it is executed.
 */
public interface SearchListener
{
	void onProgress(int percentage);

	void onExecute();
}
