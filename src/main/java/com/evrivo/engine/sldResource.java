/*
 * Can be reused: MorphoData passes one instance to successive getResource calls.
 */
package com.evrivo.engine;

/**
 * Holder filled by sldPRC.getResource. Only the first size bytes of data belong to the resource.
 */
public class sldResource
{
	public int size;
	public byte[] data;

	public sldResource()
	{
	}
}
