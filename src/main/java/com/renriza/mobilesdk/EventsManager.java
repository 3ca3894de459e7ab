/*
 * Front for event requests: each retrieve method takes a fresh id from newId() and passes it, with
 * its arguments and listener, to an EventsApi requester, which reports back through the listener.
 * getInstance returns null until init runs, and each init replaces the instance. The constructor
 * is public, so separate instances, each with its own requester, can also be created directly.
 */
package com.renriza.mobilesdk;

import java.util.ArrayList;

public class EventsManager extends BundleStore {
	// singleton
	private static EventsManager instance;

	private EventsApi requester;

	public static void init(){
		instance = new EventsManager();
	}

	public static EventsManager getInstance(){
		return instance;
	}

	public EventsManager(){
		requester = new EventsApi();
	}

	public interface OnEventInfoRetrievalListener extends SdkMarker {
		void onEventInfoRetrievalSucceeded(Event eventInfo);

		void onEventInfoRetrievalFailed();
	}

	public void retrieveEventInfo(String eventId, final OnEventInfoRetrievalListener onEventInfoRetrievalListener) {
		String uuid = newId();
		requester.requestEventInfo(uuid, eventId, onEventInfoRetrievalListener);

	}

	public interface OnDeviceIdWithEventsRetrievalListener extends SdkMarker {
		void onDeviceIdWithEventsRetrievalSucceeded(final ArrayList<String> eventDeviceIds);

		void onDeviceIdWithEventsRetrievalFailed();
	}

	/**
	 * The favorite filter is passed on to the requester unchanged, as a String.
	 */
	public void retrieveDeviceIdWithEvents(String isFavorite, final OnDeviceIdWithEventsRetrievalListener onDeviceIdWithEventsRetrievalListener) {
		String uuid = newId();
		requester.requestDeviceIdWithEvents(uuid, isFavorite, onDeviceIdWithEventsRetrievalListener);

	}

	public interface OnEventItemRetrievalListener extends SdkMarker {
		void onEventItemRetrievalSucceeded(EventItems eventItems);

		void onEventItemRetrievalFailed();
	}

	public void retrieveEventList(final OnEventItemRetrievalListener onEventItemRetrievalListener) {
		String uuid = newId();
		requester.requestEventList(uuid, onEventItemRetrievalListener);

	}

	/**
	 * Both filters go to the requester as given; nothing is filtered locally.
	 */
	public void retrieveEventListBySrcTypeAndEventType(String srcType, String eventType, final OnEventItemRetrievalListener onEventItemRetrievalListener) {
		String uuid = newId();
		requester.requestFilteredEventList(uuid, srcType, eventType, onEventItemRetrievalListener);

	}
}
