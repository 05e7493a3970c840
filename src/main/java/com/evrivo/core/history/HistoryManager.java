/*
 * Stores viewed words in the history_items table through HistoryDbHelper and moves history kept by
 * older versions into it. restoreOldHistory runs the two HistoryStore restore steps in order. The
 * added flag, set by every add on this instance, lets the legacy step run only when nothing was
 * stored before it. The old preference is cleared either way.
 */
package com.evrivo.core.history;

import android.content.Context;

import com.evrivo.core.DictionaryRegistry;

/**
 * The viewed words, kept as rows (Word, ListId, Time) of history_items in the "items" database.
 */
public final class HistoryManager {
	final Context context;
	private final HistoryDbHelper helper;
	private boolean added;

	public HistoryManager(Context context) {
		this.context = context;
		this.helper = new HistoryDbHelper(context);
	}

	/**
	 * A word already kept under the same list is replaced, so it keeps one row with the new time.
	 */
	public final void add(String word, int listIndex, Long timeSec) {
		this.helper.getWritableDatabase().execSQL("INSERT INTO history_items (Word, ListId, Time) VALUES (?, ?, ?)",
				new Object[]{word, Integer.valueOf(listIndex), timeSec});
		this.added = true;
	}

	/**
	 * Moves the History preference of older versions into the database: a stored WordItem list, else
	 * a legacy HistoryItem collection. The preference is removed afterwards, so this runs once.
	 */
	public final void restoreOldHistory(DictionaryRegistry registry) {
		HistoryStore.restoreHistory(this, registry);
		if (!this.added) {
			HistoryStore.restoreLegacyHistory(this, registry);
		}
		HistoryStore.clearHistory(this.context);
	}
}
