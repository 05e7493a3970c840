/*
 * Background task that refreshes the news list: it shows a progress view, optionally syncs news
 * from the network on a worker thread, then on the UI thread hides the progress, rebuilds the
 * adapter from a fresh cursor when it synced, installs the adapter and expands the item named by
 * the intent's news_id extra. The Boolean passed to execute picks the path: false syncs and
 * rebuilds, true skips both and reuses the activity's existing adapter.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

final class NewsLoadTask extends AsyncTask {
    NewsLoadTask(NewsActivity newsactivity) {
        super();
        activity = newsactivity;
    }

    private Boolean syncNews(Boolean params[]) {
        Boolean result = params[0];
        // An IOException during the sync is only printed and the task still returns false, so the
        // adapter is rebuilt from whatever news is already stored.
        if (!result.booleanValue()) {
            try {
                activity.newsManager.updateNews();
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return syncNews((Boolean[])params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean result = (Boolean)obj;
        super.onPostExecute(result);
        // The progress view is hidden whatever the sync outcome.
        activity.findViewById(R.id.progress).setVisibility(View.GONE);
        if (!result.booleanValue()) {
            if (activity.adapter != null)
                activity.adapter.getCursor().close();
            activity.adapter = new NewsExpandableAdapter(activity, activity.newsManager.getNewsCursor(activity.locale.getLanguage()));
        }
        activity.setListAdapter(activity.adapter);
        int newsId = activity.getIntent().getIntExtra("news_id", -1);
        if (newsId != -1) {
            int groupCount = activity.adapter.getGroupCount();
            int i = 0;
            // Every group whose id matches is expanded and selected; the extra is then removed so
            // a later run does not reopen that item.
            while (i < groupCount) {
                if (activity.adapter.getGroupId(i) == newsId) {
                    activity.getExpandableListView().expandGroup(i);
                    activity.getExpandableListView().setSelection(i);
                }
                i++;
            }
        }
        activity.getIntent().removeExtra("news_id");
    }

    @Override
    protected final void onPreExecute() {
        activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onProgressUpdate(Object params[]) {
    }

    final NewsActivity activity;
}
