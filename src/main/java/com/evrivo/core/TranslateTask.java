/*
 * Produces article text off the UI thread by handing a TranslateCallable to the controller's
 * executor and waiting for it. It then passes the text, or a not-found state, to the progress
 * activity captured before the run.
 */
package com.evrivo.core;

import android.os.AsyncTask;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.TranslateProgressActivity;
import com.evrivo.translation.builder.ArticleBuilder;

import java.util.concurrent.Future;

final class TranslateTask extends AsyncTask
{
	final AppController owner;
	TranslateProgressActivity activity;

	TranslateTask(AppController controller)
	{
		this.owner = controller;
	}

	private String translate(ArticleBuilder... builders)
	{
		Future future = owner.executor.submit(new TranslateCallable(this, builders));
		String result = "";

		try
		{
			// Blocks this AsyncTask thread until the executor finishes; any failure becomes null,
			// which onPostExecute shows as not found.
			result = (String) future.get();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object[] objects)
	{
		return this.translate((ArticleBuilder[]) objects);
	}

	@Override
	protected final void onPostExecute(Object object)
	{
		String string = (String) object;

		if (activity != null)
		{
			activity.hideProgress();
			// A build that failed shows no article.
			if (string == null)
				activity.showNotFound();
			else
				activity.showResult(string);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		// Captured on the UI thread; if it is null, the result is dropped.
		activity = owner.getProgressActivity();
	}
}
