/*
 * Drives the dictionary's look-up flow end to end under Robolectric. install copies the sample
 * base from stubs/data into the app's base folder, start launches DictionaryActivity, and lookUp
 * types a word, presses Go and builds the TranslateProgressActivity from the intent the launcher
 * started. Articles arrive asynchronously, so every step that changes the page is followed by
 * await, which pumps the main looper until the WebView holds HTML other than the previous page or
 * the not-found message appears. tap and follow pass the current page into await so each
 * navigation waits for its own result, and text strips scripts and tags so assertions see only
 * visible words.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evrivo.core.DataPaths;
import com.evrivo.core.history.HistoryDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Look-ups as the screens run them: Go in the search box, the article shown, not-found, the
 * clear strip, links, switching the list and going back.
 */
@RunWith(RobolectricTestRunner.class)
public class LookupTest
{
	/**
	 * Installs the sample base into the base folder: stubs/data as it is laid out, with its sound folder.
	 */
	public static void install() throws Exception
	{
		// Relative paths resolve against the working directory, so the tests must run where
		// stubs/data exists.
		Path data = Paths.get("stubs/data");
		// The sound tests write their PRC files under this same folder for index 0, so it is where
		// the opened base is looked for.
		Path bases = Paths.get(DataPaths.getPath(RuntimeEnvironment.getApplication(), 0));
		try (Stream<Path> files = Files.walk(data))
		{
			// Files.walk also yields directories, hence the filter; casting the iterator to an
			// Iterable lets the loop body throw the checked IOException of copy, which a forEach
			// lambda could not.
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
			{
				// The relative path keeps the sample layout, e.g.
				// stubs/data/sound/engl0289_apple.wav lands at <bases>/sound/engl0289_apple.wav;
				// REPLACE_EXISTING lets several installs in one run overwrite earlier copies.
				Path target = bases.resolve(data.relativize(file).toString());
				Files.createDirectories(target.getParent());
				Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/**
	 * Installs the sample base and starts the launcher screen.
	 */
	static DictionaryActivity start() throws Exception
	{
		install();
		// setup() runs create, start and resume, so the search screen is laid out before a test
		// touches it.
		return Robolectric.buildActivity(DictionaryActivity.class).setup().get();
	}

	private static TranslateProgressActivity lookUp(DictionaryActivity activity, String word)
	{
		EditText input = (EditText) activity.findViewById(R.id.input);
		input.setText(word);
		// Go makes the launcher start the result screen; Robolectric only records that intent, so
		// the next line builds the activity from it by hand.
		input.onEditorAction(EditorInfo.IME_ACTION_GO);
		return Robolectric.buildActivity(TranslateProgressActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
	}

	private static String text(String html)
	{
		// Scripts go first, because tag stripping would leave their bodies as text; without DOTALL
		// the greedy .* only spans one line, from the first <script> to the last </script> on it.
		return html.replaceAll("<script>.*</script>", "").replaceAll("<[^>]*>", "");
	}

	private static String html(TranslateProgressActivity screen)
	{
		WebView view = (WebView) screen.findViewById(R.id.article);
		// Stays null until the WebView has loaded a page, which is how a not-found result is told
		// apart from an article.
		return shadowOf(view).getLastLoadDataWithBaseURL() != null ? shadowOf(view).getLastLoadDataWithBaseURL().data : null;
	}

	/**
	 * Runs the main looper until the screen shows an article other than the one before it, or
	 * not-found.
	 */
	private static String await(TranslateProgressActivity screen, String before) throws InterruptedException
	{
		// Up to 500 rounds with a 10 ms sleep, about five seconds, since the article is built off
		// the main thread and posted back.
		for (int i = 0; i < 500; i++)
		{
			ShadowLooper.idleMainLooper();
			String html = html(screen);
			// Comparing with the page shown before stops an immediate return while the old article
			// is still loaded; null as before accepts the first article, and on not-found the
			// current HTML, possibly null, is returned.
			if ((html != null && !html.equals(before)) || screen.findViewById(R.id.message).getVisibility() == View.VISIBLE)
				return html;
			Thread.sleep(10);
		}
		// Past the limit the last page is returned without failing, and the caller's assertions
		// report the timeout.
		return html(screen);
	}

	/**
	 * Clicks the article's link whose text holds the word (a "link://" position link, what 14).
	 */
	private static String follow(TranslateProgressActivity screen, String html, String word) throws Exception
	{
		// Group 1 is the href and group 2 the anchor's inner markup; the (?!</a>) guard keeps one
		// match from running on into the next link.
		Matcher link = Pattern.compile("<a href=\"(link://[^\"]*)\"[^>]*>((?:(?!</a>).)*)</a>").matcher(html);
		while (link.find())
		{
			// Inner tags are removed so a word wrapped in markup inside the link still matches
			// exactly.
			if (link.group(2).replaceAll("<[^>]*>", "").equals(word))
			{
				WebView view = (WebView) screen.findViewById(R.id.article);
				// Calling the WebView client directly is how the click is made; true means the
				// screen handled the link itself instead of letting the WebView navigate.
				assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
				return await(screen, html);
			}
		}
		throw new AssertionError("no link to " + word + " in " + html);
	}

	/**
	 * Taps a word of the article's text: the page's script calls the bridge (what 13).
	 */
	private static String tap(TranslateProgressActivity screen, String html, String word) throws Exception
	{
		// Checks that the word is visible and that the page wires its words to the shdd bridge,
		// then calls the bridge object as the page's script would.
		assertTrue(html, text(html).contains(word));
		assertTrue(html.contains("shdd.openWord(this.textContent)"));
		WebView view = (WebView) screen.findViewById(R.id.article);
		((ArticleWordBridge) shadowOf(view).getJavascriptInterface("shdd")).openWord(word);
		return await(screen, html);
	}

	@Test
	public void goShowsArticleOfWord() throws Exception
	{
		TranslateProgressActivity screen = lookUp(start(), "apple");
		String html = await(screen, null);
		assertTrue(html, text(html).contains("The round fruit of a tree"));
		// Once the article is shown the progress indicator is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
		// the finished search cleared the handler's busy state (what 6)
		assertFalse(((LaunchApplication) screen.getApplication()).getController().getTranslationHandler().isBusy());
	}

	@Test
	public void unknownWordShowsNotFound() throws Exception
	{
		TranslateProgressActivity screen = lookUp(start(), "zebra");
		await(screen, null);
		TextView message = (TextView) screen.findViewById(R.id.message);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(screen.getString(R.string.word_not_found), message.getText().toString());
		// Not-found leaves the WebView with no page loaded at all.
		assertEquals(null, html(screen));
	}

	@Test
	public void clearStripEmptiesSearchBox() throws Exception
	{
		EditText input = (EditText) start().findViewById(R.id.input);
		input.setText("apple");
		long now = SystemClock.uptimeMillis();
		// The first touch lands near the left edge and must keep the text.
		input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
		assertEquals("apple", input.getText().toString());
		// Two pixels from the right edge is on the clear strip, which empties the box.
		input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, input.getWidth() - 2, 5, 0));
		assertEquals("", input.getText().toString());
	}

	@Test
	public void linksAndWordsOpenArticlesAndBackReturns() throws Exception
	{
		TranslateProgressActivity screen = lookUp(start(), "apple");
		String apple = await(screen, null);
		// Each page is passed on so the wait returns only after the next article replaces it.
		String tree = tap(screen, apple, "tree");
		assertTrue(tree, text(tree).contains("woody trunk"));
		screen.onBackPressed();
		apple = await(screen, tree);
		assertTrue(apple, text(apple).contains("The round fruit of a tree"));
		String fruit = follow(screen, apple, "fruit");
		assertTrue(fruit, text(fruit).contains("holds its seeds"));
		// Following a link records the target word once in the history table.
		assertEquals(1, DatabaseUtils.queryNumEntries(new HistoryDbHelper(screen).getReadableDatabase(), "history_items",
				"Word = ?", new String[] { "fruit" }));
		screen.onBackPressed();
		assertTrue(text(await(screen, fruit)).contains("The round fruit of a tree"));
		screen.onBackPressed();
		// With only the first article left, back finishes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void linkOutsideBaseShowsNotFound() throws Exception
	{
		TranslateProgressActivity screen = lookUp(start(), "tree");
		// orchard is linked from the tree article but is missing from the base, so following it
		// shows not-found.
		follow(screen, await(screen, null), "orchard");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.message).getVisibility());
	}

	@Test
	public void directionButtonSwitchesList() throws Exception
	{
		DictionaryActivity activity = start();
		TextView direction = (TextView) activity.findViewById(R.id.direction);
		assertTrue(direction.getText().toString().startsWith("English Dictionary"));
		// Each click toggles the list, from the dictionary to idioms and back again.
		direction.performClick();
		assertTrue(direction.getText().toString().startsWith("English Idioms"));
		// go bananas is found only in the idioms list; after switching back the same query must
		// give the not-found message.
		TranslateProgressActivity screen = lookUp(activity, "go bananas");
		assertTrue(text(await(screen, null)).contains("very excited"));
		direction.performClick();
		screen = lookUp(activity, "go bananas");
		await(screen, null);
		assertFalse(screen.findViewById(R.id.message).getVisibility() != View.VISIBLE);
	}
}
