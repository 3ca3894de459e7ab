/*
 * Wraps the items array of an event list response; getEventItemList returns it as parsed, or null
 * if the key is missing.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventItems {

    @Expose
    @SerializedName("items")
    private List<Event> items;

    public List<Event> getEventItemList() { return items; }


}
