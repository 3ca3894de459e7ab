/*
 * Issues the events requests and routes each result to the matching EventsManager listener. Each
 * request method first records a PendingRequest under the caller's requestKey, then sends through
 * ApiRequester.request with this object as the response listener. onResponseReceived takes the
 * entry back out by that key, branches on its endpoint, and parses the JSON body with GsonProvider
 * before calling the listener's success or failure method. The key must therefore match between
 * call and response, and the entry is recorded before the request can complete.
 */
package com.renriza.mobilesdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

class EventsApi implements ResponseListener {

    EventsApi() {
    }

    /**
     * The event id fills the endpoint path; no JSON is sent.
     */
    void requestEventInfo(String requestKey, String eventId, EventsManager.OnEventInfoRetrievalListener listener) {
        PendingRequests.getInstance().addPending(requestKey, new PendingRequest(ApiConfig.ApiEndpoint.EVENTS_GET_INFO, listener));
        try {
            ApiRequester.request(requestKey, ApiConfig.ApiEndpoint.EVENTS_GET_INFO, new String[]{eventId}, null, this);
        } catch (ApiRequester.RequestException e) {
            // A failed send withdraws the pending entry so no later response finds it; among the
            // request methods, only this one also tells its listener.
            PendingRequests.getInstance().removePending(requestKey);
            e.printStackTrace();
            if (listener != null) listener.onEventInfoRetrievalFailed();
        }
    }

    void requestEventList(String requestKey, EventsManager.OnEventItemRetrievalListener listener) {
        PendingRequests.getInstance().addPending(requestKey, new PendingRequest(ApiConfig.ApiEndpoint.EVENTS_GET_LIST, listener));
        try {
            ApiRequester.request(requestKey, ApiConfig.ApiEndpoint.EVENTS_GET_LIST, new String[]{}, null, this);
        } catch (ApiRequester.RequestException e) {
            PendingRequests.getInstance().removePending(requestKey);
            e.printStackTrace();
        }
    }

    void requestDeviceIdWithEvents(String requestKey, String keyStr, EventsManager.OnDeviceIdWithEventsRetrievalListener listener) {
        PendingRequests.getInstance().addPending(requestKey, new PendingRequest(ApiConfig.ApiEndpoint.EVENTS_GET_DEVICEID_WITH_EVENTS, listener));
        try {
            // deviceId is sent only when keyStr is non-null; urlParts is null here and is passed
            // on to Endpoint.formatPath as it is.
            JsonObject json = null;
            if (keyStr != null) {
                json = new JsonObject();
                json.add("deviceId", new JsonPrimitive(keyStr));
            }
            ApiRequester.request(requestKey, ApiConfig.ApiEndpoint.EVENTS_GET_DEVICEID_WITH_EVENTS, null, json, this);
        } catch (ApiRequester.RequestException e) {
            PendingRequests.getInstance().removePending(requestKey);
            e.printStackTrace();
        }
    }

    /**
     * Shares EVENTS_GET_LIST with requestEventList, so both results are parsed as EventItems; the
     * two filters travel in the JSON, as query parameters if the endpoint uses GET or DELETE.
     */
    void requestFilteredEventList(String requestKey, String srcType, String eventType, EventsManager.OnEventItemRetrievalListener listener) {
        PendingRequests.getInstance().addPending(requestKey, new PendingRequest(ApiConfig.ApiEndpoint.EVENTS_GET_LIST, listener));
        try {
            JsonObject json = new JsonObject();
            json.addProperty("srcType", srcType);
            json.addProperty("eventType", eventType);
            ApiRequester.request(requestKey, ApiConfig.ApiEndpoint.EVENTS_GET_LIST, new String[]{}, json, this);
        } catch (ApiRequester.RequestException e) {
            PendingRequests.getInstance().removePending(requestKey);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceived(String requestKey, ServerResponse response) {
        // The pending entry is removed first, so it is cleared even when the early return below
        // fires, for example on a null response.
        PendingRequest request = PendingRequests.getInstance().removePending(requestKey);
        if (response == null || request == null || request.getRequestType() == null || request.getListener() == null) return;

        int responseCode = response.getResponseCode();
        switch (request.getRequestType()) {
            case EVENTS_GET_INFO: {
                // Any other code is a failure, including 0 when no URL could be built and 404 when
                // the connection failed before a code was read.
                if (responseCode == 200) {
                    Event result = GsonProvider.createGson().fromJson(response.getJson(), Event.class);
                    ((EventsManager.OnEventInfoRetrievalListener) request.getListener()).onEventInfoRetrievalSucceeded(result);
                } else {
                    ((EventsManager.OnEventInfoRetrievalListener) request.getListener()).onEventInfoRetrievalFailed();
                }
                break;
            }
            case EVENTS_GET_LIST: {
                if (responseCode == 200) {
                    EventItems items = GsonProvider.createGson().fromJson(response.getJson(), EventItems.class);
                    ((EventsManager.OnEventItemRetrievalListener) request.getListener()).onEventItemRetrievalSucceeded(items);
                } else {
                    ((EventsManager.OnEventItemRetrievalListener) request.getListener()).onEventItemRetrievalFailed();
                }
                break;
            }
            case EVENTS_GET_DEVICEID_WITH_EVENTS: {
                if (responseCode == 200) {
                    // The items array becomes a list of ids; an empty array gives null instead of
                    // an empty list.
                    JsonArray itemArr = (JsonArray) response.getJson().get("items");
                    ArrayList<String> ids = itemArr.size() > 0 ? (ArrayList<String>) GsonProvider.createGson().fromJson(itemArr, ArrayList.class) : null;
                    ((EventsManager.OnDeviceIdWithEventsRetrievalListener) request.getListener()).onDeviceIdWithEventsRetrievalSucceeded(ids);
                } else {
                    ((EventsManager.OnDeviceIdWithEventsRetrievalListener) request.getListener()).onDeviceIdWithEventsRetrievalFailed();
                }
                break;
            }
            default:
                break;
        }
    }
}
