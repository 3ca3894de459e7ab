package com.soldelor.android.androidbelkinnetcam.request;

import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;

import java.util.Map;

/**
 * An image download that carries the session headers. A max width or height of 0 keeps that side
 * as it is; a null config decodes with the default.
 */
public class ImageSessionAuthRequest extends ImageRequest {

    public ImageSessionAuthRequest(String url, Response.Listener<Bitmap> listener, int maxWidth,
                                   int maxHeight, Bitmap.Config decodeConfig,
                                   Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return NetworkUtil.getSessionAuthHeaders();
    }
}
