/*
 * Decides the registration state on a background thread and reports to the caller's Handler: 200
 * when verification succeeds, 201 with a RejectReason when it is refused. A valid ActivationConfig
 * activates at once, and market builds may start a delayed license check. Serial and trial builds
 * either trust the stored serial, ask the activation server again when the last activation is over
 * 30 days old, or reset an expired one. Server replies return through demoHandler or superHandler,
 * which call verify or postResult.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.ActivationStore;
import com.evrivo.guard.RejectReason;
import com.evrivo.lvl.LicenseChecker;
import com.evrivo.settings.SettingsPrefs;

final class ActivationTask extends AsyncTask
{
    final AppController host;
    private Handler replyHandler;
    Runnable delayedRunnable;
    
    private boolean useDemo = false; 
	/**
	 * Both reply handlers bind to the Looper of the thread that constructs this task, so that
	 * thread needs one.
	 */
	private Handler demoHandler = new ActivationResultHandler(this);
	private Handler superHandler = new ActivationRetryHandler(this);

    
	public ActivationTask(AppController host, boolean useDemo)
	{
		super();
		this.host = host;
		this.useDemo = useDemo;
	}

	private boolean delayed = false;

	void postResult(RejectReason reason)
	{
		Message.obtain(this.replyHandler, 201, reason).sendToTarget();
	}
    
	private void checkAccess(boolean aCan)
	{
		verify(aCan, useDemo);
	}

    /**
     * Sends 200 only when host.checkRegistration accepts; otherwise nothing is posted from here
     * and the caller gets no reply.
     */
    final void verify(boolean aCan, boolean fromInet)
    {
    		String log = String.valueOf(aCan);
    		if(host.checkRegistration(aCan, fromInet, true))
    		{
    			Message.obtain(this.replyHandler, 200).sendToTarget();
    		}
    }


	@Override
	protected final Object doInBackground(Object[] objects)
	{
		// The first execute argument must be a Handler array; its first element receives 200 and
		// 201.
		this.replyHandler = ((Handler[]) objects)[0];
		ActivationConfig properties = new ActivationConfig(host.context);
		if (properties.exists() && properties.isValid())
		{
			this.host.activationManager.activate();
			this.host.onActivated();
		}
		else
		if (AppUtils.isMarketVersion(host.context))
		{
			if (Store.containsDefault(Store.GOOGLE, Store.ANDROIDPIT, Store.SAMSUNG))
			{
				// The license check runs on the executor while access is granted now; its callback
				// may later change the registration state.
				this.host.executor.execute(new DemoWaitRunnable(this));
				checkAccess(true);
			}
			else
			{
				verify(true, useDemo);
			}
		}
		else if (AppUtils.isSerialVersion(this.host.context) || AppUtils.isTrialVersion(this.host.context))
		{
			SharedPreferences store = SettingsPrefs.getPreferences(this.host.context);
			
			Context context = host.context;
			boolean requestRequired = false;
			if (ActivationStore.getSerialNumber(context) != null)
			{
				// 2592000000 ms is 30 × 24 × 3600 × 1000; a missing lastActivation reads as 0, so
				// a stored serial with no record always asks again.
				long intval = SettingsPrefs.getPreferences(context).getLong("lastActivation", 0);
				// reactivate when the last activation is older than 30 days
				boolean reactivate = (System.currentTimeMillis() - intval > 2592000000L);
				if (reactivate)
					requestRequired = true;
			}
			
			String serial = ActivationStore.getSerialNumber(this.host.context);

			if (store.getBoolean("old_version_serial", false) || Dictionary.isLegacySerial(this.host.context, serial))
			{
				store.edit().putBoolean("old_version_serial", true).commit();
				if (requestRequired)
				{
					ActivationStore.requestActivation(this.host.context, serial, superHandler);
				}
				else
				{
					checkAccess(true);
				}
			}
			else
			{
				long timeExpired = ActivationStore.getTimeExpired(this.host.context);
				// A stored expiry of -1 means no limit; otherwise access holds until that time
				// passes.
				if (timeExpired == -1 || System.currentTimeMillis() <= timeExpired)
				{
					if (requestRequired && LicenseChecker.isNetworkAvailable(host.context))
					{
						ActivationStore.requestActivation(this.host.context, serial, demoHandler);
					}
					else
					{
						checkAccess(false);
					}
				}
				else
				{
					ActivationStore.resetActivation(this.host.context);
					postResult(RejectReason.USAGE_PERIOD_EXPIRED);
				}
			}
		}
		else
		{
			checkAccess(false);
		}
		return null;
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.host.getUiHandler().postDelayed(this.delayedRunnable, delayed ? 500 : 0);
	}
}
