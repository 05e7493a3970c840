/*
 * Its sole value, "sync", is sent as the source parameter by AccountApi.
 */
package com.evrivo.sync;

import java.util.Locale;

enum SyncSource
{
    sync;

	@Override
    public final String toString() 
	{
		return name().toLowerCase(Locale.ENGLISH);
	}
}
