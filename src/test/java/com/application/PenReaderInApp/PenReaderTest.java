/*
 * Drives the pen-input screens under Robolectric: the language list, the copybook activity it
 * starts, and handwriting recognition in PenReaderView. Strokes are point arrays built by line and
 * curve, then replayed by draw as one touch gesture. A recognition pass posts a
 * RECOGNIZEDIDENTIFIER message to the view's handler. The helpers therefore wait in real time and
 * idle the main looper to deliver that message. The open helper draws a first frame before any
 * stroke is sent.
 */
package com.application.PenReaderInApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilor.PenNative.HardcodedConstants;
import com.cyrilor.PenNative.PenReaderSupportedLangsClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PenReaderTest {

	@Test
	public void languageListShowsTheAppLanguageAndOpensItsCopybook() {
		Intent intent = new Intent().putExtra("SAVE_LANGUAGE_ID", 0);
		SelectCBLang activity = Robolectric.buildActivity(SelectCBLang.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(android.R.id.title);
		assertEquals("Handwriting input", title.getText().toString());
		// android.R.id.content of the app's layout, below the title (the window's own frame has that id too)
		ListView list = (ListView) ((LinearLayout) ((LinearLayout) title.getParent()).getChildAt(1)).getChildAt(0);
		// 0xFFFFFFFF is opaque white in ARGB, so the list must sit on a solid white ColorDrawable;
		// any other Drawable type fails the cast.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) list.getBackground()).getColor());
		// Both sides of the dictionary are English: one row.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("English", list.getAdapter().getItem(0));
		// the end marker keeps its own code and is no language
		assertEquals(0x34, HardcodedConstants.crmLanguage.crmLanguageEnd.getCode());
		assertFalse(PenReaderSupportedLangsClass.getLanguages().contains(HardcodedConstants.crmLanguage.crmLanguageEnd));

		// Clicking row 0 must start PRCopyBookLetter. That activity is then built from the
		// captured intent, so the extras the list put in it reach the copybook, whose title must
		// name the chosen language.
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PRCopyBookLetter.class.getName(), started.getComponent().getClassName());
		PRCopyBookLetter copybook = Robolectric.buildActivity(PRCopyBookLetter.class, started).setup().get();
		assertEquals("English", ((TextView) copybook.findViewById(android.R.id.title)).getText().toString());
		// a pane laid out from attributes keeps them
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/edit")
				.addAttribute(android.R.attr.padding, "7px").build();
		// The pane is built from an AttributeSet, not inflated, and the id and the 7px padding
		// must survive the two-argument constructor.
		PenReaderView pane = new PenReaderView(copybook, attrs);
		assertEquals(android.R.id.edit, pane.getId());
		assertEquals(7, pane.getPaddingLeft());
	}

	@Test
	public void strokesAreRecognisedIntoTheEditText() throws Exception {
		PenReaderView view = open();
		// A circle of radius 40 around (60, 150) has 37 points that start and end at (100, 150),
		// and it must come back as o.
		draw(view, circle(60, 150));
		assertEquals("o", awaitText(view, "o"));
	}

	@Test
	public void strokeWrittenDuringAPassIsRecognisedNext() throws Exception {
		PenReaderView view = open();
		draw(view, line(150, 100, 150, 200));
		// awaitPass returns once the line's result is queued, before the looper delivers it. The
		// arc drawn next therefore arrives while that pass is still outstanding, and both strokes
		// must still end as lc.
		awaitPass(view);
		// The first pass has not been handed back yet: the next stroke waits as pending.
		draw(view, arc(240, 150));
		assertEquals("lc", awaitText(view, "lc"));
	}

	private static PenReaderView open() {
		Intent intent = new Intent().putExtra(HardcodedConstants.EXTERNAL_NEW_LANGUAGE_ID,
				String.valueOf((int) HardcodedConstants.crmLanguage.crmLanguageEnglish.getCode()));
		PRCopyBookLetter activity = Robolectric.buildActivity(PRCopyBookLetter.class, intent).setup().get();
		PenReaderView view = activity.penView;
		// The first frame, which the system draws before any touch (the view takes none until drawn).
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		return view;
	}

	/** Hands finished passes to the view until its text is the expected one (or 5 s passed). */
	private static String awaitText(PenReaderView view, String expected) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 s. Each round sleeps so the pass can finish, then
		// idles the main looper so the posted result reaches editText.
		for (int i = 0; i < 500 && !expected.equals(view.editText.getText().toString()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view.editText.getText().toString();
	}

	/** Waits (real time) until the pass running on the view's timer has posted its end to the view. */
	private static void awaitPass(PenReaderView view) throws InterruptedException {
		// This only inspects the queue and never idles the looper, so the message stays
		// undelivered for the caller's next stroke.
		for (int i = 0; i < 500 && !view.handler.hasMessages(HardcodedConstants.RECOGNIZEDIDENTIFIER); i++) {
			Thread.sleep(10);
		}
		assertTrue("no recognition pass came back", view.handler.hasMessages(HardcodedConstants.RECOGNIZEDIDENTIFIER));
	}

	private static void draw(View view, float[] xy) {
		// Every event uses t as both down time and event time. The first pair is ACTION_DOWN, each
		// later pair is ACTION_MOVE, and the last pair is repeated for ACTION_UP.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i < xy.length; i += 2) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}

	private static float[] line(float x0, float y0, float x1, float y1) {
		// Eleven points in tenths of the way; for (150, 100) to (150, 200), y runs 100, 110, ...,
		// 200 while x stays fixed.
		float[] xy = new float[22];
		for (int i = 0; i <= 10; i++) {
			xy[2 * i] = x0 + (x1 - x0) * i / 10;
			xy[2 * i + 1] = y0 + (y1 - y0) * i / 10;
		}
		return xy;
	}

	private static float[] curve(float cx, float cy, int fromDeg, int toDeg) {
		// Points every 10 degrees on a radius-40 circle, with both ends included: 0 to 360 gives n
		// = 37, and 50 to 310 gives n = 27. Screen y grows downwards.
		int n = (toDeg - fromDeg) / 10 + 1;
		float[] xy = new float[2 * n];
		for (int i = 0; i < n; i++) {
			double a = Math.toRadians(fromDeg + 10 * i);
			xy[2 * i] = (float) (cx + 40 * Math.cos(a));
			xy[2 * i + 1] = (float) (cy + 40 * Math.sin(a));
		}
		return xy;
	}

	private static float[] circle(float cx, float cy) {
		return curve(cx, cy, 0, 360);
	}

	/** Open to the right, like a 'c'. */
	private static float[] arc(float cx, float cy) {
		// Skips the 100 degrees around angle 0, to the right of the centre, which leaves the gap
		// on the right.
		return curve(cx, cy, 50, 310);
	}
}
