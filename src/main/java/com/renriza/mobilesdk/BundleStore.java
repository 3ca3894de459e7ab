/*
 * Keeps Bundles in memory under random UUID ids, each paired with a caller-supplied key; store
 * returns the id used later to read the key or Bundle back or to drop the entry.
 */
package com.renriza.mobilesdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.UUID;

class BundleStore {

    private HashMap<String, Entry> entries = new HashMap<>();

    /**
     * Returns a fresh UUID without recording it; store generates its own id.
     */
    String newId() {
        return UUID.randomUUID().toString();
    }

    String getKeyFor(String id) {
        if (entries.containsKey(id)) {
            Entry entry = entries.get(id);
            return entry.getKey();
        }
        return null;
    }

    /**
     * Returns null for an unknown or removed id, and also when the stored Bundle was null.
     */
    Bundle getBundle(String id) {
        if (entries.containsKey(id)) {
            Entry entry = entries.get(id);
            return entry.getData();
        }
        return null;
    }

    String store(String key, Bundle data) {
        String id = UUID.randomUUID().toString();
        Entry entry = new Entry(key);
        entry.setData(data);
        entries.put(id, entry);
        return id;
    }

    void remove(String id) {
        entries.remove(id);
    }

    private class Entry {
        String key;
        Bundle data;

        Entry(String key) {
            this(key, null);
        }

        Entry(String key, Bundle data) {
            this.key = key;
            this.data = data;
        }

        private String getKey() {
            return key;
        }

        private void setData(Bundle data) {
            this.data = data;
        }

        private Bundle getData() {
            return data;
        }
    }

}
