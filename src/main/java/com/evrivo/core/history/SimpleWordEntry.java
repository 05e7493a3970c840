/*
 * Immutable word entry holding the word and list id given to its constructor, as built by
 * HistoryDbHelper.readItem from a cursor row.
 */
package com.evrivo.core.history;

final class SimpleWordEntry
        implements WordEntry {
    final String word;
    final int listId;

    SimpleWordEntry(String word, int listId) {
        this.word = word;
        this.listId = listId;
    }

    @Override
    public final String getWord() {
        return this.word;
    }

    @Override
    public final int getListId() {
        return this.listId;
    }
}
