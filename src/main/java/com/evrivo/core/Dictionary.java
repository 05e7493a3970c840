/*
 * Wraps one base file and its engine. The constructor creates an EngineHandle and takes its
 * JNIEngine, and open() initializes the handle and re-applies the remembered word list. Look-ups,
 * word items and translations then go to that engine. The current list is held both here and in
 * the engine, so setCurrentList is the way to change it and keep the two matched. translate and
 * extractImage share this object's lock, so a translation never runs while extractImage has the
 * list switched.
 */
package com.evrivo.core;

import android.content.Context;
import android.os.Handler;

import com.evrivo.core.loadbase.DictionaryFileInfo;
import com.evrivo.guard.ActivationStore;
import com.evrivo.jni.engine.Native;
import com.evrivo.sound.AbstractSoundSource;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;

/**
 * An open dictionary base: the engine (through EngineHandle/JNIEngine) answers the look-ups of
 * the current word list.
 */
public final class Dictionary
{
	private final Context context;
	private final EngineHandle handle;
	private final JNIEngine engine;
	private final DictionaryFileInfo file;
	private boolean available = false;
	/**
	 * Mirrors the engine's current word list; open() pushes it to the engine.
	 */
	private int currentList = 0;
	private int currentEntry = -1;
	private Handler handler;
	private AbstractSoundSource soundProvider;
	/**
	 * Fetched once from the engine by getStyles and reused after that.
	 */
	private ArrayList styles;

	public Dictionary(Context context, DictionaryFileInfo file)
	{
		this.context = context;
		this.file = file;
		this.handle = new EngineHandle(context);
		this.engine = handle.getEngine();
	}

	/**
	 * Opens the base file in its folder; the engine works in the data folder.
	 */
	public final void open()
	{
		handle.initialize(file.getPath(context), file.getFileName());
		available = true;
		// Re-applies currentList to the newly initialized engine; it is 0 on a first open.
		setCurrentList(currentList);
	}

	public final JNIEngine getEngine()
	{
		return engine;
	}

	public final DictionaryFileInfo getFile()
	{
		return file;
	}

	/**
	 * The engine posts its blocks, translation flags and search progress to this handler.
	 */
	public final void setHandler(Handler handler)
	{
		this.handler = handler;
		engine.setHandler(handler);
	}

	public final Handler getHandler()
	{
		return handler;
	}

	public final boolean isAvailable()
	{
		return available;
	}

	public final int getNumberOfLists()
	{
		return engine.getNumberOfLists();
	}

	public final String getListName(int listId)
	{
		return engine.getWordList(listId).getLocalizedText(0, 0);
	}

	public final void setCurrentList(int listId)
	{
		currentList = listId;
		engine.setCurrentWordList(listId);
	}

	public final int getCurrentList()
	{
		return currentList;
	}

	public final void selectDictionary(int listId)
	{
		// Skips the engine call when the list is already the current one.
		if (listId != currentList)
			setCurrentList(listId);
	}

	public final IndexRange getIndexRange()
	{
		// Index.fromCode gives null for a code that no Index matches, so either end of the range
		// may be null.
		return new IndexRange(Index.fromCode(AppUtils.convertLanguageCode(engine.getLanguageFrom())),
				Index.fromCode(AppUtils.convertLanguageCode(engine.getLanguageTo())));
	}

	/**
	 * The word's index in the current list, -1 when the list does not hold it.
	 */
	public final int getWordIndex(String word)
	{
		return engine.getWordIdByText(word);
	}

	public final int findExactWord(String word)
	{
		return getWordIndex(word);
	}

	/**
	 * The index of the word nearest to the text in the current list.
	 */
	public final int findWord(String word)
	{
		return engine.getMostSimilarWord(word);
	}

	/**
	 * The item of the word in the current list: by wordId when one is given (not -1), else by the
	 * text. Its word index is -1 when the list does not hold the word.
	 */
	public final WordItem findWordItem(String word, int wordId, boolean mainDictionary)
	{
		// E.g. findWordItem("cat", -1, true) looks the text up; if the list lacks it, index is -1
		// and the item keeps "cat" as its word, with position -1.
		int index = wordId != -1 ? wordId : getWordIndex(word);
		WordItem item = new WordItem();
		// When the word is found, the word comes from the engine's list, while searchText keeps
		// the text that was passed in.
		item.setWord(index != -1 ? engine.getWordByIndex(index, currentList) : word);
		item.setSearchText(word);
		item.setDictId(currentList);
		item.setOriginalDictId(currentList);
		item.setPosition(index);
		item.setListPosition(index);
		item.setShowTitle(true);
		item.setDirection(getIndexRange());
		return item;
	}

	/**
	 * Builds the article of the word at that index: the engine calls back the Java side, which
	 * posts the blocks to the handler.
	 */
	public final synchronized void translate(int index)
	{
		// Recorded before the engine call, so it is already set even if translateWord throws.
		currentEntry = index;
		engine.translateWord(index);
	}

	/**
	 * Makes the entry at that position the current one; -1 clears it.
	 */
	public final void navigate(int position)
	{
		currentEntry = position;
	}

	public final WordItem getEntry(int position)
	{
		// Passes position as wordId, so findWordItem skips the text look-up and uses the position
		// directly.
		return findWordItem(engine.getWordByIndex(position, currentList), position, true);
	}

	public final ArrayList getStyles()
	{
		if (styles == null)
			styles = engine.getStyleInfo();
		return styles;
	}

	public final byte[] getImageBytes(int id)
	{
		// extractImage switches the current list around this call.
		return engine.getWordPictureBytes(id);
	}

	/**
	 * The picture of the word at index in list, when the dictionary has no bytes under the picture's own id.
	 */
	public static byte[] extractImage(Dictionary dictionary, byte[] bytes, int list, int index)
	{
		// Non-empty bytes are returned as they are, with no engine call.
		if (!AppUtils.isEmpty(bytes))
			return bytes;
		// Locks the dictionary itself, the same lock that translate holds.
		synchronized (dictionary)
		{
			// Saves the list so it can be put back after the read: e.g. current list 0, read from
			// list 1, then back to 0.
			int current = dictionary.currentList;
			dictionary.setCurrentList(list);
			byte[] result = dictionary.getImageBytes(index);
			dictionary.setCurrentList(current);
			return result;
		}
	}

	public final AbstractSoundSource getSoundProvider()
	{
		return soundProvider;
	}

	public final void setSoundProvider(AbstractSoundSource provider)
	{
		this.soundProvider = provider;
	}

	public final boolean isSerialValid(String serial)
	{
		return Native.isSerialCorrect(serial);
	}

	/**
	 * A serial this device stored before.
	 */
	public static boolean isSerialAccepted(Context context, String serial)
	{
		// The serial is compared with equals against the stored one, so a null stored serial never
		// matches.
		return serial != null && serial.equals(ActivationStore.getSerialNumber(context));
	}

	/**
	 * Serials of the old versions are one block of characters without the dashes.
	 */
	public static boolean isLegacySerial(Context context, String serial)
	{
		// E.g. "ABCD1234" counts as legacy, while "ABCD-1234" and null do not.
		return serial != null && serial.length() > 0 && serial.indexOf('-') == -1;
	}
}
