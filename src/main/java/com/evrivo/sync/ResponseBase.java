/*
 * Copies the flags and count from a ResponseParser once, at construction; only the status flag is
 * exposed.
 */
package com.evrivo.sync;

public class ResponseBase
{
	public ResponseParser response;
	private boolean statusOk;
	private boolean parsed;
	private boolean httpOk;
	private int count;
	
	public ResponseBase(ResponseParser responseparser)
	{
	    response = responseparser;
	    count = responseparser.getCount();
	    parsed = responseparser.getParsed();
	    statusOk = responseparser.getStatusOk();
	    httpOk = responseparser.getHttpOk();
	}
	
	public final boolean getStatusOk()
	{
	    return statusOk;
	}
}
