/*
 * WebView client for news bodies that hands every link the WebView would follow to the system as a
 * VIEW intent started from the adapter's activity, returning true so the WebView itself does not
 * navigate.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NewsLinkClient extends WebViewClient {
    public NewsLinkClient(NewsExpandableAdapter newsexpandableadapter) {
        adapter = newsexpandableadapter;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        return true;
    }

    /**
     * Set by the adapter to the id of the most recently bound news body.
     */
    int currentNewsId;
    final NewsExpandableAdapter adapter;
}
