package com.application.PenReaderInApp;

import android.os.SystemClock;

/** Task that periodically updates the PenReaderView and re-schedules itself every 100 ms. */
final class PenReaderPollTask 
implements Runnable 
{
	//------------------------------------------------------------
	private PenReaderView view;
	//------------------------------------------------------------

	/** Construct this Runnable with the indicated parent view.  */
	PenReaderPollTask(PenReaderView v) 
	{

		view=v;
	}
	
	//------------------------------------------------------------

	/** Invoke the periodic view.periodicUpdate() call and re-schedule this
	 *  event. */
	@Override
	public final void run() 
	{
		view.periodicUpdate();
		
		synchronized(view.lock) 
		{
			
			// The next run is 100 ms after this update finishes, so the period is 100 ms plus the
			// update time. If the update throws, nothing is rescheduled.
			view.handler.postAtTime(this, SystemClock.uptimeMillis() + 100);
		}
		
	}
	
}
