/*
 * Process-wide registry mapping request ids to PendingRequest entries; it is created eagerly and
 * reached through getInstance.
 */
package com.renriza.mobilesdk;

import java.util.HashMap;

class PendingRequests {
    private static PendingRequests instance = new PendingRequests();

    private final HashMap<String, PendingRequest> pending;

    PendingRequests() {
        pending = new HashMap<>();
    }

    static PendingRequests getInstance() {
        return instance;
    }

    /**
     * Returns null when the id is absent, which callers treat as an unknown or already handled
     * response.
     */
    PendingRequest removePending(String requestId) {
        return pending.remove(requestId);
    }

    /**
     * Adding under an id already present replaces the earlier entry.
     */
    void addPending(String requestId, PendingRequest request) {
        pending.put(requestId, request);
    }
}
