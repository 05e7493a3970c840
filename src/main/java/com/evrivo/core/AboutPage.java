/*
 * Shows a WebView and starts AboutTextTask on the about.html asset. readAsset and getVersionName
 * are package-visible so other code in the package can reach them.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The about screen: the asset about.html, with the brand name and version filled in by AboutTextTask.
 */
public class AboutPage extends Activity
{
	Context context;
	StringBuilder content;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.context = this;
		this.webView = new WebView(this);
		setContentView(this.webView);
		new AboutTextTask(this).execute(new String[] { "about.html" });
	}

	StringBuilder readAsset(String name) throws IOException
	{
		StringBuilder text = new StringBuilder();
		InputStream in = this.context.getAssets().open(name);
		// Decodes as UTF-8 in 4096-char chunks until read returns -1. The finally block closes the
		// asset stream even when decoding fails, and the IOException still reaches the caller.
		try
		{
			Reader reader = new InputStreamReader(in, "UTF-8");
			char[] buffer = new char[4096];
			for (int n; (n = reader.read(buffer)) != -1;)
				text.append(buffer, 0, n);
		}
		finally
		{
			in.close();
		}
		return text;
	}

	String getVersionName()
	{
		try
		{
			return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A missing package yields an empty version string instead of an exception.
			return "";
		}
	}
}
