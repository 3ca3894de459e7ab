/*
 * Builds a new Gson on each call that handles only @Expose fields and reads and writes Date
 * through DateAdapter.
 */
package com.renriza.mobilesdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

class GsonProvider {
    static Gson createGson() {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Date.class, new DateAdapter())
                .create();
    }
}
