/*
 * Application object that builds one AppController and one AppSession when the process starts, and
 * activities reach both by casting getApplication(). It also answers the handwriting screens,
 * giving resource ids and strings for numeric codes.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.app.Application;

import com.evrivo.core.AppController;
import com.evrivo.core.AppSession;
import com.cyrilor.PenNative.IParentApplication;

/**
 * The application: it creates the controller (which opens the dictionary) at start.
 */
public class LaunchApplication extends Application implements IParentApplication
{
	private AppController controller;
	private AppSession session;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The controller comes first because the session is built around it.
		controller = new AppController(this);
		session = new AppSession(controller);
	}

	public final AppController getController()
	{
		return controller;
	}

	public final AppSession getSession()
	{
		return session;
	}

	/** Resources of the handwriting screens: 0 theme, 1 frame layout, 18 title. */
	public int getResource(int what)
	{
		switch (what) {
		case 0: return R.style.PenReaderTheme;
		case 1: return R.layout.pen_reader_frame;
		case 18: return R.string.pen_reader_title;
		}
		// Any other code answers 0, meaning no resource.
		return 0;
	}

	/** 21, 22: the dictionary's two language names; both sides of this one are English, so no second. */
	public String getStringById(int what)
	{
		switch (what) {
		case 21: return getString(R.string.pen_reader_language_first);
		}
		return null;
	}
}
