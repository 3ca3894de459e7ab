package com.soldelor.android.androidbelkinnetcam;

import android.webkit.WebView;

import java.util.Locale;

public class FirmwareUpdateWebViewClient extends WebViewClientBase {


    public FirmwareUpdateWebViewClient(WebViewContainer container) {
        super(container);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.toLowerCase(Locale.US).contains("/done")) {
            mContainer.finish(10);
            return true;
        }

        if (url.toLowerCase(Locale.US).contains("/error")) {
            mContainer.finish(20);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

}
