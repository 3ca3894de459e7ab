/*
 * Starts trial activation requests through a ServicesResponseHandler, tagging each with an id from
 * the inherited newId call; the outcome goes straight to the listener passed in, not back through
 * this class.
 */
package com.renriza.mobilesdk;

public class ServicesManager extends BundleStore {

    private ServicesResponseHandler service;

    public ServicesManager() {
        this.service = new ServicesResponseHandler();
    }

    public void activateTrial(final String guid, final String trialCode, TrialActivationListener activationListener) {
        String requestId = newId();
        service.requestTrialActivation(requestId, guid, trialCode, activationListener);
    }

    interface ServiceCallback extends SdkMarker {

        public void onSuccess();

        public void onFailure();
    }

    public interface TrialActivationListener extends SdkMarker {

        public void onTrialActivationSucceeded(String message);

        public void onTrialActivationFailed(int errorCode, ErrorResponse errorResponse);
    }

}
