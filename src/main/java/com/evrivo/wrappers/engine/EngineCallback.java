/*
 * Handed to the native binding through JNIEngine.setCallback to deliver word-selection,
 * article-source and state-change notifications.
 */
package com.evrivo.wrappers.engine;

import com.evrivo.translation.blocks.ArticleBlock;

public interface EngineCallback {
	public void onWordSelected(int wordID);
	public boolean onTextSourceChanged(ArticleBlock textProvider);
	public void onStateChanged();
}
