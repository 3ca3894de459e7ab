/*
 * Sends the free-trial activation request and delivers its reply to the caller's listener. Before
 * the request goes out, a pending entry is stored under the session id, and ApiRequester is given
 * this handler as its listener. onResponseReceived then takes that entry back by session id and
 * switches on its endpoint type. For each type it casts the stored listener to the callback that
 * type expects.
 */
package com.renriza.mobilesdk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renriza.mobilesdk.ApiConfig.ApiEndpoint;
import com.renriza.mobilesdk.ApiRequester.RequestException;
import com.renriza.mobilesdk.ServicesManager.ServiceCallback;
import com.renriza.mobilesdk.ServicesManager.TrialActivationListener;

class ServicesResponseHandler implements ResponseListener
{
	void requestTrialActivation(String sessionId, String deviceId, String productId, TrialActivationListener listener)
	{
		try
		{
			PendingRequest pendingRequest = new PendingRequest(ApiEndpoint.SERVICE_ACTIVATE_FREE_TRIAL, listener);
			pendingRequest.putParam("deviceId", deviceId);
			// The entry is stored before the request is sent, so onResponseReceived can find it by
			// session id when the reply arrives.
			PendingRequests.getInstance().addPending(sessionId, pendingRequest);

			JsonObject params = new JsonObject();
			params.add("deviceId", new JsonPrimitive(deviceId));
			params.add("productId", new JsonPrimitive(productId));
			ApiRequester.request(sessionId, ApiEndpoint.SERVICE_ACTIVATE_FREE_TRIAL, null, params, this);
		}
		catch(RequestException re)
		{
			re.printStackTrace();
		}
	}

	@Override
	public void onResponseReceived(String sessionId, ServerResponse serverResponse)
	{
		// The entry is removed before the checks below, so it is used up even when the response or
		// the listener is missing.
		PendingRequest pendingRequest = PendingRequests.getInstance().removePending(sessionId);
	
		if(serverResponse != null && pendingRequest != null && pendingRequest.getRequestType() != null && pendingRequest.getListener() != null)
		{
			int responseCode = serverResponse.getResponseCode();
	
			switch(pendingRequest.getRequestType())
			{
				case SERVICES_PRODUCTS:
					if(responseCode == 200)
					{
						LogUtils.println("services products for a device: \n" + serverResponse.getResponse());
						((ServiceCallback)pendingRequest.getListener()).onSuccess();
					}
					else
					{
						((ServiceCallback)pendingRequest.getListener()).onFailure();
					}
					
					break;
	
				case SERVICE_ACTIVATE_FREE_TRIAL:
					// success stays false unless a 200 body holds a "success" field that reads as
					// true. A null body or a missing field throws inside the try and leaves it
					// false.
					boolean success = false;
						
					if(responseCode == 200)
					{
						try
						{
							success = serverResponse.getJson().get("success").getAsBoolean();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
							
					if(success)
					{
						// The device id comes from the params stored on the pending request, not
						// from the reply.
						String deviceId = pendingRequest.getParam("deviceId");
						((TrialActivationListener)pendingRequest.getListener()).onTrialActivationSucceeded(deviceId);
					}
					else
					{
						Gson gson = GsonProvider.createGson();
						// Every failure, including a 200 whose success is false, is reported
						// through this branch. Gson returns null for a null JSON element, so error
						// is null when the body did not parse.
						ErrorResponse error = gson.fromJson(serverResponse.getJson(), ErrorResponse.class);
						((TrialActivationListener)pendingRequest.getListener()).onTrialActivationFailed(responseCode, error);
					}
					break;

				// Any other endpoint type is ignored, though its pending entry has already been
				// removed.
				default:
			}
		}
	}
}
