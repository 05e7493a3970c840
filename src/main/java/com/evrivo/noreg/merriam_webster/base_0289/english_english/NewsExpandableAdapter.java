/*
 * Expandable list adapter showing news items from a database cursor: each cursor row is a group
 * with a title, date and unread marker, and each group has exactly one child, a WebView with the
 * item's HTML body. NewsItem objects are rebuilt from the cursor on every getGroup call rather
 * than kept. Expanding a group collapses the one expanded before, marks an unread item read
 * through the activity's newsManager, swaps in a fresh cursor and then scrolls to the group after
 * a short delay. Links clicked in any body go to one shared NewsLinkClient.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.evrivo.core.ThemeUtils;
import com.evrivo.news.NewsItem;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class NewsExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * expandedPosition starts at -1, meaning no group has been expanded yet; the cursor may be
     * null, which getGroupCount treats as zero groups.
     */
    public NewsExpandableAdapter(NewsActivity newsactivity, Cursor cursor) {
        expandedGroups = new HashSet();
        linkClient = new NewsLinkClient(this);
        activity = newsactivity;
        defaultGroup = 0;
        expandedPosition = -1;
        this.cursor = cursor;
    }

    public final Cursor getCursor() {
        return cursor;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // The single child of a group carries the same NewsItem as the group itself.
        return getGroup(groupPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        NewsBodyHolder newsbodyholder;
        // Rows are recycled: a view is inflated and its holder stored as the tag only when no view
        // is passed in, otherwise the stored holder is reused.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_news_body, null);
            newsbodyholder = new NewsBodyHolder(activity, view);
            view.setTag(newsbodyholder);
        } else {
            newsbodyholder = (NewsBodyHolder)view.getTag();
        }
        NewsItem newsItem = (NewsItem)getGroup(groupPosition);
        newsbodyholder.bodyView.loadUrl("about:blank");
        newsbodyholder.bodyView.clearCache(true);
        newsbodyholder.bodyView.loadDataWithBaseURL("fake://", newsItem.getBody(), "text/html", "UTF-8", null);
        newsbodyholder.bodyView.setWebViewClient(linkClient);
        newsbodyholder.bodyView.setBackgroundColor(ThemeUtils.getBackgroundColor(activity.getApplicationContext()));
        // The link client holds a single currentNewsId, so it ends up with the id of the body
        // bound most recently.
        linkClient.currentNewsId = newsItem.getId();
        return view;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        NewsItem newsItem;
        // Builds a fresh NewsItem from the row at groupPosition; is_read is stored as an int where 1
        // means read. Returns null when the cursor cannot move there.
        if (cursor.moveToPosition(groupPosition)) {
            newsItem = new NewsItem(cursor.getInt(cursor.getColumnIndex("id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("body")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("locale")), cursor.getInt(cursor.getColumnIndex("is_read")) == 1);
        } else {
            newsItem = null;
        }
        return newsItem;
    }

    @Override
    public final int getGroupCount() {
        int i;
        if (cursor == null)
            i = 0;
        else
            i = cursor.getCount();
        return i;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // groupPosition must be a row the cursor can move to, since getGroup returns null
        // otherwise and the cast result is dereferenced here.
        return ((NewsItem)getGroup(groupPosition)).getId();
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        NewsTitleHolder newstitleholder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_news_title, null);
            newstitleholder = new NewsTitleHolder(activity, view);
            view.setTag(newstitleholder);
        } else {
            newstitleholder = (NewsTitleHolder)view.getTag();
        }
        NewsItem newsItem = (NewsItem)getGroup(groupPosition);
        newstitleholder.titleView.setText(newsItem.getTitle());
        // The stored date is treated as epoch milliseconds and formatted with the activity's
        // dateFormat.
        newstitleholder.dateView.setText(activity.dateFormat.format(new Date(newsItem.getDate())));
        // The indicator is shown only for unread items; read items set it to GONE so it takes no
        // space in the row.
        if (!newsItem.isRead()) {
            newstitleholder.readIndicator.setVisibility(View.VISIBLE);
            newstitleholder.readIndicator.setImageResource(R.drawable.indicator_news_read);
        } else {
            newstitleholder.readIndicator.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids come from the news item's id column, which getGroupId returns for each row.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final void onGroupExpanded(int groupPosition) {
        // With more than one group, the group expanded before is collapsed so one stays open; on
        // the first expansion expandedPosition is still -1.
        if (getGroupCount() > 1 && expandedPosition != groupPosition)
            activity.getExpandableListView().collapseGroup(expandedPosition);
        NewsItem newsItem = (NewsItem)getGroup(groupPosition);
        // An unread item is marked read and saved, then the cursor is replaced by a fresh query
        // for the activity's language so later getGroup calls see is_read as 1; the old cursor is
        // closed only after the new one is obtained.
        if (!newsItem.isRead()) {
            newsItem.markRead();
            activity.newsManager.updateItem(newsItem);
            Cursor newCursor = activity.newsManager.getNewsCursor(activity.locale.getLanguage());
            if (cursor != null)
                cursor.close();
            cursor = newCursor;
        }
        // Scrolling is posted through ScrollToGroupRunnable with a 200 ms delay on a new Handler
        // for the calling thread.
        expandedPosition = groupPosition;
        (new Handler()).postDelayed(new ScrollToGroupRunnable(this, groupPosition), 200L);
    }

    public final int defaultGroup;
    private NewsLinkClient linkClient;
    private Set expandedGroups;
    final NewsActivity activity;
    /**
     * Position of the group last expanded, or -1 before any expansion.
     */
    private int expandedPosition;
    /**
     * Replaced in onGroupExpanded when an item is marked read; getCursor exposes the current one
     * so NewsLoadTask can close it before building a new adapter.
     */
    private Cursor cursor;
}
