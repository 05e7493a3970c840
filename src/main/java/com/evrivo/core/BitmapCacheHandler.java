/*
 * Loads a drawable for the key in arg1 on its Looper's thread, caches it and sends it back to the
 * message's replyTo with what 1.
 */
package com.evrivo.core;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

final class BitmapCacheHandler extends Handler
{
	final BitmapCache owner;

	public BitmapCacheHandler(BitmapCache bitmapCache, Looper looper)
	{
		super(looper);
		this.owner = bitmapCache;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		
		int key = message.arg1;
		
		BitmapDrawable result = owner.loadDrawable(key);
		owner.cache.put(key, result);
		// Keeps the cache near 100 entries by dropping whatever key the key set yields first after
		// each insert.
		if (owner.cache.size() > 100)
		{
			owner.cache.remove(owner.cache.keySet().iterator().next());
		}
		try
		{
			message.replyTo.send(this.obtainMessage(1, result));
		}
		catch (RemoteException e)
		{
			e.printStackTrace();			
		}
	}
}
