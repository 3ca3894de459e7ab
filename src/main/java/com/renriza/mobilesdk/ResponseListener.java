/*
 * Callback receiving a request's result, tagged with the sender's request key.
 */
package com.renriza.mobilesdk;

interface ResponseListener {
	void onResponseReceived(String requestKey, ServerResponse response);
}
