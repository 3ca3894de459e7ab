/*
 * Holds process-wide SDK settings in static fields, set by prepareSdk and read through the static
 * getters; until prepareSdk succeeds, the context, partner and language getters return null.
 */
package com.renriza.mobilesdk;

import android.content.Context;

public class SdkConfig {
    private static String partnerId;
    private static String languageId;
    private static Context appContext;

    /**
     * Prepare the SDK for use by an app.
     */
    public static void prepareSdk(Context applicationContext, String appPartnerId, String appLanguageId) throws InvalidConfigException {
        // All three values are required; a null in any of them throws before any field is touched,
        // leaving earlier settings in place.
        if (applicationContext == null || appPartnerId == null || appLanguageId == null) {
            throw new InvalidConfigException();
        }
        // Storing the application context rather than the one passed in keeps, for example, an
        // Activity from being held by this static field.
        appContext = applicationContext.getApplicationContext();
        partnerId = appPartnerId;
        languageId = appLanguageId;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getPartnerId() {
        return partnerId;
    }

    public static String getLanguageId() {
        return languageId;
    }

    public static String getRestApiBaseUrl() {
        return ApiConfig.getDefaultBaseUrl();
    }

    public static class InvalidConfigException extends Exception {
        private static final long serialVersionUID = -4694259157256480032L;

        InvalidConfigException(String message) {
            super(message);
        }

        InvalidConfigException() {
            this("Acme Mobile SDK was not configured correctly.");
        }

    }

}
