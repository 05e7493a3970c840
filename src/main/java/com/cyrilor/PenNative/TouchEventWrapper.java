/*
 * Copies the first pointer's coordinates at construction, so later changes to the event leave them
 * unchanged.
 */
package com.cyrilor.PenNative;

import android.view.MotionEvent;

/** The touch point of a MotionEvent. */
public class TouchEventWrapper {
	public float x;
	public float y;

	public TouchEventWrapper(MotionEvent event) {
		x = event.getX();
		y = event.getY();
	}
}
