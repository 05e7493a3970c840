/*
 * Static helpers that turn stored bytes into Base64 text and back, and give a CRC32 hex digest of
 * bytes.
 */
package com.evrivo.core;

import android.util.Base64;

import java.util.zip.CRC32;

public final class Checksum
{
	private Checksum()
	{
	}

	/**
	 * Stored values (the History preference) are Base64 text.
	 */
	public static byte[] decode(String text)
	{
		return Base64.decode(text, Base64.DEFAULT);
	}

	public static String encode(byte[] data)
	{
		// NO_WRAP keeps the text on one line.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * CRC32 of the bytes, in hex; used in cache file names.
	 */
	public static String compute(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		// The hex is lowercase and not zero-padded, so its length varies from one to eight digits.
		return Long.toHexString(crc.getValue());
	}
}
