/*
 * Holds one in-flight request: the endpoint it targets, the listener to notify, and a string map
 * of extra named values that callers attach with putParam and read back with getParam.
 */
package com.renriza.mobilesdk;

import java.util.HashMap;

class PendingRequest {
    private ApiConfig.ApiEndpoint requestType;
    private SdkMarker listener;
    private HashMap<String, String> params;

    PendingRequest(ApiConfig.ApiEndpoint requestType, SdkMarker listener) {
        this.params = new HashMap<>();
        this.requestType = requestType;
        this.listener = listener;
    }

    ApiConfig.ApiEndpoint getRequestType() {
        return requestType;
    }

    SdkMarker getListener() {
        return listener;
    }

    void putParam(String name, String value) {
        params.put(name, value);
    }

    /**
     * Returns null for a name that was never put.
     */
    String getParam(String name) {
        return params.get(name);
    }
}
