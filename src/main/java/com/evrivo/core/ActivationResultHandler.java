/*
 * Routes replies to an ActivationTask: what 2 carries a RejectReason that is passed on as a
 * rejection, and any other code re-runs verification as an unlicensed online check.
 */
package com.evrivo.core;

import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.RejectReason;

final class ActivationResultHandler extends Handler
{
    final ActivationTask task;

    ActivationResultHandler(ActivationTask task)
    {
	    this.task = task;
    }

	@Override
	public final void handleMessage(Message message)
	{
		if (message.what == 2)
		{
			task.postResult((RejectReason) message.obj);
		}
		else
		{
			task.verify(false, true);
		}
	}
}
