/*
 * Central object built once on the main thread. It loads the engine library and opens the word
 * base with its sound base, history and list selector, then turns search and navigation requests
 * into articles. Look-ups post messages (3 to TranslationHandler, 12 to the dictionary's handler).
 * Showing an article records it in the back stack, navigation and history, then selects and
 * translates it on the executor under the dictionary's monitor. The progress screen has one
 * navigation history at a time, which is reset when a new screen is set.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrivo.core.history.HistoryManager;
import com.evrivo.core.history.NavigationStack;
import com.evrivo.core.loadbase.BaseFileType;
import com.evrivo.core.loadbase.BaseLoader;
import com.evrivo.core.loadbase.DictionaryFileInfo;
import com.evrivo.core.search.SearchRequest;
import com.evrivo.jni.engine.Native;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.TranslateProgressActivity;
import com.evrivo.sound.AbstractSoundSource;
import com.evrivo.sound.SdcSoundSource;
import com.evrivo.sound.SoundFileCache;
import com.evrivo.sound.SoundSourceManager;
import com.evrivo.translation.HtmlArticleBuilder;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.builder.ArticleBuilder;
import com.evrivo.translation.style.StyleSource;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application's controller: it opens the dictionary, owns the article builders, the executor
 * and the handlers, and shows the articles the look-ups find.
 */
public final class AppController implements StyleSource
{
	/**
	 * File name of the dictionary engine library in the application's native library folder.
	 */
	public static final String ENGINE_LIBRARY = "libsldengine.so";

	public Context context;
	public Activity activity;
	/**
	 * Cached pool: a background job gets a new thread when none is idle, and idle threads are
	 * reused.
	 */
	public ExecutorService executor = Executors.newCachedThreadPool();
	public Handler messageHandler;
	public ArticleBuilder articleBuilder;
	/**
	 * articleBuilder starts as this same builder; alternateBuilder is a second, separate instance.
	 */
	public ArticleBuilder defaultBuilder;
	public ArticleBuilder alternateBuilder;
	public Runnable translationRunnable;
	public DictionaryRegistry dictionaryManager;
	public HistoryManager historyManager;
	public final ActivationManager activationManager = new ActivationManager(this);

	private final Handler uiHandler;
	private final TranslationHandler translationHandler;
	private TranslateProgressActivity progressActivity;
	private DictionaryGroup dictionaryGroup;
	private DictionarySelector selector;
	/**
	 * Replaced, not cleared, by setProgressActivity, so each progress screen starts with a fresh
	 * one.
	 */
	private NavigationHistory navigation = new NavigationHistory();
	/**
	 * Back stack of WordItems: display pushes onto it and goBack pops from it.
	 */
	private final NavigationStack articles = new NavigationStack();
	/**
	 * Starts as regDemo, so checkRegistration fails unless aCan is set, until onActivated runs.
	 */
	private RegistrationState registrationState = RegistrationState.regDemo;
	private MorphologyLoader morphology;
	private SoundSourceManager soundSources;

