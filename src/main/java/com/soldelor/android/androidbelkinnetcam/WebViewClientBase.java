package com.soldelor.android.androidbelkinnetcam;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every page in the web view and shows the container's progress bar while a page loads.
 * Subclasses watch for URLs that end the screen.
 */
public class WebViewClientBase extends WebViewClient {

    protected WebViewContainer mContainer;

    public WebViewClientBase(WebViewContainer container) {
        mContainer = container;
    }

    /**
     * False: the web view loads the page itself instead of handing it to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mContainer.showProgressBar(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mContainer.showProgressBar(false);
    }
}
