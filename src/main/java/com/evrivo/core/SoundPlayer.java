/*
 * One shared player with two paths. playPcm streams raw 16-bit mono samples through a new
 * AudioTrack on each call. A sound file's bytes instead go through createTempFile into a single
 * cache file, and playFile hands that file's open descriptor to a MediaPlayer.
 */
package com.evrivo.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays sounds: 16-bit mono PCM through an AudioTrack, whole sound files through a MediaPlayer.
 */
public final class SoundPlayer
{
	private static SoundPlayer instance;
	private static FileInputStream tempStream;
	private MediaPlayer mediaPlayer;

	private SoundPlayer()
	{
	}

	public static synchronized SoundPlayer getInstance(Context context)
	{
		if (instance == null)
			instance = new SoundPlayer();
		return instance;
	}

	/**
	 * Plays the samples at freq Hz and returns when they are written.
	 */
	public final synchronized void playPcm(byte[] data, int freq)
	{
		// There are two bytes per sample: e.g. 16000 bytes at 8000 Hz is one second, and the
		// buffer is at least that large.
		int minSize = AudioTrack.getMinBufferSize(freq, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, freq, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, data.length), AudioTrack.MODE_STREAM);
		try
		{
			track.play();
			track.write(data, 0, data.length);
			track.stop();
		}
		finally
		{
			// Runs even if play or write throws, so the native track is always freed.
			track.release();
		}
	}

	/**
	 * Writes the sound file's bytes to a file in the cache folder and opens it for playFile.
	 */
	public static synchronized FileDescriptor createTempFile(Context context, byte[] data) throws IOException
	{
		// The same name is used on every call, so each sound overwrites the last one.
		File file = new File(context.getCacheDir(), "sound.tmp");
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			out.write(data);
		}
		finally
		{
			out.close();
		}
		// Closing the previous stream makes the descriptor from the previous call invalid, so only
		// the latest one can be played.
		if (tempStream != null)
			tempStream.close();
		tempStream = new FileInputStream(file);
		return tempStream.getFD();
	}

	public final synchronized void playFile(Context context, FileDescriptor fd) throws IOException
	{
		// Releasing first keeps at most one MediaPlayer; the last one is held until the next call.
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(fd);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}
}
