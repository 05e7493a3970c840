/*
 * Hands out a picture stream by its name, plus the MIME type of those streams.
 */
package com.evrivo.core;

import java.io.InputStream;

/**
 * A source of the pictures an article names.
 */
public interface ImageProvider
{
	InputStream openStream(String name);

	String getMimeType();
}
