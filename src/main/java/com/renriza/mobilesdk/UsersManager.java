package com.renriza.mobilesdk;

/**
 * Singleton holding the cached current user and the request handler for user calls.
 */
public class UsersManager extends BundleStore
{
    private static UsersManager instance;

    /**
     * Initializes the singleton instance of this class.
     * Must be called in order to call methods in this class.
     */
    public static void init()
    {
        // Replaces any earlier instance and drops its cached user. getInstance returns null until
        // this has run.
        instance = new UsersManager();
    }

    /**
     * Gets the instance of this class.
     *
     * @return The instance of this class.
     */
    public static UsersManager getInstance()
    {
        return instance;
    }

    private UserRequestHandler userApi;
    private RenrizaUser currentUser;
    
    private UsersManager()
    {
        userApi = new UserRequestHandler();
    }

    /**
     * Retrieves the current user from the cloud.
     *
     * @param listener A listener to get notified when the operation completes.
     */
    public void retrieveCurrentUser(OnUserRetrievalFinishedListener listener)
    {
        // Each request gets its own task id from newId.
        String taskId = newId();
        userApi.fetchCurrentUser(taskId, listener);
    }

    /**
     * Updates the current user in the cloud.
     *
     * @param listener A listener that will get notified when the operation is
     *                 complete.
     */
    public void updateCurrentUser(OnUserUpdateListener listener)
    {
        String taskId = newId();
        // No user object is passed from here; only the task id and listener go to the handler.
        userApi.updateCurrentUser(taskId, listener);
    }

    /**
     * Gets the current user.
     *
     * @return The current user.
     */
    public RenrizaUser getCurrentUser()
    {
        // Holds whatever setCurrentUser last stored. It stays null until then, and
        // retrieveCurrentUser does not set it here.
        return this.currentUser;
    }

    /**
     * Package-private, so only classes in this package can replace the cached user.
     */
    void setCurrentUser(RenrizaUser user)
    {
        this.currentUser = user;
    }

    /**
     * Notifies listeners for when a user retrieval operation has completed.
     */
    public interface OnUserRetrievalFinishedListener extends SdkMarker
    {
        /**
         * Called when the user has been retrieved successfully.
         *
         * @param user The user returned by the user retrieval call.
         */
        void onUserRetrievalSucceeded(RenrizaUser user);

        /**
         * Called when a call to retrieve the user was unsuccessful.
         *
         * @param statusCode The status code for the error.
         * @param errorResponse An error response from the server explaining
         *                      why this user retrieval failed.
         */
        void onUserRetrievalFailed(int statusCode, ErrorResponse errorResponse);
    }

    /**
     * Reports the result of updateCurrentUser. The failure call carries the status code and the
     * server's error response.
     */
    public interface OnUserUpdateListener extends SdkMarker
    {
        void onUserUpdateSucceeded();

        void onUserUpdateFailed(int statusCode, ErrorResponse errorResponse);
    }
}
