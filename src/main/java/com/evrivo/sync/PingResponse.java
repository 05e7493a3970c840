/*
 * Wraps a parsed ping reply; its flags come from ResponseBase.
 */
package com.evrivo.sync;

public final class PingResponse extends ResponseBase
{
	PingResponse(ResponseParser responseparser)
	{
	    super(responseparser);
	}
}
