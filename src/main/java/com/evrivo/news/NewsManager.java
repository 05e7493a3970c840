/*
 * Owns news.db and fills it from the news server. updateNews downloads and parses the whole answer
 * first, then writes every item in one transaction. getNewsCursor serves one language to the
 * screen, and updateItem writes back a read mark. All network and database work runs on the
 * calling thread.
 */
package com.evrivo.news;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrivo.settings.SettingsPrefs;
import com.evrivo.sync.XmlText;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps the news in the "news" table and refreshes it from the news server, whose address is
 * the "news_url" setting. The server answers
 * {@code <news><item><id/><date/><locale/><title/><body/></item>...</news>}, date in milliseconds.
 */
public final class NewsManager extends SQLiteOpenHelper {

    public static final String PREF_NEWS_URL = "news_url";
    public static final String DEFAULT_NEWS_URL = "http://news.vendor.example/fcgid/news.fcg";

    public NewsManager(Context context) {
        super(context.getApplicationContext(), "news.db", null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE news (id INTEGER PRIMARY KEY, date INTEGER, body TEXT, title TEXT, locale TEXT, is_read INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A change of schema version drops the table, losing the stored news and their read marks.
        db.execSQL("DROP TABLE IF EXISTS news");
        onCreate(db);
    }

    /** Fetches the server's news and stores them; items already stored keep their read mark. */
    public final void updateNews() throws IOException {
        String url = SettingsPrefs.getPreferences(context).getString(PREF_NEWS_URL, DEFAULT_NEWS_URL);
        // Any status other than 200 ends the update before parsing and leaves the table unchanged.
        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
        if (response.getStatusLine().getStatusCode() != 200)
            throw new IOException("News server answered " + response.getStatusLine().getStatusCode());
        String data = EntityUtils.toString(response.getEntity(), "UTF-8");
        Object[][] rows;
        try {
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(data.getBytes("UTF-8"))).getElementsByTagName("item");
            rows = new Object[items.getLength()][];
            for (int i = 0; i < rows.length; i++) {
                Element item = (Element)items.item(i);
                // The row order (date, body, title, locale, id) matches both statements below, so
                // one array binds both. A non-numeric id or date fails here and becomes the
                // IOException below.
                rows[i] = new Object[] {Long.valueOf(getField(item, "date")), getField(item, "body"), getField(item, "title"),
                        getField(item, "locale"), Integer.valueOf(getField(item, "id"))};
            }
        } catch (Exception exception) {
            // Parsing finishes before the transaction starts, so a bad answer writes nothing.
            throw new IOException("Bad news answer", exception);
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object[] row : rows) {
                // INSERT OR IGNORE adds unseen ids with is_read 0, and the UPDATE then refreshes
                // the content of existing ones without touching is_read. News missing from the
                // answer stay in the table.
                db.execSQL("INSERT OR IGNORE INTO news (date, body, title, locale, id) VALUES (?, ?, ?, ?, ?)", row);
                db.execSQL("UPDATE news SET date = ?, body = ?, title = ?, locale = ? WHERE id = ?", row);
            }
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back every row of this
            // update.
            db.endTransaction();
        }
    }

    private static String getField(Element item, String name) {
        return XmlText.getText((Element)item.getElementsByTagName(name).item(0));
    }

    /** The news of one language, newest first. */
    public final Cursor getNewsCursor(String language) {
        // Matches the locale exactly. Columns 0 to 5 are id, date, body, title, locale and
        // is_read, and the caller closes the cursor.
        return getReadableDatabase().rawQuery("SELECT id, date, body, title, locale, is_read FROM news WHERE locale = ? ORDER BY date DESC",
                new String[] {language});
    }

    public final void updateItem(NewsItem newsItem) {
        // Writes only the read mark, as 1 or 0.
        getWritableDatabase().execSQL("UPDATE news SET is_read = ? WHERE id = ?",
                new Object[] {Integer.valueOf(newsItem.isRead() ? 1 : 0), Integer.valueOf(newsItem.getId())});
    }

    private final Context context;
}
