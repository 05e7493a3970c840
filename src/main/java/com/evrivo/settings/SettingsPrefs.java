/*
 * Gives every caller the same private SharedPreferences file, named by NAME, so all settings code
 * reads and writes one store. The class cannot be instantiated.
 */
package com.evrivo.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's own settings store (keys such as lastActivation, sn, needRegistration,
 * timeExpired, device_id, old_version_serial).
 */
public final class SettingsPrefs
{
	public static final String NAME = "SettingsPrefs";

	private SettingsPrefs()
	{
	}

	public static SharedPreferences getPreferences(Context context)
	{
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
