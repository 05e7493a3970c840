/*
 * Lists news in an expandable list backed by a NewsManager and a cursor adapter. The first load is
 * posted to the list view, so it runs after onCreate returns, and loadNews can start another load
 * later.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.app.ExpandableListActivity;
import android.os.Bundle;

import com.evrivo.news.NewsManager;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Lists the news of the device language. The intent extra "news_id" expands that item once.
 */
public class NewsActivity extends ExpandableListActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.news);
        newsManager = new NewsManager(this);
        locale = Locale.getDefault();
        dateFormat = android.text.format.DateFormat.getDateFormat(this);
        getExpandableListView().post(new NewsLoadRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // The adapter may not be set yet, so both it and its cursor are checked before the cursor
        // is closed.
        if (adapter != null && adapter.getCursor() != null)
            adapter.getCursor().close();
        newsManager.close();
        super.onDestroy();
    }

    /** Starts a load that first asks the server for news. */
    static void loadNews(NewsActivity newsactivity) {
        new NewsLoadTask(newsactivity).execute(new Boolean[] {Boolean.FALSE});
    }

    NewsManager newsManager;
    NewsExpandableAdapter adapter;
    Locale locale;
    DateFormat dateFormat;
}
