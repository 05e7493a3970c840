/*
 * Tests the morphology path. A PRC base written with SoundTest.prc is read into a
 * DataMorphology-backed WordAnalyzer that maps forms to base words. MorphoFormsActivity renders
 * word-form tables into a WebView. Both cases open the sample base first, and analysis looks up
 * translation ids in its dictionary.
 */
package com.evrivo.morphology;

import static com.evrivo.sound.SoundTest.ints;
import static com.evrivo.sound.SoundTest.prc;
import static com.evrivo.sound.SoundTest.utf8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrivo.core.AppController;
import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.MorphologyLoader;
import com.evrivo.core.WordAnalyzer;
import com.evrivo.core.WordEntry;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.MorphoFormsActivity;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;
import com.evrivo.sound.SoundTest;
import com.evrivo.wrappers.morphology.DataMorphology;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * Base forms of words (the Java reader of a PRC morphology base) and the word-forms screen (the
 * native morphology).
 */
@RunWith(RobolectricTestRunner.class)
public class MorphologyTest
{
	@Test
	public void baseFormsFromThePrcBase() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		AppController controller = SoundTest.openSampleBase();
		// Writes MEN.prc into the data folder with a HEAD section and a FORM section. FORM holds
		// tab-separated lines of form, base and form name.
		prc(new File(AppUtils.getDataPath(context), "MEN.prc"),
				"HEAD", 0, ints(1, 2),
				"FORM", 0, utf8("went\tgo\tverb\ngoes\tgo\tverb\nw\u0435nt\tgo\tverb\ntrees\ttree\tnoun"));
		// The loaded flag is cleared before MorphologyLoader is built, and the analyzer it returns
		// must wrap DataMorphology.
		AppState.setLoaded(false);
		WordAnalyzer analyzer = new MorphologyLoader(context).getAnalyzer();
		assertTrue(analyzer.getWrapper() instanceof DataMorphology);

		// Capitalised Went still matches the lower-case line. It gives one translatable form, go
		// marked verb, with translationId equal to the exact id of go.
		WordEntry went = analyzer.analyze("Went", controller.getDictionary());
		assertEquals(1, went.forms.length);
		assertEquals("go", went.forms[0].word);
		assertArrayEquals(new String[] { "verb" }, went.forms[0].formNames);
		assertTrue(went.forms[0].translate);
		assertEquals(controller.getDictionary().findExactWord("go"), went.translationId);
		assertFalse(went.allMatch);

		assertNull(analyzer.analyze("fruit", controller.getDictionary()));
		assertNull(analyzer.analyze("w\u0435nt", controller.getDictionary()));
	}

	@Test
	public void formsScreenShowsATableForEachGroup() throws Exception
	{
		SoundTest.openSampleBase();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorphoFormsActivity.class)
				.putExtra(MorphoFormsActivity.EXTRA_WORD, "apples");
		MorphoFormsActivity screen = Robolectric.buildActivity(MorphoFormsActivity.class, intent).setup().get();
		WebView forms = (WebView) screen.findViewById(R.id.forms);
		// Up to 1000 rounds of 10 ms, about 10 s, idling the main looper until HTML is loaded into
		// the forms WebView.
		for (int i = 0; i < 1000 && shadowOf(forms).getLastLoadDataWithBaseURL() == null; i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}

		String html = shadowOf(forms).getLastLoadDataWithBaseURL().data;
		assertEquals("apples (apple)", ((TextView) screen.findViewById(R.id.forms_header)).getText().toString());
		// The word and the form name must appear as numeric character references that close a
		// span.
		assertTrue(html.contains("&#97;&#112;&#112;&#108;&#101;&#115;</span>"));
		assertTrue(html.contains("&#110;&#111;&#117;&#110;</span>"));
		// Splitting on a marker gives one more piece than it has matches, so minus 1 means exactly
		// two tables open and close.
		assertEquals(2, html.split("<table ").length - 1);
		assertEquals(2, html.split("</table>").length - 1);
		// The first table's first row starts with a two-column cell, a second table follows, and
		// the document ends after it.
		assertTrue(html.matches("(?s).*<table [^>]*><tr[^>]*><td colspan='2'>.*</table>.*<table [^>]*><tr .*</table></body></html>"));
		// The base apple carries the extra red class; the form apples does not.
		assertTrue(html.contains("<span class='column3 red'>apple</span>"));
		assertTrue(html.contains("<span class='column3'>apples</span>"));
	}
}
