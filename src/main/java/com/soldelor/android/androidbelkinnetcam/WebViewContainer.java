/*
 * Host contract: show or hide a progress bar, and finish with a result code.
 */
package com.soldelor.android.androidbelkinnetcam;

public interface WebViewContainer {
    void showProgressBar(boolean isVisible);

    void finish(int resultCode);
}
