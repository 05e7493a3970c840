/*
 * Triggers the device id look-up as soon as an instance is built, and keeps nothing itself.
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.guard.GuardUtils;

/**
 * Made when the serial fields are bound: loads in advance what the serial check sends with the
 * serial, the device id (kept in the settings once found).
 */
public final class ContextPreloader
{
	public ContextPreloader(Context context)
	{
		GuardUtils.getDeviceId2(context);
	}
}
