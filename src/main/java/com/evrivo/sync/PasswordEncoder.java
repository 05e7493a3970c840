/*
 * Encodes password bytes as Base64 with NO_WRAP, so the result never contains line breaks.
 */
package com.evrivo.sync;

import android.util.Base64;

public final class PasswordEncoder
{
	/** The password bytes as one line of Base64, the form the account server compares. */
	public static String encode(byte[] password)
	{
	    return Base64.encodeToString(password, Base64.NO_WRAP);
	}
}
