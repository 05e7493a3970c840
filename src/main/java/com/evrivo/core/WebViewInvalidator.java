package com.evrivo.core;

import android.webkit.WebView;

/**
 * Runnable that, when run, marks its WebView for redraw and asks for a new layout; it must run on
 * the WebView's UI thread.
 */
final class WebViewInvalidator implements Runnable
{
    final WebView webView;


    WebViewInvalidator(WebView webView)
    {
        this.webView = webView;
    }


    @Override
    public final void run()
    {
        webView.invalidate();
        webView.requestLayout();
    }
}
