/*
 * Ends the firmware update web flow by watching page navigation. URLs containing /done or /error,
 * in any letter case, close the container with a result code instead of loading.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.webkit.WebView;

import com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter;

import java.util.Locale;

public class FirmwareUpdateWebViewClient extends WebViewClientBase {


    public FirmwareUpdateWebViewClient(WebViewContainer container) {
        super(container);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.toLowerCase(Locale.US).contains("/done")) {
            mContainer.finish(FirmwareUpdatePresenter.FIRMWARE_UPDATE_INITIATED);
            return true;
        }

        // This is checked after /done, so a URL containing both counts as initiated.
        if (url.toLowerCase(Locale.US).contains("/error")) {
            mContainer.finish(FirmwareUpdatePresenter.FIRMWARE_UPDATE_FAILED);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

}
