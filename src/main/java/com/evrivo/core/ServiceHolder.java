/*
 * Looks up the AppController held by the application, which must be a LaunchApplication or the
 * cast fails.
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.LaunchApplication;

public final class ServiceHolder
{
	private AppController app;

	public ServiceHolder(Context context)
	{
		app = ((LaunchApplication)context.getApplicationContext()).getController();
	}
}
