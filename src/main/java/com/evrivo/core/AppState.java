/*
 * Holds process-wide static flags and settings behind plain getters and setters, with no locking.
 * Only the registered flag is written to preferences, and only when saveRegistered is called.
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.settings.SettingsPrefs;

import java.util.Locale;

/**
 * Application-wide state, shared by the controller and the screens.
 */
public final class AppState
{
	/**
	 * Taken from the device locale once, when the class is first used.
	 */
	private static Language currentLanguage = Language.fromCode(Locale.getDefault().getLanguage());
	private static int activeListIndex = 0;
	private static boolean morphBase = false;
	private static boolean additionalInfoEnabled = true;
	/**
	 * 100 means normal size.
	 */
	private static int fontSize = 100;
	private static boolean loaded = false;
	private static boolean registered = false;

	private AppState()
	{
	}

	public static Language getCurrentLanguage()
	{
		return currentLanguage;
	}

	public static int getActiveListIndex()
	{
		return activeListIndex;
	}

	public static void setActiveListIndex(int index)
	{
		activeListIndex = index;
	}

	/**
	 * The native morphology comes with the engine library: ready once it is loaded.
	 */
	public static boolean isSoundStorageReady()
	{
		// Reports the same loaded flag as isLoaded.
		return loaded;
	}

	/**
	 * True when a morphology base is open.
	 */
	public static boolean isMorphBase()
	{
		return morphBase;
	}

	public static void setMorphBase(boolean value)
	{
		morphBase = value;
	}

	public static boolean isAdditionalInfoEnabled()
	{
		return additionalInfoEnabled;
	}

	/**
	 * Article text size in percent.
	 */
	public static int getFontSize()
	{
		return fontSize;
	}

	/**
	 * True once the engine library is loaded.
	 */
	public static boolean isLoaded()
	{
		return loaded;
	}

	public static void setLoaded(boolean value)
	{
		loaded = value;
	}

	public static void setRegistered(boolean value)
	{
		registered = value;
	}

	public static void saveRegistered(Context context)
	{
		// Writes whatever setRegistered left, synchronously through commit; setRegistered alone
		// changes memory only.
		SettingsPrefs.getPreferences(context).edit().putBoolean("registered", registered).commit();
	}
}
