package com.evrivo.noreg.merriam_webster.base_0289.english_english;

final class NewsLoadRunnable implements Runnable {
    NewsLoadRunnable(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Holds no state beyond the activity. Running it calls NewsActivity.loadNews for that
        // activity.
        NewsActivity.loadNews(activity);
    }
    
    final NewsActivity activity;
}
