/*
 * Reads big-endian numbers from a PRC file or from a resource already loaded into memory.
 */
package com.evrivo.engine;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Big-endian reads of a PRC resource database.
 */
public final class HexUtils
{
	private HexUtils()
	{
	}

	/**
	 * Reads an unsigned 16-bit value (0..65535).
	 */
	public static int readShortPrc(RandomAccessFile file) throws IOException
	{
		return file.readUnsignedShort();
	}

	public static int readIntPrc(RandomAccessFile file) throws IOException
	{
		return file.readInt();
	}

	/**
	 * Reads a big-endian 32-bit value from data at offset.
	 */
	public static int getInt(byte[] data, int offset)
	{
		// Masking each byte with 0xff stops sign extension: bytes 00 00 01 02 give 258, while a
		// first byte of 0x80 or more gives a negative result.
		return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
	}
}
