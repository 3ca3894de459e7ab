/*
 * Holds a CDN address string and parses it into a Uri on each call.
 */
package com.soldelor.android.androidbelkinnetcam.model;

import android.net.Uri;

public class VideoCdnInfoModel {
    private String cdnUri;

    public Uri getCdnUri() {
        return Uri.parse(cdnUri);
    }
}
