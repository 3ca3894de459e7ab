package com.renriza.mobilesdk;

/**
 * A minimal view of a server reply: the status code and the raw body text.
 */
public interface RenrizaServerResponse {

    /**
     * Returns the response code from the server.
     *
     * @return The integer response code
     */
    int getResponseCode();

    /**
     * Returns the response data from the server if any.
     *
     * @return The string response data
     */
    String getResponse();
}
