/*
 * Waits two seconds, starts a license check for the host activity and blocks until
 * DemoCheckCallback counts down the one-count latch.
 */
package com.evrivo.core;

import com.evrivo.lvl.LicenseChecker;

import java.util.concurrent.CountDownLatch;

final class DemoWaitRunnable implements Runnable
{
    final ActivationTask task;

    CountDownLatch latch;

    DemoWaitRunnable(ActivationTask activationTask)
    {
        task = activationTask;
	    latch = new CountDownLatch(1);
    }

    @Override
    public final void run()
    {
        try
        {
            // An interrupt during this pause is ignored and the check still runs.
            Thread.sleep(2000);
        }
        catch (InterruptedException e)
        {
            // Ignore
        }

        LicenseChecker checker = LicenseChecker.create(task.host.activity);
        checker.setCallback(new DemoCheckCallback(this));
        checker.startCheck();
        try
        {
	        latch.await();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            // stopCheck runs whether the wait ends by callback or by interruption.
            checker.stopCheck();
        }
    }
}
