/*
 * Reads an HTML asset off the main thread into the owning AboutPage, then fills in the brand name
 * and version and shows the page in the owner's WebView.
 */
package com.evrivo.core;

import android.content.Context;
import android.os.AsyncTask;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

import java.io.IOException;

final class AboutTextTask extends AsyncTask
{
	private Context context;
	final AboutPage owner;

	AboutTextTask(AboutPage page)
	{
		this.owner = page;
	}

	/**
	 * Takes the asset name from the first argument; on an IOException owner.content keeps its
	 * earlier value, so a null there means onPostExecute shows nothing.
	 */
	private StringBuilder loadText(String... strings)
	{
		context = owner.context;
		try
		{
			context.getResources();
			owner.content = owner.readAsset(strings[0]);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return owner.content;
	}

	@Override
	protected final Object doInBackground(Object[] objects)
	{
		return this.loadText((String[]) objects);
	}

	@Override
	protected final void onPostExecute(Object object)
	{
		if (owner.content != null)
		{
			String modified = owner.content.toString().replaceAll("%brand_name%",
					context.getString(R.string.app_name)).replace("$[VERSION_NUMBER]",
					owner.getVersionName());
			
			owner.webView.loadDataWithBaseURL("about:///", modified, "text/html",
					"UTF-8", null);
		}
	}
}
