package com.evrivo.stubs.sound;

import com.evrivo.core.OpenCallback;
import com.evrivo.sound.SoundCore;
import com.evrivo.sound.jni.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.RandomAccessFile;

/**
 * Stand-in for the native sound library behind com.evrivo.sound.jni.Native (which can't be had): a
 * Robolectric shadow of the natives the project calls. It reads the same PRC sound base as the Java
 * reader (through the project's SoundCore over an OpenCallback).
 */
@Implements(value = Native.class, isInAndroidSdk = false)
public class ShadowSoundNative
{
	private SoundCore core;

	@Implementation
	protected int open(String dir, String fileName, String baseName)
	{
		try
		{
			SoundCore opened = new SoundCore();
			opened.open(dir, fileName, null, new OpenCallback());
			core = opened;
			return 0;
		}
		catch (Exception e)
		{
			return 516;
		}
	}

	@Implementation
	protected int findWord(String word)
	{
		try
		{
			return core != null ? core.findWord(word) : -1;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	@Implementation
	protected int writeWord(String word, String fileName)
	{
		int index = findWord(word);
		if (index == -1)
			return -1;
		try
		{
			RandomAccessFile file = new RandomAccessFile(fileName, "rw");
			try
			{
				core.writeSoundData(index, file);
			}
			finally
			{
				file.close();
			}
			return 0;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	@Implementation
	protected Object getSoundInfo(int languageCode, int infoKind)
	{
		if (core == null)
			return null;
		switch (infoKind)
		{
			case 200:
				return Integer.valueOf(core.getInfo().getNumberOfWords());
			case 201:
				return Integer.valueOf(core.getInfo().getLanguageCode());
			case 202:
				return Integer.valueOf(core.getInfo().getDictID());
			case 203:
				try
				{
					return Integer.valueOf(core.getSoundData(0).freq);
				}
				catch (Exception e)
				{
					return null;
				}
			default:
				return core.getInfo().getText(languageCode, infoKind);
		}
	}

	@Implementation
	protected void close()
	{
		try
		{
			if (core != null)
				core.close();
		}
		catch (Exception e)
		{
		}
		core = null;
	}
}
