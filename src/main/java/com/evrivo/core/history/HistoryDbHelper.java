/*
 * Creates and upgrades an SQLite database named "items" with a history table and a favorites
 * table, each keyed uniquely by word and list id. It also turns a cursor row into a word entry.
 */
package com.evrivo.core.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HistoryDbHelper
    extends SQLiteOpenHelper {

  public HistoryDbHelper(Context context) {
    super(context, "items", null, 1);
  }

  /**
   * Reads the Word and ListId columns of the cursor's current row. Any exception while reading
   * yields null instead of an entry.
   */
  public static WordEntry readItem(Cursor cursor) {
    WordEntry result = null;
    try {
      String word = cursor.getString(cursor.getColumnIndex("Word"));
      int listId = cursor.getInt(cursor.getColumnIndex("ListId"));
      result = new SimpleWordEntry(word, listId);
    } catch (Exception e) {
    }
    return result;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // ON CONFLICT REPLACE means inserting an existing Word and ListId pair deletes the old row
    // first, so each pair is stored at most once.
    db.execSQL("CREATE TABLE history_items (_id INTEGER PRIMARY KEY, Word TEXT, ListId INTEGER, Time INTEGER,  UNIQUE (Word, ListId) ON CONFLICT REPLACE );");

    db.execSQL("CREATE TABLE favorites_items (_id INTEGER PRIMARY KEY, Word TEXT, ListId INTEGER, Time INTEGER, Action INTEGER,  UNIQUE (Word, ListId) ON CONFLICT REPLACE );");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change discards both tables with all their rows and rebuilds them empty.
    db.execSQL("DROP TABLE IF EXISTS favorites_items;");
    db.execSQL("DROP TABLE IF EXISTS history_items;");
    onCreate(db);
  }
}
