/*
 * Turns the license check outcome into a registration state, regDemo when not licensed and
 * regSuper on a license or an error, then releases the latch DemoWaitRunnable waits on.
 */
package com.evrivo.core;

final class DemoCheckCallback implements com.evrivo.lvl.LicenseCallback
{
    final DemoWaitRunnable task;

    DemoCheckCallback(DemoWaitRunnable demoWaitRunnable)
    {
        task = demoWaitRunnable;
    }

    @Override
	public final void onNotLicensed()
	{
		task.task.host.setRegistrationState(RegistrationState.regDemo);
		task.latch.countDown();
	}

	@Override
	public final void onError(int aErrorCode)
	{
		task.task.host.setRegistrationState(RegistrationState.regSuper);
		task.latch.countDown();
	}

	@Override
	public final void onLicensed()
	{
		task.task.host.setRegistrationState(RegistrationState.regSuper);
		task.latch.countDown();
	}
}
