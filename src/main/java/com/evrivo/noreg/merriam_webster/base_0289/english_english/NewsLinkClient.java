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
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        android.net.Uri uri = Uri.parse(s);
        adapter.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        return true;
    }

    int currentNewsId;
    final NewsExpandableAdapter adapter;
}
