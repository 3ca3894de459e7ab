/*
 * Sends scheduler list, get, add, update and delete requests through a SchedulerApi and turns each
 * reply into a call on the listener given at construction. Every request builds a Bundle tagged
 * with a REQUEST_TYPE, saves it with the token through the inherited store call, and passes the
 * returned key with this object as the response listener. When the reply arrives, handleResponse
 * looks up the saved bundle by that key, dispatches on the type, parses any JSON into Scheduler
 * objects with Gson, and then removes the saved entry. Parsed schedulers are added to the
 * SchedulerCache, which the getters read.
 */
package com.renriza.mobilesdk;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SchedulersManager extends BundleStore implements ResponseListener {

    /**
     * Filled by parseScheduler and cleared of an entry on a successful delete; the getters only
     * read it, so it holds what earlier replies returned.
     */
    private SchedulerCache schedulerStore;
    private final SchedulerApi requestSender;
    /**
     * May be null; every callback is guarded, and replies are still parsed and cached without one.
     */
    private SchedulersApiListener listener;

    public SchedulersManager(String username, String password,
            SchedulersApiListener listener) {
        this.schedulerStore = new SchedulerCache();
        this.requestSender = new SchedulerApi();
        this.listener = listener;
    }

    public Scheduler getScheduler(String schedulerId) {
        return this.schedulerStore.getScheduler(schedulerId);
    }

    public ArrayList<Scheduler> getSchedulers(String deviceId) {
        return schedulerStore.getSchedulersForDevice(deviceId);
    }

    public boolean existsActiveNotificationFilter(String deviceId) {
        return schedulerStore.hasActiveFeedFilter(deviceId);
    }

    public void retrieveSchedulerList(String token, String deviceId) {
        Bundle data = new Bundle();
        data.putString("REQUEST_TYPE", "GET_SCHEDULER_LIST");
        String requestKey = store(token, data);
        requestSender.listSchedulers(requestKey, deviceId, this);
    }

    public void retrieveSchedulerById(String token, String schedulerId, Bundle passThrough) {
        Bundle data = new Bundle();
        data.putString("REQUEST_TYPE", "GET_SCHEDULER");
        String requestKey = store(token, data);
        requestSender.getScheduler(requestKey, schedulerId, this);
    }

    public void addScheduler(String deviceToken, Scheduler scheduler,
            Bundle passThrough) {
        Bundle data = new Bundle();
        data.putString("REQUEST_TYPE", "ADD_OR_UPDATE_SCHEDULER");
        String requestKey = store(deviceToken, data);
        requestSender.addScheduler(requestKey, scheduler, this);
    }

    public void updateScheduler(String deviceToken, String schedulerId,
            Scheduler update, Bundle passThrough) {
        Bundle data = new Bundle();
        data.putString("REQUEST_TYPE", "UPDATE_SCHEDULER");
        String requestKey = store(deviceToken, data);
        requestSender.updateScheduler(requestKey, schedulerId, update, this);
    }

    public void deleteScheduler(String deviceToken, String schedulerId, Bundle passThrough) {
        Bundle data = new Bundle();
        data.putString("REQUEST_TYPE", "DELETE_SCHEDULER");
        // The id is kept in the bundle so the cached scheduler can be removed once the server
        // confirms the delete.
        data.putString("schedulerId", schedulerId);
        String requestKey = store(deviceToken, data);
        requestSender.deleteScheduler(requestKey, schedulerId, this);
    }


    @Override
    public void onResponseReceived(String uniqueKey, ServerResponse response) {
        handleResponse(uniqueKey, response);
    }

    private void handleResponse(String uniqueKey, ServerResponse response) {
        int responseCode = response.getResponseCode();
        JsonObject responseData = response.getJson();
        // requestId comes from getKeyFor on the reply's key and is what each callback receives as
        // its first argument.
        String requestId = getKeyFor(uniqueKey);
        Bundle data = getBundle(uniqueKey);
        // The type string chosen when the request was sent picks the branch; an unknown type falls
        // to default and only the cleanup below runs.
        String requestType = data.getString("REQUEST_TYPE");
        switch (requestType) {
        case "GET_SCHEDULER_LIST":
            if (isSuccessCode(responseCode)) {
                // A list that fails to parse arrives at the listener as null.
                List<Scheduler> schedulers = parseSchedulerList(responseData); 
                if (listener != null) {
                    listener.onSchedulerListReceived(requestId, schedulers); 
                }
            } else {
                if (listener != null) {
                    // The raw response text is passed on only when the body parsed as JSON;
                    // otherwise the description is empty.
                    String message = responseData != null ? response.getResponse() : "";
                    listener.onSchedulerListLoadingFailed(requestId, responseCode, message); }
            }
            break;
        case "GET_SCHEDULER":
            if (isSuccessCode(responseCode)) {
                Scheduler scheduler = parseScheduler(responseData); 
                if (listener != null) {
                    listener.onSchedulerReceived(requestId, scheduler); 
                }
            } else {
                if (listener != null) {
                    String message = responseData != null ? response.getResponse() : "";
                    listener.onSchedulerLoadingFailed(requestId, responseCode, message); }
            }
            break;
        // Sent by addScheduler; a successful reply is parsed and cached like a fetched scheduler.
        case "ADD_OR_UPDATE_SCHEDULER":
            if (isSuccessCode(responseCode)) {
                Scheduler scheduler = parseScheduler(responseData); 
                if (listener != null) {
                    listener.onSchedulerAdded(requestId, scheduler); 
                }
            } else {
                if (listener != null) {
                    String message = responseData != null ? response.getResponse() : "";
                    listener.onSchedulerAddFailed(requestId, responseCode, message); }
            }
            break;
        case "UPDATE_SCHEDULER":
            if (isSuccessCode(responseCode)) {
                Scheduler scheduler = parseScheduler(responseData); 
                if (listener != null) {
                    listener.onSchedulerUpdated(requestId, scheduler); 
                }
            } else {
                if (listener != null) {
                    String message = responseData != null ? response.getResponse() : "";
                    listener.onSchedulerUpdateFailed(requestId, responseCode, message); }
            }
            break;
        case "DELETE_SCHEDULER":
            if (isSuccessCode(responseCode)) {
                String schedulerId = data.getString("schedulerId");
                removeFromStore(schedulerId); 
                if (listener != null) {
                    listener.onSchedulerDeleted(requestId); 
                }
            } else {
                if (listener != null) {
                    String message = responseData != null ? response.getResponse() : "";
                    listener.onSchedulerDeleteFailed(requestId, responseCode, message); }
            }
            break;
        default:
        }
        // Runs after every branch, success or failure, so each saved bundle is dropped after its
        // single reply.
        remove(uniqueKey);
    }

    private List<Scheduler> parseSchedulerList(JsonObject responseData) {
        try {
            List<Scheduler> schedulers = new ArrayList<Scheduler>(); 
            // Expects the object to carry a list array; a missing key or wrong shape throws and
            // the method returns null.
            JsonArray array = responseData.get("list").getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                // An element that fails in parseScheduler is added as null rather than ending the
                // loop.
                schedulers.add(parseScheduler(array.get(i).getAsJsonObject())); 
            }
            return schedulers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Scheduler parseScheduler(JsonObject responseData) {
        try {
            // Each parsed scheduler is put into the cache before being returned, so getScheduler
            // and getSchedulers see server data after any successful get, list, add or update.
            Scheduler scheduler = GsonProvider.createGson().fromJson(responseData, Scheduler.class);
            schedulerStore.addScheduler(scheduler);
            return scheduler;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void removeFromStore(String schedulerId) {
        try {
            schedulerStore.removeScheduler(schedulerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSuccessCode(int responseCode) {
        // Only 200 counts as success; any other code, including other 2xx codes, goes to the
        // failure callback.
        return responseCode == 200;
    }
}
