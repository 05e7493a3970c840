/*
 * View holder for a news title row that finds the title and date TextViews and the read-indicator
 * ImageView once, so the adapter can refill them when the row is recycled.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class NewsTitleHolder {
    public NewsTitleHolder(NewsActivity newsactivity, View view) {
        activity = newsactivity;
        titleView = (TextView)view.findViewById(R.id.title);
        dateView = (TextView)view.findViewById(R.id.date);
        readIndicator = (ImageView)view.findViewById(R.id.indicator_read);
        // Only the title and date views are required here; a missing readIndicator raises no
        // exception.
        if (titleView == null || dateView == null)
            throw new IllegalArgumentException("View must contain text view's with id 'title' and 'date'");
    }

    TextView dateView;
    ImageView readIndicator;
    TextView titleView;
    final NewsActivity activity;
}
