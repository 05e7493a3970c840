/*
 * Checks that the launcher's options menu opens its screens. choose builds the menu into a
 * RoboMenu and selects an item by its title, and opened also takes the intent that selection
 * started, optionally checking the target class. The test walks the items in turn; each opened
 * call consumes the next started intent, so every item is checked on its own.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.application.PenReaderInApp.SelectCBLang;
import com.evrivo.core.AboutPage;
import com.evrivo.core.BrowserLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The search screen's options menu opens the screens that nothing else in the app opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	/** Chooses the item of that title in the launcher's options menu. */
	static void choose(DictionaryActivity activity, int title)
	{
		RoboMenu menu = new RoboMenu(activity);
		// The menu is rebuilt on every choose, so lookup by title sees exactly what
		// onCreateOptionsMenu adds, and the selection must report it was handled.
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(title)));
	}

	private static Intent opened(DictionaryActivity activity, int title, Class<?> screen)
	{
		choose(activity, title);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Null skips the class check for items that start an implicit intent, such as help.
		if (screen != null)
			assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void eachItemOpensItsScreen() throws Exception
	{
		DictionaryActivity activity = LookupTest.start();
		((EditText) activity.findViewById(R.id.input)).setText("apple");
		assertEquals("apple", opened(activity, R.string.menu_word_forms, MorphoFormsActivity.class).getStringExtra(MorphoFormsActivity.EXTRA_WORD));
		assertTrue(opened(activity, R.string.pen_reader_title, SelectCBLang.class).getExtras().containsKey("SAVE_LANGUAGE_ID"));
		opened(activity, R.string.menu_news, NewsActivity.class);
		opened(activity, R.string.menu_about, AboutPage.class);
		Intent help = opened(activity, R.string.menu_help, null);
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals(BrowserLauncher.getHelpUrl(activity), help.getDataString());
		// Registering opens a dialog rather than a screen, so it is checked through ShadowDialog.
		choose(activity, R.string.register);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.part1).isShown());
	}
}
