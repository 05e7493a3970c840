/*
 * Common parent, so callers can catch every engine error at once.
 */
package com.evrivo.engine;

/**
 * Base of the engine's checked errors.
 */
public class sldException extends Exception
{
	public sldException(String message)
	{
		super(message);
	}
}
