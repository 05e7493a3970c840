/*
 * Runs one search on a background thread, sends a non-zero error code as message 5 to the
 * controller's message handler, and always ends with message 6 so TranslationHandler clears its
 * busy flag.
 */
package com.evrivo.core;

import android.os.Message;

import com.evrivo.core.search.SearchRequest;

final class SearchRunnable implements Runnable
{
	final TranslationHandler owner;
	final Dictionary dictionary;
	final SearchRequest item;

	SearchRunnable(TranslationHandler translationHandler, Dictionary dictionary, SearchRequest request)
	{
		this.owner = translationHandler;
		this.dictionary = dictionary;
		this.item = request;
	}

	@Override
	public final void run()
	{
		int error = AppController.performSearch(dictionary, item);
		if (error != 0)
		{
			Message.obtain(owner.owner.messageHandler, 5, error, 0).sendToTarget();
		}
		owner.sendEmptyMessage(6);
	}
}
