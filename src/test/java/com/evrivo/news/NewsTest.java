/*
 * Tests NewsActivity against a SyncServer stub whose URL is stored in the settings before each
 * test. Items come in English and German. The screen must list only the English ones, newest
 * first, as expandable groups whose bodies load into a WebView. Read marks are checked through a
 * fresh NewsManager cursor. A last case stops the server to show that stored items and their marks
 * are still listed.
 */
package com.evrivo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evrivo.settings.SettingsPrefs;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.NewsActivity;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;
import com.evrivo.stubs.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private SyncServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new SyncServer();
        // The fields are id, time, language, title and body. English times 1000, 3000 and 2000
        // give the order Third, Second, First, and id 3 is German.
        server.addNews(1, 1000L, "en", "First", "<p>one</p>");
        server.addNews(2, 3000L, "en", "Third", "<p>three <a href=\"http://example.com/x\">x</a></p>");
        server.addNews(3, 4000L, "de", "Vierte", "<p>vier</p>");
        server.addNews(4, 2000L, "en", "Second", "<p>two</p>");
        context = RuntimeEnvironment.getApplication();
        // commit stores the URL at once, so activities built later fetch from this server.
        SettingsPrefs.getPreferences(context).edit().putString(NewsManager.PREF_NEWS_URL, server.getUrl("/news")).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NewsActivity open(Intent intent) throws InterruptedException {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // Up to 500 rounds of 10 ms until the adapter is set, then one more idle to run work
        // posted with it.
        for (int i = 0; i < 500 && activity.getExpandableListAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String title(NewsActivity activity, int group) {
        return ((NewsItem)activity.getExpandableListAdapter().getGroup(group)).getTitle();
    }

    private int readMark(int id) {
        // The try block closes both the manager and the cursor on every return; -1 means no
        // English item has that id.
        try (NewsManager manager = new NewsManager(context); Cursor cursor = manager.getNewsCursor("en")) {
            while (cursor.moveToNext())
                if (cursor.getInt(cursor.getColumnIndex("id")) == id)
                    return cursor.getInt(cursor.getColumnIndex("is_read"));
        }
        return -1;
    }

    @Test
    public void listsNewsOfTheLanguageNewestFirst() throws Exception {
        NewsActivity activity = open(new Intent(context, NewsActivity.class));
        ExpandableListAdapter adapter = activity.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Third", title(activity, 0));
        assertEquals("Second", title(activity, 1));
        assertEquals("First", title(activity, 2));
        // Loading must end with the progress view hidden and the unread indicator on the first
        // row.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        View row = activity.getExpandableListView().getChildAt(0);
        assertEquals("Third", ((TextView)row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.indicator_read).getVisibility());
    }

    @Test
    public void expandingShowsBodyStoresReadMarkAndOpensLinks() throws Exception {
        NewsActivity activity = open(new Intent(context, NewsActivity.class));
        ExpandableListView list = activity.getExpandableListView();
        // Group 0 is Third, id 2. Expanding it must mark only id 2 read, leaving id 4 at 0, and
        // hide that row's indicator.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, readMark(2));
        assertEquals(0, readMark(4));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.indicator_read).getVisibility());
        WebView body = null;
        // The body is the WebView among the list's children; the last one found is kept.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof WebView)
                body = (WebView)list.getChildAt(i);
        ShadowWebView shadow = shadowOf(body);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("three"));
        // A link tapped in the body must open as an ACTION_VIEW intent for the same URL.
        shadow.getWebViewClient().shouldOverrideUrlLoading(body, "http://example.com/x");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/x", view.getDataString());

        // Expanding Second, id 4, must collapse Third and mark id 4 read.
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isGroupExpanded(0));
        assertEquals(1, readMark(4));
    }

    @Test
    public void newsIdExtraExpandsThatItemOnce() throws Exception {
        Intent intent = new Intent(context, NewsActivity.class).putExtra("news_id", 1);
        NewsActivity activity = open(intent);
        ExpandableListView list = activity.getExpandableListView();
        // id 1 is First, the oldest, so it is group 2. It alone is expanded and marked read, and
        // the extra is removed so it does not expand again.
        assertTrue(list.isGroupExpanded(2));
        assertFalse(list.isGroupExpanded(0));
        assertEquals(1, readMark(1));
        assertFalse(activity.getIntent().hasExtra("news_id"));
    }

    @Test
    public void withoutConnectionStoredNewsAreListedWithTheirReadMarks() throws Exception {
        try (NewsManager manager = new NewsManager(context)) {
            // The first update stores the items, updateItem marks id 4 read, and the second update
            // must keep that mark.
            manager.updateNews();
            manager.updateItem(new NewsItem(4, 2000L, "<p>two</p>", "Second", "en", true));
            manager.updateNews();
        }
        server.stop();
        NewsActivity activity = open(new Intent(context, NewsActivity.class));
        assertEquals(3, activity.getExpandableListAdapter().getGroupCount());
        // With the server gone, the stored items are still listed, and group 1, Second, keeps its
        // read mark.
        assertTrue(((NewsItem)activity.getExpandableListAdapter().getGroup(1)).isRead());
        assertFalse(((NewsItem)activity.getExpandableListAdapter().getGroup(0)).isRead());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }
}
