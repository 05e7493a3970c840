/*
 * Hands a tapped word from the article's JavaScript to the activity.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.webkit.JavascriptInterface;

/**
 * Called by the article page (as "shdd") when a word of its text is tapped.
 */
public final class ArticleWordBridge
{
	final TranslateProgressActivity activity;

	ArticleWordBridge(TranslateProgressActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * WebView invokes this on a background thread, not the main one.
	 */
	@JavascriptInterface
	public void openWord(String word)
	{
		activity.openWord(word);
	}
}
