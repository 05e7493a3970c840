/*
 * Reads one word's recorded sound from the dictionary's sound cache and plays it on a fresh
 * SoundPlayRunnable thread, running an optional callback on the UI thread once loading ends.
 */
package com.evrivo.core;

import com.evrivo.sound.SoundData;
import com.evrivo.sound.SoundFileCache;

import java.io.File;

public final class SoundLoader implements Runnable
{
	final AppController owner;
	private int id;
	private String word;
	private Dictionary dictionary;
	private Runnable onDone;
	byte[] soundBytes;

	public SoundLoader(AppController controller, String word, Dictionary dictionary, int id, Runnable onDone)
	{
		this.owner = controller;
		this.dictionary = dictionary;
		this.id = id;
		this.onDone = onDone;
		this.word = word;
	}

	@Override
	public final void run()
	{
		// Holding the dictionary lock serializes this read with other dictionary work such as
		// article builds.
		synchronized (dictionary)
		{
			SoundFileCache cache = (SoundFileCache)dictionary.getSoundProvider();
			File soundFile;
			int freq;
			try 
			{
				soundFile = cache.getSoundFile(dictionary, id, word);
				SoundData currentSoundData = cache.loadSoundData(id);
				if(currentSoundData != null)
				{
					freq = currentSoundData.freq;
				}
				else
				{
					// No stored sound data falls back to 22050 Hz.
					freq = 22050;
				}
				soundBytes = cache.readPcmData(soundFile);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return;
			} 
			finally 
			{
				// onDone runs on success and failure alike; after a failure the return skips
				// playback.
				if (onDone != null)
				{
					owner.activity.runOnUiThread(onDone);
				}
			}
			new Thread(new SoundPlayRunnable(this, soundFile, freq)).start();
		}
	}
}