	/**
	 * Must run on the main thread: the handlers belong to its looper.
	 */
	public AppController(Context context)
	{
		this.context = context;
		this.uiHandler = new Handler(Looper.getMainLooper());
		this.messageHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message message)
			{
				// what 5: the search ended with the error code in arg1
				if (message.what == 5 && message.arg1 != 0)
					showNotFound();
			}
		};
		this.translationHandler = new TranslationHandler(this);
		this.defaultBuilder = this.articleBuilder = new HtmlArticleBuilder(this);
		this.alternateBuilder = new HtmlArticleBuilder(this);

		// The engine library must load before anything below touches native code; its path is the
		// app's native library folder plus ENGINE_LIBRARY.
		Native.load(new File(context.getApplicationInfo().nativeLibraryDir, ENGINE_LIBRARY).getPath());
		// Set right after the load; isSoundStorageReady also reports this flag.
		AppState.setLoaded(true);
		this.morphology = new MorphologyLoader(context);
		AppState.setMorphBase(this.morphology.getAnalyzer().isReady());
		this.soundSources = new SoundSourceManager(context, this.translationHandler);
		this.dictionaryManager = new DictionaryRegistry(context);
		this.historyManager = new HistoryManager(context);
		// Runs last because it needs the registry and history manager made just above. With no
		// base installed it returns false, and the constructor still completes.
		openDictionary();
	}

	/**
	 * Opens the installed word base unless one is open; false when none is installed yet.
	 */
	public final boolean openDictionary()
	{
		if (getDictionary() != null)
			return true;
		// With nothing installed, the selector stays null and no handler is attached until a later
		// call succeeds.
		if (!this.dictionaryManager.open())
			return false;
		Dictionary dictionary = getDictionary();
		// The handler is attached before anything that may post through it.
		dictionary.setHandler(this.translationHandler);
		openSoundBase(dictionary);
		// the migration moves through the lists; the selector then sets the list it keeps
		this.historyManager.restoreOldHistory(this.dictionaryManager);
		this.selector = new DictionarySelector(this.dictionaryManager);
		this.selector.applyCurrent();
		return true;
	}

	/**
	 * Finds the request's word in the dictionary's current list and sends its item to be shown
	 * (what 12). Returns 0, or 1 when the list does not hold the word.
	 */
	public static int performSearch(Dictionary dictionary, SearchRequest request)
	{
		WordItem item;
		// Takes the same monitor as display's background job, so a search cannot interleave with
		// selecting and translating.
		synchronized (dictionary)
		{
			item = dictionary.findWordItem(request.text.trim(), -1, true);
		}
		// Word index -1 means there is no entry: returns 1 without running the request or posting.
		if (item.getWordIndex() == -1)
			return 1;
		// The request runs on the caller's thread, before the message is posted.
		request.execute();
		Message.obtain(dictionary.getHandler(), 12, item).sendToTarget();
		return 0;
	}

	/**
	 * Opens the sound base of the dictionary's language (from the sound folder) as its sound provider.
	 */
	private void openSoundBase(Dictionary dictionary)
	{
		// Every sound file of the dictionary's language is opened; when there are several, the
		// provider is the last one opened.
		for (Object file : BaseLoader.getInstance(context).getFiles(BaseFileType.SOUND))
		{
			DictionaryFileInfo info = (DictionaryFileInfo) file;
			if (info.language.equals(dictionary.getFile().language))
			{
				soundSources.openSource(info);
				dictionary.setSoundProvider(soundSources.getSource(Index.byLanguage(info.language).getId()));
			}
		}
	}

	/**
	 * Plays the word from the dictionary's sound base: a PRC base through SoundLoader, an SDC base
	 * through its engine (what reaches TranslationHandler.enqueueAudio). A word it lacks plays nothing.
	 */
	public final void playSound(String word)
	{
		Dictionary dictionary = getDictionary();
		AbstractSoundSource source = dictionary != null ? dictionary.getSoundProvider() : null;
		// No dictionary, no provider, or a word the source does not find all end as -1 and play
		// nothing.
		int index = source != null ? source.findWordIndex(getCurrentItem(), word) : -1;
		if (index == -1)
			return;
		if (source instanceof SoundFileCache)
			runInBackground(new SoundLoader(this, word, dictionary, index, null));
		else if (source instanceof SdcSoundSource)
			((SdcSoundSource) source).playSound(index);
	}

	/**
	 * The analyser of the first morphology base (the second follows as its next).
	 */
	public final WordAnalyzer getMorphology()
	{
		return morphology.getAnalyzer();
	}

	public final TranslationHandler getTranslationHandler()
	{
		return translationHandler;
	}

	public final Dictionary getDictionary()
	{
		return dictionaryManager.getCurrentDictionary();
	}

	/**
	 * The text a block shows.
	 */
	public final String getBlockText(ArticleBlock block)
	{
		return block.text;
	}

	/**
	 * The item whose article is shown (null before the first).
	 */
	public final WordItem getCurrentItem()
	{
		return (WordItem) articles.current();
	}

	/**
	 * The pictures of the articles; null while no dictionary is open.
	 */
	public final ImageProvider getImageProvider()
	{
		// Builds a new DictionaryImageSource on every call.
		return getDictionary() != null ? new DictionaryImageSource(getDictionary()) : null;
	}

	public final DictionarySelector getSelector()
	{
		return selector;
	}

	public final DictionaryGroup getDictionaryGroup()
	{
		return dictionaryGroup;
	}

	public final Handler getUiHandler()
	{
		return uiHandler;
	}

	public final void runInBackground(Runnable runnable)
	{
		// A null runnable is ignored instead of reaching the executor.
		if (runnable != null)
			executor.execute(runnable);
	}

	public final TranslateProgressActivity getProgressActivity()
	{
		return progressActivity;
	}

	/**
	 * A new progress screen starts its own history of viewed articles.
	 */
	public final void setProgressActivity(TranslateProgressActivity activity)
	{
		this.progressActivity = activity;
		// Setting null drops the screen but keeps the article history.
		if (activity != null)
		{
			articles.clear();
			navigation = new NavigationHistory();
			// The fresh navigation is tied to the dictionary open at this moment.
			navigation.setDictionary(getDictionary());
		}
	}

	/**
	 * Looks the text up in the current list; the article or not-found reaches the progress screen.
	 */
	public final void search(SearchRequest request)
	{
		// Only posts what 3 with the request; the look-up happens when TranslationHandler handles
		// it.
		Message.obtain(translationHandler, 3, request).sendToTarget();
	}

	/**
	 * A found word (what 12).
	 */
	public final void showWordItem(WordItem item)
	{
		// All three entry points record the item; only goBack shows an article without recording
		// it.
		display(item, true);
	}

	/**
	 * A word followed from a link (what 13).
	 */
	public final void openWordItem(WordItem item)
	{
		display(item, true);
	}

	/**
	 * An article by its position (what 14).
	 */
	public final void showArticle(WordItem item)
	{
		display(item, true);
	}

	public final void showNotFound()
	{
		// Nothing happens when there is no progress screen or when it is finishing.
		if (progressActivity != null && !progressActivity.isFinishing())
			progressActivity.showNotFound();
	}

	/**
	 * Shows the article viewed before the current one; false at the first.
	 */
	public final boolean goBack()
	{
		if (!articles.hasBack())
			return false;
		WordItem item = (WordItem) articles.back();
		// Moves back together with the article stack so the two stay in step.
		navigation.moveBack();
		// With record false the item is not pushed again, so repeated back moves walk down the
		// stack.
		display(item, false);
		return true;
	}

	private void display(final WordItem item, boolean record)
	{
		final Dictionary dictionary = getDictionary();
		// An item that was not found shows not-found and records nothing.
		if (item.getWordIndex() == -1)
		{
			showNotFound();
			return;
		}
		if (record)
		{
			articles.push(item);
			navigation.add(item.getWordIndex());
			// History time is kept in whole seconds, e.g. 12345678 ms is stored as 12345.
			historyManager.add(item.getWord(), item.getIndexList(), Long.valueOf(System.currentTimeMillis() / 1000L));
		}
		runInBackground(new Runnable()
		{
			@Override
			public void run()
			{
				// Select and translate run under the dictionary's monitor, the lock performSearch
				// also takes, so the two never run at once on one dictionary. Navigation is
				// reapplied between the two steps.
				synchronized (dictionary)
				{
					dictionary.selectDictionary(item.getIndexList());
					navigation.reapply();
					dictionary.translate(item.getWordIndex());
				}
			}
		});
	}

	/**
	 * Runs the start-up registration check; onStart runs on the main thread as it begins,
	 * replyHandler gets 200 (may run) or 201 (obj RejectReason).
	 */
	public final void startActivation(Handler replyHandler, Runnable onStart)
	{
		ActivationTask task = new ActivationTask(this, false);
		// Set before execute so the task already holds it when it starts.
		task.delayedRunnable = onStart;
		task.execute(new Handler[] { replyHandler });
	}

	public final RegistrationState getRegistrationState()
	{
		return registrationState;
	}

	public final void setRegistrationState(RegistrationState state)
	{
		this.registrationState = state;
	}

	/**
	 * The registration check of the start: true when the application may run (in the state the
	 * licence answer left).
	 */
	public final boolean checkRegistration(boolean aCan, boolean fromInet, boolean notify)
	{
		// Only aCan and the state count: e.g. with aCan false, regDemo gives false and regOk gives
		// true.
		return aCan || registrationState != RegistrationState.regDemo;
	}

	public final void onActivated()
	{
		// After this, checkRegistration passes whatever aCan is.
		setRegistrationState(RegistrationState.regOk);
	}
}
