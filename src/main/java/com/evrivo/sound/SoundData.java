/*
 * Result of SoundCore.getSoundData, which sets only freq.
 */
package com.evrivo.sound;

/**
 * What a sound base tells about one sound: the sample rate of its 16-bit mono PCM.
 */
public class SoundData
{
	public int freq;

	public SoundData()
	{
	}
}
