/*
 * Plays the PCM bytes a SoundLoader has read at the given frequency, holding the File object's
 * lock so playbacks sharing that instance do not overlap; errors are only logged.
 */
package com.evrivo.core;

import java.io.File;

final class SoundPlayRunnable implements Runnable
{
	final SoundLoader loader;
	final File file;
	final int freq;

	SoundPlayRunnable(SoundLoader soundLoader, File soundFile, int freq)
	{
		this.loader = soundLoader;
		this.file = soundFile;
		this.freq = freq;
	}

	@Override
	public final void run()
	{
		synchronized (file)
		{
			try
			{
				SoundPlayer.getInstance(loader.owner.context).playPcm(loader.soundBytes, freq);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
