/*
 * Sends account requests (signup, password reset, username reminder, password change) and an OAuth
 * code grant as JSON bodies, then routes each reply back to the caller's listener. Every sender
 * first records a PendingRequest under the caller's requestId, which pairs the endpoint with its
 * listener. It then hands the body to ApiRequester with this object as the callback. When a
 * response arrives, onResponseReceived removes that entry and uses its endpoint to pick the
 * listener type and method. If sending throws, the entry is removed again and the listener gets a
 * failure call at once.
 */
package com.renriza.mobilesdk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Properties;

/**
 * Holds no fields; all in-flight state lives in the shared PendingRequests registry, so one
 * instance can serve several request ids at once.
 */
class AuthRequestHandler implements ApiRequester.RedirectListener, ResponseListener {


    AuthRequestHandler() {
    }

    /**
     * Builds a body with username, password, email and a newApi flag that is always true. A null
     * listener is allowed: the entry is still registered, but no callback is ever made.
     */
    void signup(String requestId, String username, String password, String email, Properties info, AuthenticationManager.OnSignupFinishedListener listener) {
        try {
            JsonObject signupObj = new JsonObject();
            signupObj.add("username", new JsonPrimitive(username));
            signupObj.add("password", new JsonPrimitive(password));
            signupObj.add("email", new JsonPrimitive(email));
            signupObj.add("newApi", new JsonPrimitive(true));

            // All four profile keys are sent whenever info exists, with an empty string for any
            // property left out; for example, info holding only firstName still sends lastName,
            // fullName and address as "".
            if (info != null) {
                signupObj.add("firstName", new JsonPrimitive(info.getProperty("firstName", "")));
                signupObj.add("lastName", new JsonPrimitive(info.getProperty("lastName", "")));
                signupObj.add("fullName", new JsonPrimitive(info.getProperty("fullName", "")));
                signupObj.add("address", new JsonPrimitive(info.getProperty("address", "")));
            }

            // Registering before calling request() means a response delivered during or right
            // after the call can still find its entry by requestId.
            PendingRequests.getInstance().addPending(requestId,
                    new PendingRequest(ApiConfig.ApiEndpoint.AUTH_SIGNUP, listener));
            ApiRequester.request(requestId,
                    ApiConfig.ApiEndpoint.AUTH_SIGNUP,
                    null,
                    signupObj,
                    this);
        } catch (ApiRequester.RequestException re) {
            re.printStackTrace();
            // The entry is dropped so it does not linger after the failure has been reported here.
            PendingRequests.getInstance().removePending(requestId);

            if (listener != null) {
                // No HTTP status exists when sending itself fails, so 0 is reported with no error
                // body.
                listener.onSignupFailed(0, null);
            }
        }
    }

    /**
     * Same pattern with username and email; a send failure and a non-200 reply both reach the
     * listener as onInitiationFailed, with no details.
     */
    void forgotPassword(String requestId, String username, String email, AuthenticationManager.ForgotPasswordListener listener) {
        try {
            JsonObject signupObj = new JsonObject();
            signupObj.add("username", new JsonPrimitive(username));
            signupObj.add("email", new JsonPrimitive(email));

            PendingRequests.getInstance().addPending(requestId,
                    new PendingRequest(ApiConfig.ApiEndpoint.AUTH_FORGOT_PASSWORD, listener));
            ApiRequester.request(requestId,
                    ApiConfig.ApiEndpoint.AUTH_FORGOT_PASSWORD,
                    null,
                    signupObj,
                    this);
        } catch (ApiRequester.RequestException re) {
            re.printStackTrace();
            PendingRequests.getInstance().removePending(requestId);

            if (listener != null) {
                listener.onInitiationFailed();
            }
        }
    }

    /**
     * Sends only the email; the listener's failure method carries no status, so send errors and
     * server errors look the same to the caller.
     */
    public void forgotUsername(String requestId, String email, AuthenticationManager.ForgotUsernameListener listener) {
        try {
            JsonObject signupObj = new JsonObject();
            signupObj.add("email", new JsonPrimitive(email));

            PendingRequests.getInstance().addPending(requestId,
                    new PendingRequest(ApiConfig.ApiEndpoint.AUTH_FORGOT_USERNAME, listener));
            ApiRequester.request(requestId,
                    ApiConfig.ApiEndpoint.AUTH_FORGOT_USERNAME,
                    null,
                    signupObj,
                    this);
        } catch (ApiRequester.RequestException re) {
            re.printStackTrace();
            PendingRequests.getInstance().removePending(requestId);

            if (listener != null) {
                listener.onInitiateForgotUsernameFailed();
            }
        }
    }

