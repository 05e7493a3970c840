/*
 * Checks how AppController moves history left under the History key of the Start preferences into
 * the history_items table, and how HistoryDbHelper upgrades. Each case stores a serialized,
 * Checksum-encoded value, builds the controller, then reads the table back with rows. Every
 * migration case must remove the History key, whether the value holds WordItems, legacy
 * HistoryItems, or nothing readable.
 */
package com.evrivo.core.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.evrivo.core.AppController;
import com.evrivo.core.Checksum;
import com.evrivo.core.WordItem;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.LookupTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Stores the History value as an older version left it, then starts the controller on the sample base. */
    private AppController start(String history) throws Exception {
        // commit writes synchronously, so the value is stored before the controller is built.
        prefs().edit().putString("History", history).commit();
        LookupTest.install();
        return new AppController(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("Start", Context.MODE_PRIVATE);
    }

    /** Serialized as a class of another package (same length of name) wrote it. */
    private static String stored(Object value, String className, String storedName) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        // ISO-8859-1 maps each byte to one char and back unchanged, so the bytes survive the
        // replace. The new name must match the old name's length, because serialization writes
        // class names with a length prefix: core becomes base, and HistoryItem becomes
        // LegacyEntry, both eleven letters.
        String text = new String(bytes.toByteArray(), "ISO-8859-1").replace(className, storedName);
        return Checksum.encode(text.getBytes("ISO-8859-1"));
    }

    /** Word, list and time of every row, newest first. */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        HistoryDbHelper helper = new HistoryDbHelper(context);
        // Each row is written as word/listId/time, newest first.
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT Word, ListId, Time FROM history_items ORDER BY Time DESC", null);
        while (c.moveToNext())
            rows.add(c.getString(0) + "/" + c.getInt(1) + "/" + c.getLong(2));
        c.close();
        helper.close();
        return rows;
    }

    private static WordItem item(String word) {
        WordItem item = new WordItem();
        item.setWord(word);
        return item;
    }

    @Test
    public void storedWordItemsAreRestoredOnceAndShownWordsAdded() throws Exception {
        String history = stored(new ArrayList<WordItem>(Arrays.asList(item("fruit"), item("quince"))),
                "com.evrivo.core.WordItem", "com.evrivo.base.WordItem");
        AppController controller = start(history);

        List<String> rows = rows();
        // The two stored items yield one row, for fruit with list 0; its time is not known in
        // advance.
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("fruit/0/"));
        assertFalse(prefs().contains("History"));

        controller.showWordItem(controller.getDictionary().findWordItem("apple", -1, true));
        rows = rows();
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.toString(), rows.toString().contains("apple/0/"));
    }

    private static HistoryItem legacy(String word, int listId) {
        HistoryItem item = new HistoryItem();
        item.word = word;
        item.listId = listId;
        return item;
    }

    @Test
    public void legacyCollectionCountsTimesDownAndSkipsEmptyEntries() throws Exception {
        ArrayList<HistoryItem> old = new ArrayList<HistoryItem>(Arrays.asList(legacy("apple", 3), legacy("", 1),
                legacy("pear", 0), legacy("fruit", 1)));
        // The input is apple/3, empty/1, pear/0, fruit/1. The result must be exactly apple with
        // list 0, then fruit with list 1 one unit older; the empty word and pear leave no row.
        start(stored(old, "com.evrivo.core.history.HistoryItem", "com.evrivo.core.history.LegacyEntry"));

        List<String> rows = rows();
        assertEquals(rows.toString(), 2, rows.size());
        // The first time is set during migration, so it is read back here, and the next row must
        // be that value minus 1.
        long time = Long.parseLong(rows.get(0).substring("apple/0/".length()));
        assertEquals(Arrays.asList("apple/0/" + time, "fruit/1/" + (time - 1)), rows);
        assertFalse(prefs().contains("History"));
    }

    @Test
    public void upgradeStartsTheTablesAfresh() throws Exception {
        HistoryDbHelper helper = new HistoryDbHelper(context);
        helper.getWritableDatabase().execSQL("INSERT INTO history_items (Word, ListId, Time) VALUES ('pear', 0, 1)");
        // Calling onUpgrade from 1 to 2 must drop the pear row inserted above.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.close();
        assertTrue(rows().isEmpty());
    }

    @Test
    public void brokenHistoryEndsQuietly() throws Exception {
        // Unreadable data must end with no rows, the key removed, and no exception from start.
        start("%%not stored%%");
        assertTrue(rows().isEmpty());
        assertFalse(prefs().contains("History"));
    }
}
