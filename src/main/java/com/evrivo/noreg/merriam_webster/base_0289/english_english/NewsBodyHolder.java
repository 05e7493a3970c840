/*
 * View holder that finds the WebView with id body in a news body row and keeps it together with
 * the owning NewsActivity.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.view.View;
import android.webkit.WebView;

public final class NewsBodyHolder {
    public NewsBodyHolder(NewsActivity newsactivity, View view) {
        activity = newsactivity;
        bodyView = (WebView)view.findViewById(R.id.body);
        // Fails fast with IllegalArgumentException when the layout has no such view.
        if (bodyView == null)
            throw new IllegalArgumentException("View must contain text view with id 'body'");
    }

    WebView bodyView;
    final NewsActivity activity;
}
