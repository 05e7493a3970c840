/*
 * Java side of the native morphology library. Every method is native, so this class holds no
 * fields and any open base lives in native code. Results come back as plain Java objects: string
 * arrays, a HashSet of variants, and lists built from the classes the caller passes in.
 */
package com.evrivo.morphology.jni;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Bridge to the native morphology library.
 */
public class Native
{
	public Native()
	{
	}

	/**
	 * Opens the base dataPath; key is the offset of its asset in the package. 0 on success.
	 */
	public native int open(String path, String dataPath, long key);

	public native void close();

	/**
	 * Pairs of base form and form name, or null.
	 */
	public native String[] getBaseForms(String word);

	public native HashSet getVariants(String word);

	/**
	 * The groups of forms of srcWord for the part of speech md, as formClass instances holding
	 * itemClass rows.
	 */
	public native ArrayList morphoformsGetInfo(String srcWord, String md, Class formClass, Class itemClass);

	public native int getHeaderInt(int key);

	public native String getHeaderText(int kind);
}
