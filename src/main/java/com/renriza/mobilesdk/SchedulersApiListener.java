package com.renriza.mobilesdk;

import java.util.List;

/**
 * Callback used to handle schedulers API requests.
 */
public interface SchedulersApiListener {

    /**
     * Called when the scheduler list request succeeded.
     *
     * @param schedulers the schedulers retrieved, or null if parsing failed
     */
    void onSchedulerListReceived(String deviceId, List<Scheduler> schedulers);

    /**
     * Called when the scheduler list request fails.
     *
     * @param resultCode the server response code
     */
    void onSchedulerListLoadingFailed(String deviceId, int resultCode, String description);

    /**
     * Called when the scheduler request succeeded.
     *
     * @param scheduler the scheduler retrieved, or null if parsing failed
     */
    void onSchedulerReceived(String deviceId, Scheduler scheduler);

    /**
     * Called when the scheduler request fails.
     *
     * @param resultCode the server response code
     */
    void onSchedulerLoadingFailed(String schedulerId, int resultCode, String description);

    /**
     * Called when the add request succeeded.
     *
     * @param scheduler the scheduler that was just added using the manager
     */
    void onSchedulerAdded(String deviceId, Scheduler scheduler);

    /**
     * Called when the add request fails.
     *
     * @param resultCode the server response code
     */
    void onSchedulerAddFailed(String schedulerId, int resultCode, String description);

    /**
     * Called when the update request succeeded.
     *
     * @param scheduler the scheduler that was just updated using the manager
     */
    void onSchedulerUpdated(String schedulerId, Scheduler scheduler);

    /**
     * Called when the update request fails.
     *
     * @param resultCode the server response code
     */
    void onSchedulerUpdateFailed(String schedulerId, int resultCode, String description);


    /**
     * Called when the delete request succeeded.
     */
    void onSchedulerDeleted(String schedulerId);

    /**
     * Called when the delete request fails.
     *
     * @param resultCode the server response code
     */
    void onSchedulerDeleteFailed(String schedulerId, int resultCode, String description);
}
