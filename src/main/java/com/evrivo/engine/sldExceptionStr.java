/*
 * Engine error described only by its message text.
 */
package com.evrivo.engine;

/**
 * An error carrying a message string.
 */
public class sldExceptionStr extends sldException
{
	public sldExceptionStr(String message)
	{
		super(message);
	}
}
