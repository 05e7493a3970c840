/*
 * Turns picture ids into drawables on a dedicated HandlerThread, so the engine's picture work runs
 * on that thread and not on the caller's. The constructor starts the thread and wraps its looper
 * in a BitmapCacheHandler that is handed this cache. Clients reach that handler only through the
 * Messenger. getCached reads the shared map directly, with no message round trip.
 */
package com.evrivo.core;

import android.graphics.drawable.BitmapDrawable;
import android.os.HandlerThread;
import android.os.Messenger;

import com.evrivo.wrappers.engine.JNIEngine;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Article pictures as drawables, made on the cache's own looper thread. A client sends the
 * messenger a message with arg1 = picture id and replyTo set; the answer is what = 1 with the
 * drawable (null when there is none) as obj. At most 100 pictures are kept, the oldest is dropped.
 */
public final class BitmapCache
{
	/**
	 * The synchronized wrapper locks each single call, so a check followed by a put still needs
	 * its own lock; LinkedHashMap keeps the entries in insertion order.
	 */
	final Map<Integer, BitmapDrawable> cache = Collections.synchronizedMap(new LinkedHashMap<Integer, BitmapDrawable>());
	private final JNIEngine engine;
	private final int width;
	private final float relation;
	private final Messenger messenger;

	public BitmapCache(JNIEngine engine, int width, float relation)
	{
		this.engine = engine;
		this.width = width;
		this.relation = relation;
		HandlerThread thread = new HandlerThread("BitmapCache");
		thread.start();
		this.messenger = new Messenger(new BitmapCacheHandler(this, thread.getLooper()));
	}

	BitmapDrawable loadDrawable(int id)
	{
		return this.engine.getWordPictureDrawable(id, this.width, this.relation);
	}

	public Messenger getMessenger()
	{
		return this.messenger;
	}

	/**
	 * A picture made before, or null.
	 */
	public BitmapDrawable getCached(int id)
	{
		return this.cache.get(id);
	}
}
