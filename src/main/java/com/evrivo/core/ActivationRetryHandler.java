/*
 * Re-runs ActivationTask verification as an online check, granting access for every message code
 * except 1.
 */
package com.evrivo.core;

import android.os.Handler;
import android.os.Message;

final class ActivationRetryHandler extends Handler
{
    final ActivationTask task;

    ActivationRetryHandler(ActivationTask task)
    {
	    this.task = task;
    }

	@Override
	public final void handleMessage(Message message)
	{
		task.verify(message.what != 1, true);
	}
}
