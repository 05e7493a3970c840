/*
 * Launches the app with the sample base, prints a text dump of the visible views and checks that
 * the search box is shown and the list name appears. describe walks the view tree depth-first and
 * skips anything not shown, so hidden branches add nothing to the dump.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the application as Android does (LaunchApplication, then the launcher DictionaryActivity)
 * with the sample base installed, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest
{
	@Test
	public void startShowsSearchScreen() throws Exception
	{
		DictionaryActivity activity = LookupTest.start();
		// Runs work posted during start-up so text set afterwards shows in the dump.
		ShadowLooper.idleMainLooper();
		StringBuilder screen = new StringBuilder();
		describe(activity.getWindow().getDecorView(), screen);
		System.out.println("First screen of " + activity.getTitle() + ":\n" + screen);
		EditText input = (EditText) activity.findViewById(R.id.input);
		assertTrue(input.isShown());
		assertTrue(screen.toString().contains("English Dictionary"));
	}

	private static void describe(View view, StringBuilder out)
	{
		if (!view.isShown())
			return;
		if (view instanceof TextView)
		{
			TextView text = (TextView) view;
			// One line per text view: its class name, its text and its hint when it has one.
			out.append("  ").append(view.getClass().getSimpleName()).append(": \"").append(text.getText())
					.append("\"").append(text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : "").append('\n');
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				describe(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
