package com.renriza.mobilesdk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Sends the current-user requests (GET and PUT /users/self). Each is registered in PendingRequests
 * under its task id together with its endpoint and listener, so onResponseReceived can route the
 * reply. If sending throws, the entry is removed and the listener is told of the failure at once.
 */
class UserRequestHandler implements ResponseListener {

    UserRequestHandler() {
    }

    void fetchCurrentUser(String taskId, UsersManager.OnUserRetrievalFinishedListener listener) {
        try {
            PendingRequests.getInstance().addPending(taskId,
                    new PendingRequest(ApiConfig.ApiEndpoint.USERS_CURRENT, listener));
            ApiRequester.request(taskId, ApiConfig.ApiEndpoint.USERS_CURRENT, null, null, this);
        } catch (ApiRequester.RequestException re) {
            re.printStackTrace();
            PendingRequests.getInstance().removePending(taskId);

            if (listener != null) {
                // A local failure is reported as code 0 with no error body.
                listener.onUserRetrievalFailed(0, null);
            }
        }
    }

    /**
     * The body is the user cached in UsersManager; with none cached the PUT goes without a body.
     */
    void updateCurrentUser(String taskId, UsersManager.OnUserUpdateListener listener) {
        try {
            JsonObject userObj = null;
            RenrizaUser user = UsersManager.getInstance().getCurrentUser();
            if (user != null) {
                userObj = GsonProvider.createGson().toJsonTree(user).getAsJsonObject();
            }

            PendingRequests.getInstance().addPending(taskId,
                    new PendingRequest(ApiConfig.ApiEndpoint.USERS_CURRENT_UPDATE, listener));
            ApiRequester.request(taskId, ApiConfig.ApiEndpoint.USERS_CURRENT_UPDATE, null, userObj, this);
        } catch (ApiRequester.RequestException re) {
            re.printStackTrace();
            PendingRequests.getInstance().removePending(taskId);

            if (listener != null) {
                listener.onUserUpdateFailed(0, null);
            }
        }
    }

    @Override
    public void onResponseReceived(String taskId, ServerResponse response) {
        // The entry is removed first, so each id is answered at most once.
        PendingRequest request = PendingRequests.getInstance().removePending(taskId);
        if (response == null || request == null || request.getRequestType() == null || request.getListener() == null) return;

        int responseCode = response.getResponseCode();
        Gson gson = GsonProvider.createGson();
        switch (request.getRequestType()) {
            case USERS_CURRENT:
                if (responseCode == 200) {
                    RenrizaUser user = gson.fromJson(response.getJson(), RenrizaUser.class);
                    // The retrieved user becomes the cached current user.
                    UsersManager.getInstance().setCurrentUser(user);
                    ((UsersManager.OnUserRetrievalFinishedListener) request.getListener()).onUserRetrievalSucceeded(user);
                } else {
                    ErrorResponse error = response.getJson() == null ? null : gson.fromJson(response.getJson(), ErrorResponse.class);
                    ((UsersManager.OnUserRetrievalFinishedListener) request.getListener()).onUserRetrievalFailed(responseCode, error);
                }
                break;
            case USERS_CURRENT_UPDATE:
                if (responseCode == 200) {
                    ((UsersManager.OnUserUpdateListener) request.getListener()).onUserUpdateSucceeded();
                } else {
                    ErrorResponse error = response.getJson() == null ? null : gson.fromJson(response.getJson(), ErrorResponse.class);
                    ((UsersManager.OnUserUpdateListener) request.getListener()).onUserUpdateFailed(responseCode, error);
                }
                break;
            default:
                break;
        }
    }
}
