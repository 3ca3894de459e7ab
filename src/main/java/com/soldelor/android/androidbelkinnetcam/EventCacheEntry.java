/*
 * Holds one cached event array with an optional absolute expiry time. A ttl of 0 stores expiry 0,
 * meaning the entry never expires; otherwise the entry stays valid through creation time plus ttl
 * milliseconds. Removing an event builds a smaller replacement array, so arrays already returned
 * by getEvents still hold the removed event.
 */
package com.soldelor.android.androidbelkinnetcam;

import com.soldelor.android.androidbelkinnetcam.model.EventModel;

import java.util.Arrays;
import java.util.Comparator;

public class EventCacheEntry {

    private EventModel[] mEvents;
    private long mExpirationTime;

    public EventCacheEntry(EventModel[] events) {
        this(events, 0);
    }

    public EventCacheEntry(EventModel[] events, long ttl) {
        mEvents = events;
        // Example: ttl 60000 at time 1000 gives expiry 61000, and isValid stays true up to and
        // including 61000.
        mExpirationTime = (ttl != 0) ? System.currentTimeMillis() + ttl : 0;
    }

    public boolean isValid() {
        return mExpirationTime == 0 || System.currentTimeMillis() <= mExpirationTime;
    }

    public EventModel[] getEvents() {
        return mEvents;
    }

    public boolean mayContainEvent(String eventId) {
        if (mEvents == null || mEvents.length == 0) {
            return false;
        }

        // The first element's id is taken as the lower bound and the last element's id as the
        // upper bound.
        Integer oldest = parseId(mEvents[0].getId());
        Integer newest = parseId(mEvents[mEvents.length - 1].getId());
        Integer id = parseId(eventId);

        // If any id is not an integer the range cannot be judged, so the entry is reported as
        // possibly holding the event. Example: ids 10 through 50 give true for 30 and false for
        // 60.
        if (oldest == null || newest == null || id == null) {
            return true;
        } else {
            return (oldest.compareTo(id) <= 0) && (newest.compareTo(id) >= 0);
        }
    }

    public void removeEvent(String eventId) {
        int index;

        try {
            // When the comparator cannot get numeric ids it throws, and the catch falls back to a
            // linear scan by string equality. A negative index means not found and leaves the
            // array unchanged.
            index = Arrays.binarySearch(mEvents, new EventModel(eventId),
                    new Comparator<EventModel>() {
                        @Override
                        public int compare(EventModel lhs, EventModel rhs) {
                            Integer lhsId = Integer.getInteger(lhs.getId());
                            Integer rhsId = Integer.getInteger(rhs.getId());

                            if (lhsId == null || rhsId == null) {
                                throw new IllegalArgumentException("Nonnumerical Id");
                            }

                            return lhsId.compareTo(rhsId);
                        }
                    }
            );
        } catch (IllegalArgumentException ex) {
            index = linearSearch(eventId);
        }

        if (index >= 0) {
            // Example: with five events and index 2, elements 0 and 1 are copied, then elements 3
            // and 4 go to positions 2 and 3.
            EventModel[] newEvents = new EventModel[mEvents.length - 1];
            if (index > 0) {
                System.arraycopy(mEvents, 0, newEvents, 0, index);
            }
            if (index + 1 < mEvents.length) {
                System.arraycopy(mEvents, index + 1, newEvents, index,
                        newEvents.length - index);
            }
            mEvents = newEvents;
        }
    }

    /**
     * Returns null for any text that is not a decimal integer, including null.
     */
    private static Integer parseId(String id) {
        try {
            return Integer.valueOf(id);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private int linearSearch(String eventId) {
        int index = 0;
        for (EventModel event : mEvents) {
            if (event.getId().equals(eventId)) {
                return index;
            }

            ++index;
        }

        return -1;
    }

}
