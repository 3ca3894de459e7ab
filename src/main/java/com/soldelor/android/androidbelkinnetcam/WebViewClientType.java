/*
 * Picks the WebView client class for a WebViewActivity: BASE_CLIENT keeps the default method and
 * gets a WebViewClientBase, while FIRMWARE_CLIENT overrides it to return a
 * FirmwareUpdateWebViewClient.
 */
package com.soldelor.android.androidbelkinnetcam;

import com.soldelor.android.androidbelkinnetcam.activity.WebViewActivity;

public enum WebViewClientType {
    BASE_CLIENT,
    FIRMWARE_CLIENT {
        @Override
        public WebViewClientBase getWebViewClient(WebViewActivity webViewActivity) {
            return new FirmwareUpdateWebViewClient(webViewActivity);
        }
    };

    public WebViewClientBase getWebViewClient(WebViewActivity webViewActivity) {
        return new WebViewClientBase(webViewActivity);
    }
}
