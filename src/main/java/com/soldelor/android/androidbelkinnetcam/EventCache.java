/*
 * Caches event arrays per query key, evicting the least recently used entry and expiring entries
 * by age. Reads drop expired entries and count only valid hits. Writes take a lifetime from the
 * key, so recent or open-ended queries expire after a minute while older ones stay until evicted.
 * Deleting an event strips it from every entry whose id range may hold it.
 */
package com.soldelor.android.androidbelkinnetcam;

import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventCache {

    private final static int MAX_ENTRIES = 100;
    private final static float LOAD_FACTOR = 1f;
    /**
     * Lifetime for entries whose key reports it is likely to change; other entries get 0, which
     * EventCacheEntry treats as never expiring.
     */
    private final static long VOLATILE_RESPONSE_MAX_AGE_MS = 60 * 1000;

    private int mMaxEntries;
    protected LinkedHashMap<EventCacheKey, EventCacheEntry> mEntries;
    private long mHits = 0;

    public EventCache() {
        this(MAX_ENTRIES);
    }

    public EventCache(int maxEntries) {
        mMaxEntries = maxEntries;
        // Access order plus removeEldestEntry makes this an LRU map: with the default of 100,
        // putting a 101st key evicts the one least recently read or written. A capacity of max+1
        // at load factor 1 avoids resizing before eviction runs.
        mEntries = new LinkedHashMap<EventCacheKey, EventCacheEntry>(
                mMaxEntries + 1, LOAD_FACTOR, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry entry) {
                return size() > mMaxEntries;
            }
        };
    }

    public EventModel[] getEvents(EventCacheKey key) {
        EventCacheEntry entry = mEntries.get(key);

        if (entry != null) {
            if (entry.isValid()) {
                ++mHits;
                return entry.getEvents();
            } else {
                // An expired entry is evicted on read and reported as a miss, without counting a
                // hit.
                mEntries.remove(key);
            }
        }

        return null;
    }

    public void putEvents(EventCacheKey key, EventModel[] events) {
        // The check is repeated here because the key is dereferenced before the three-argument
        // overload runs.
        if (key == null || events == null) {
            LogUtil.w(getClass().getSimpleName(), "Attempt to store null key or entry in cache.");
            return;
        }

        long ttl = key.isEntryLikelyToChange() ? VOLATILE_RESPONSE_MAX_AGE_MS : 0;

        putEvents(key, events, ttl);
    }

    public void putEvents(EventCacheKey key, EventModel[] events, long ttl) {
        if (key == null || events == null) {
            LogUtil.w(getClass().getSimpleName(), "Attempt to store null key or entry in cache.");
            return;
        }

        EventCacheEntry entry = new EventCacheEntry(events, ttl);

        mEntries.put(key, entry);
    }

    public void removeEvent(String eventId) {
        for (EventCacheEntry entry : mEntries.values()) {
            if (entry.mayContainEvent(eventId)) {
                entry.removeEvent(eventId);
            }
        }
    }

    public long getHits() {
        return mHits;
    }

    public long getNumberOfEntries() {
        return mEntries.size();
    }

    public void flush() {
        mEntries.clear();
        mHits = 0;
    }

}
