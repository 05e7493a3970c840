/*
 * Carries a numeric resource code, readable through getCode; the message is just "resource error"
 * followed by that code.
 */
package com.evrivo.engine;

/**
 * A resource error with its numeric code: 515 = not opened, 516 = missing resource or read
 * failure, 517 = close failed.
 */
public class sldExceptionResource extends sldException
{
	private final int code;

	public sldExceptionResource(int code)
	{
		super("resource error " + code);
		this.code = code;
	}

	public final int getCode()
	{
		return code;
	}
}
