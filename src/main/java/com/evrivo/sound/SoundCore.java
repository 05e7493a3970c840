/*
 * Reads a sound base through an sldPRC. open() loads the header values and the word list, findWord
 * maps a word to its index, and getSoundData or writeSoundData fetch that index's sound resource.
 * All reads share one resource buffer, which is why the reading methods are synchronized. close()
 * drops the PRC, so later reads fail.
 */
package com.evrivo.sound;

import com.evrivo.engine.HexUtils;
import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldExceptionStr;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;
import com.evrivo.engine.sldTranslatorListener;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Reads a PRC sound base. Resources: "HEAD" 0 holds the dictionary id, the language code and the
 * sample rate (big-endian ints); "WORD" 0 the words in UTF-8, one a line, the line number being
 * the sound index; "SND " with id = index the 16-bit mono PCM of that word.
 */
public final class SoundCore
{
	private sldPRC prc;
	/**
	 * Every getResource call reuses this buffer, so its data is only valid until the next read.
	 */
	private sldResource resource = new sldResource();
	private String[] words = new String[0];
	private int dictId;
	private int languageCode;
	private int freq;

	public SoundCore()
	{
	}

	public final void initProtection()
	{
	}

	/**
	 * A sound base read in Java holds no registration of its own.
	 */
	public final boolean registerSerialNumber(String serialNumber, String path)
	{
		return false;
	}

	public final void open(String path, String fileName, sldTranslatorListener[] listeners, sldPRC prc)
			throws sldExceptionResource, sldExceptionStr
	{
		prc.open(path, fileName);
		this.prc = prc;
		// The header values must be read before the WORD read overwrites the shared buffer.
		prc.getResource(resource, "HEAD", 0);
		dictId = HexUtils.getInt(resource.data, 0);
		languageCode = HexUtils.getInt(resource.data, 4);
		freq = HexUtils.getInt(resource.data, 8);
		prc.getResource(resource, "WORD", 0);
		// Line order gives the index: with the lines cat and dog, the sound of dog is SND resource
		// 1.
		words = new String(resource.data, 0, resource.size, Charset.forName("UTF-8")).split("\n");
	}

	/**
	 * The sound index of the word, or -1.
	 */
	public final synchronized int findWord(String text) throws IOException
	{
		// A linear scan that ignores case; the first match wins, so a duplicated word always gets
		// its first index.
		for (int i = 0; i < words.length; i++)
		{
			if (words[i].equalsIgnoreCase(text))
				return i;
		}
		return -1;
	}

	public final IDictionaryInfo getInfo()
	{
		// The returned object reads the fields each time it is called, so it reflects a later
		// open().
		return new IDictionaryInfo()
		{
			public int getDictID()
			{
				return dictId;
			}

			public int getLanguageCode()
			{
				return languageCode;
			}

			public int getNumberOfWords()
			{
				return words.length;
			}

			public int getPairLanguageCode()
			{
				return languageCode;
			}

			public String getText(int language, int infoKind)
			{
				return null;
			}
		};
	}

	public final synchronized SoundData getSoundData(int index) throws sldExceptionResource, IOException
	{
		checkOpened();
		prc.getResource(resource, "SND ", index);
		SoundData data = new SoundData();
		data.freq = freq;
		return data;
	}

	/**
	 * Writes the sound as a WAV file: a 44-byte header, then the PCM data.
	 */
	public final synchronized void writeSoundData(int index, RandomAccessFile file) throws sldExceptionResource, IOException
	{
		checkOpened();
		prc.getResource(resource, "SND ", index);
		int size = resource.size;
		// Truncating also moves the file pointer to 0, so the header starts the file.
		file.setLength(0);
		file.writeBytes("RIFF");
		// RandomAccessFile writes big-endian while WAV fields are little-endian, hence
		// reverseBytes. The RIFF size counts 36 header bytes after this field plus the data, so
		// 44100 data bytes give 44136.
		file.writeInt(Integer.reverseBytes(36 + size));
		file.writeBytes("WAVEfmt ");
		file.writeInt(Integer.reverseBytes(16));
		file.writeShort(Short.reverseBytes((short) 1));
		file.writeShort(Short.reverseBytes((short) 1));
		file.writeInt(Integer.reverseBytes(freq));
		// Byte rate and block align for 16-bit mono use 2 bytes per sample, so 22050 Hz gives
		// 44100 bytes a second.
		file.writeInt(Integer.reverseBytes(freq * 2));
		file.writeShort(Short.reverseBytes((short) 2));
		file.writeShort(Short.reverseBytes((short) 16));
		file.writeBytes("data");
		file.writeInt(Integer.reverseBytes(size));
		file.write(resource.data, 0, size);
	}

	private void checkOpened() throws sldExceptionResource
	{
		// Code 515 marks a read before open() or after close().
		if (prc == null)
			throw new sldExceptionResource(515);
	}

	public final synchronized void close() throws sldExceptionResource
	{
		if (prc != null)
			prc.close();
		prc = null;
	}
}
