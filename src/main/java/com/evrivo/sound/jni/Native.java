/*
 * Declares the entry points of the native sound library; the Java class holds no state of its own.
 */
package com.evrivo.sound.jni;

/**
 * Bridge to the native sound library.
 */
public class Native
{
	public Native()
	{
	}

	/**
	 * Opens the base fileName in dir (ending with '/'). 0 on success.
	 */
	public native int open(String dir, String fileName, String baseName);

	/**
	 * The sound index of the word, or -1.
	 */
	public native int findWord(String word);

	/**
	 * Writes the word's sound to fileName as a WAV file.
	 */
	public native int writeWord(String word, String fileName);

	/**
	 * 200 word count, 201 language, 202 dictionary id, 203 sample rate (Integer); text kinds give a
	 * String.
	 */
	public native Object getSoundInfo(int languageCode, int infoKind);

	public native void close();
}