    /**
     * Sends the old and new passwords. A send failure is reported as status 400 with no error
     * body, so by the code alone it looks like a server 400.
     */
    void changePassword(String requestId, String oldPassword, String newPassword, AuthenticationManager.ChangePasswordListener listener) {
        try {
            JsonObject signupObj = new JsonObject();
            signupObj.add("oldPassword", new JsonPrimitive(oldPassword));
            signupObj.add("newPassword", new JsonPrimitive(newPassword));

            PendingRequests.getInstance().addPending(requestId,
                    new PendingRequest(ApiConfig.ApiEndpoint.AUTH_CHANGE_PASSWORD, listener));
            ApiRequester.request(requestId,
                    ApiConfig.ApiEndpoint.AUTH_CHANGE_PASSWORD,
                    null,
                    signupObj,
                    this);
        } catch (ApiRequester.RequestException re) {
            re.printStackTrace();
            PendingRequests.getInstance().removePending(requestId);

            if (listener != null) {
                listener.onChangePasswordFailed(400, null);
            }
        }
    }

    /**
     * Sends client_id, response_type and redirect_uri; a send failure is reported to the listener
     * as status 400.
     */
    void codeGrant(String requestId, String clientId, String responseType, String redirectUri, AuthenticationManager.CodeGrantListener listener) {
        try {
            JsonObject codeObj = new JsonObject();
            codeObj.add("client_id", new JsonPrimitive(clientId));
            codeObj.add("response_type", new JsonPrimitive(responseType));
            codeObj.add("redirect_uri", new JsonPrimitive(redirectUri));

            PendingRequests.getInstance().addPending(requestId,
                    new PendingRequest(ApiConfig.ApiEndpoint.OAUTH_CODE_GRANT, listener));
            ApiRequester.request(requestId,
                    ApiConfig.ApiEndpoint.OAUTH_CODE_GRANT,
                    null,
                    codeObj,
                    this);
        } catch (ApiRequester.RequestException re) {
            re.printStackTrace();
            PendingRequests.getInstance().removePending(requestId);

            if (listener != null) {
                listener.onCodeGrantFailed(400);
            }
        }
    }

    @Override
    public void onResponseReceived(String requestId, ServerResponse response) {
        // The entry is removed before any checks. Even a response that is then ignored (null
        // response, missing type or listener) clears its slot, and a second response for the same
        // id finds nothing and is dropped.
        PendingRequest request = PendingRequests.getInstance().removePending(requestId);

        if (response != null && request != null && request.getRequestType() != null && request.getListener() != null) {
            int responseCode = response.getResponseCode();

            // Each cast relies on the sender having paired this endpoint with the matching
            // listener type when it called addPending.
            switch (request.getRequestType()) {
                case AUTH_SIGNUP:
                    // Only exactly 200 counts as success; a 201 or 204 goes to the failure branch.
                    if (responseCode == 200) {
                        ((AuthenticationManager.OnSignupFinishedListener) request.getListener()).onSignupSucceeded();
                    } else {
                        Gson gson = GsonProvider.createGson();
                        // The error body is parsed from the response JSON with the shared Gson
                        // setup and passed along with the status.
                        ErrorResponse error = gson.fromJson(response.getJson(), ErrorResponse.class);
                        ((AuthenticationManager.OnSignupFinishedListener) request.getListener()).onSignupFailed(responseCode, error);
                    }
                    break;
                case AUTH_FORGOT_PASSWORD:
                    if (responseCode == 200) {
                        ((AuthenticationManager.ForgotPasswordListener) request.getListener()).onInitiationSucceeded();
                    } else {
                        ((AuthenticationManager.ForgotPasswordListener) request.getListener()).onInitiationFailed();
                    }
                    break;
                case AUTH_FORGOT_USERNAME:
                    if (responseCode == 200) {
                        ((AuthenticationManager.ForgotUsernameListener) request.getListener()).onInitiateForgotUsernameSucceeded();
                    } else {
                        ((AuthenticationManager.ForgotUsernameListener) request.getListener()).onInitiateForgotUsernameFailed();
                    }
                    break;
                case AUTH_CHANGE_PASSWORD:
                    if (responseCode == 200) {
                        ((AuthenticationManager.ChangePasswordListener) request.getListener()).onChangePasswordSucceeded();
                    } else {
                        ErrorResponse error = null;
                        // Parsing is skipped when the reply has no JSON, so the listener then gets
                        // the status with a null error.
                        if (response != null && response.getJson() != null) {
                            Gson gson = GsonProvider.createGson();
                            error = gson.fromJson(response.getJson(), ErrorResponse.class);
                        }

                        ((AuthenticationManager.ChangePasswordListener) request.getListener()).onChangePasswordFailed(responseCode, error);
                    }
                    break;
                case OAUTH_CODE_GRANT:
                    if (responseCode == 200) {
                        JsonObject json = response.getJson();
                        // A 200 reply with no JSON body, or with no "code" member, still reports
                        // success, with an empty code string.
                        String code = "";
                        if (json != null && json.get("code") != null) {
                            code = json.get("code").getAsString();
                        }
                        ((AuthenticationManager.CodeGrantListener) request.getListener()).onCodeGrantSucceeded(code);
                    } else {
                        ((AuthenticationManager.CodeGrantListener) request.getListener()).onCodeGrantFailed(responseCode);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRedirect(String location) {
        // Redirects are ignored.
    }
}
