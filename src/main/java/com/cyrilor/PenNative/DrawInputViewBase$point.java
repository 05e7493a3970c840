package com.cyrilor.PenNative;

/** A stroke sample point: view coordinates and the SystemClock.elapsedRealtime() of the sample. */
public class DrawInputViewBase$point {
	public float x;
	public float y;
	public long time;

	public DrawInputViewBase$point(float x, float y, long time) {
		this.x = x;
		this.y = y;
		this.time = time;
	}
}
