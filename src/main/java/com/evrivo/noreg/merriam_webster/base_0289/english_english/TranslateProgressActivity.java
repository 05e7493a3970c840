package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivo.core.AppController;
import com.evrivo.core.ImageProvider;
import com.evrivo.core.SearchListener;
import com.evrivo.core.search.ListenableSearchRequest;
import com.evrivo.core.search.SearchMode;

import java.io.InputStream;

/**
 * Looks up the word it is started with and shows the article (or not-found); links and the
 * words of the article open their articles, Back goes to the article viewed before.
 */
public class TranslateProgressActivity extends Activity implements SearchListener
{
	public static final String EXTRA_WORD = "word";
	public static final String EXTRA_LIST = "list";
	/**
	 * Makes the words of the text (the cref spans) open their articles when tapped.
	 */
	static final String WORD_SCRIPT = "<script>var c=document.querySelectorAll('span[shdd-cref]');for(var i=0;i<c.length;i++)"
			+ "c[i].onclick=function(){shdd.openWord(this.textContent);};</script>";

	private AppController controller;
	private ProgressBar progress;
	private TextView message;
	private WebView article;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translate);
		progress = (ProgressBar) findViewById(R.id.progress);
		message = (TextView) findViewById(R.id.message);
		article = (WebView) findViewById(R.id.article);
		article.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				return openLink(url);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url)
			{
				// the pictures of the article, "image://<id>"
				ImageProvider images = url.startsWith("image://") ? controller.getImageProvider() : null;
				InputStream in = images != null ? images.openStream(Uri.parse(url).getHost()) : null;
				return in != null ? new WebResourceResponse(images.getMimeType(), null, in) : null;
			}
		});
		// JavaScript must be on for WORD_SCRIPT's click handlers to run.
		article.getSettings().setJavaScriptEnabled(true);
		article.addJavascriptInterface(new ArticleWordBridge(this), "shdd");
		// The controller is set here, before any page is loaded, so the WebViewClient can already
		// use it.
		controller = ((LaunchApplication) getApplication()).getController();
		controller.setProgressActivity(this);
		String word = getIntent().getStringExtra(EXTRA_WORD);
		// Without a word no search starts and the progress bar stays as laid out.
		if (word != null)
		{
			// The list extra defaults to 0 when it is absent.
			ListenableSearchRequest request = new ListenableSearchRequest(word, SearchMode.DEFAULT,
					getIntent().getIntExtra(EXTRA_LIST, 0));
			request.setListener(this);
			controller.search(request);
		}
	}

	@Override
	protected void onDestroy()
	{
		// The registration is cleared only if it still points to this screen, so a newer screen
		// that took its place keeps its own.
		if (controller.getProgressActivity() == this)
			controller.setProgressActivity(null);
		super.onDestroy();
	}

	/**
	 * A link of the article, "link://<list>/<position>": the article at that position (what 14).
	 */
	boolean openLink(String url)
	{
		Uri uri = Uri.parse(url);
		if ("sound".equals(uri.getScheme()))
		{
			// a sound of the article: "sound://<word>"
			controller.playSound(Uri.decode(url.substring("sound://".length())));
			return true;
		}
		if (!"link".equals(uri.getScheme()))
			return false;
		Bundle data = new Bundle();
		String list = uri.getHost();
		data.putInt("dictId", list != null && list.length() > 0 ? Integer.parseInt(list) : controller.getDictionary().getCurrentList());
		data.putInt("position", Integer.parseInt(uri.getLastPathSegment()));
		send(14, data);
		return true;
	}

	/**
	 * A word of the article's text tapped (ArticleWordBridge): that word's article (what 13).
	 */
	void openWord(String word)
	{
		Bundle data = new Bundle();
		data.putString("word", word);
		data.putInt("dictId", controller.getDictionary().getCurrentList());
		data.putInt("wordId", -1);
		send(13, data);
	}

	private void send(int what, Bundle data)
	{
		// Message.obtain sets the handler as the target, so sendToTarget delivers the Bundle on
		// that handler's thread.
		Message msg = Message.obtain(controller.getTranslationHandler(), what);
		msg.setData(data);
		msg.sendToTarget();
	}

	@Override
	public void onBackPressed()
	{
		// Back first goes through the controller; only when goBack returns false does the screen
		// close normally.
		if (!controller.goBack())
			super.onBackPressed();
	}

	public void hideProgress()
	{
		progress.setVisibility(View.GONE);
	}

	public void showResult(String html)
	{
		message.setVisibility(View.GONE);
		article.setVisibility(View.VISIBLE);
		// If the page has no </body>, the script is not added and the words can't be tapped.
		article.loadDataWithBaseURL(null, html.replace("</body>", WORD_SCRIPT + "</body>"), "text/html", "utf-8", null);
	}

	public void showNotFound()
	{
		hideProgress();
		article.setVisibility(View.GONE);
		message.setVisibility(View.VISIBLE);
		message.setText(R.string.word_not_found);
	}

	/**
	 * Search progress the engine reports.
	 */
	@Override
	public void onProgress(int percentage)
	{
		progress.setProgress(percentage);
	}

	/**
	 * The word was found: its article follows.
	 */
	@Override
	public void onExecute()
	{
	}
}
