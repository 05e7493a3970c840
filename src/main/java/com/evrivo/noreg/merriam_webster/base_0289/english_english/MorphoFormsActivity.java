/*
 * Runs the morphology analysis of a word off the UI thread, then shows the word with its base form
 * in the header and the rendered forms in a WebView. onCreate starts the background job, and
 * loadForms fills baseId and html there. The refresh is posted with runOnUiThread only after
 * loadForms returns, so both fields are set before the UI thread reads them.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrivo.core.AppController;
import com.evrivo.core.WordEntry;

import java.util.HashMap;

/**
 * Shows the word forms of the word it is started with (extra "word"): the tables of every part of
 * speech of its base form.
 */
public class MorphoFormsActivity extends Activity
{
	public static final String EXTRA_WORD = "word";

	/**
	 * Forms of the base form by part of speech, fetched once each.
	 */
	final HashMap formsCache = new HashMap();
	String baseId;
	AppController engine;
	private String word;
	private String html;
	private TextView header;
	private WebView forms;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morpho_forms);
		header = (TextView) findViewById(R.id.forms_header);
		forms = (WebView) findViewById(R.id.forms);
		engine = ((LaunchApplication) getApplication()).getController();
		word = getIntent().getStringExtra(EXTRA_WORD);
		engine.runInBackground(new Runnable()
		{
			@Override
			public void run()
			{
				loadForms();
				runOnUiThread(new FormsRefreshRunnable(MorphoFormsActivity.this));
			}
		});
	}

	/**
	 * Analyses the word and renders the forms of its first base form.
	 */
	private void loadForms()
	{
		WordEntry entry = word != null ? engine.getMorphology().analyze(word, engine.getDictionary()) : null;
		if (entry == null)
		{
			// With no word or no analysis, the renderer still gets a word, empty when the extra
			// was missing, so html is never left null.
			html = new HtmlFormsRenderer(this).buildHtml(word != null ? word : "");
			return;
		}
		baseId = entry.forms[0].word;
		html = new HtmlFormsRenderer(this).buildHtml(word, entry.forms[0].formNames);
	}

	void refreshHeader()
	{
		// For example, word "ran" with base "run" shows "ran (run)"; a missing or identical base
		// shows the word alone.
		header.setText(baseId != null && !baseId.equals(word) ? word + " (" + baseId + ")" : word);
	}

	void refreshForms()
	{
		forms.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
