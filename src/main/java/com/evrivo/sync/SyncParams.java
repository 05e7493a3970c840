/*
 * Collects the values of a sync request as strings: token, email, device id, date, language and
 * two flags.
 */
package com.evrivo.sync;

import android.content.Context;

import com.evrivo.guard.GuardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SyncParams
{
	String token;
	String email;
	String deviceId;
	String date;
	String language;
	String merge;
	String flagTwo;
	
	public final void setDeviceId(Context context) 
	{
	    deviceId = GuardUtils.getDeviceId2(context);
	}

	public final void setEmail(String email) 
	{
	    this.email = email;
	}

	public final void setDate(Date date) 
	{
	    // Formats as year-month-day digits with a new formatter on each call, so no formatter is
	    // shared between threads.
	    this.date = new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public final void setMerge(boolean isMerge) 
	{
	    // False is stored as null rather than "0"; flagTwo follows the same rule.
	    this.merge = (isMerge ? "1" : null);
	}

	public final void setToken(String token) 
	{
	    this.token = token;
	}

	public final void setFlagTwo(boolean flagTwo) 
	{
	    this.flagTwo = (flagTwo ? "1" : null);
	}
	
	public final void setLanguage(String language) 
	{
	    this.language = language;
	}
}
