/*
 * Wraps the scheduler REST calls. Each method puts its arguments into path values or a JSON object
 * and passes them, with the session id and listener, to ApiRequester.request. Results reach the
 * caller only through that listener. A RequestException is printed here and not passed back to the
 * caller.
 */
package com.renriza.mobilesdk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renriza.mobilesdk.ApiConfig.ApiEndpoint;
import com.renriza.mobilesdk.ApiRequester.RequestException;

class SchedulerApi
{
	void listSchedulers(String sessionId, String deviceId, ResponseListener listener)
	{
		try
		{
			JsonObject params = new JsonObject();
			// The device id goes in the params object, not the path, because the list endpoint's
			// path has no %1$s placeholder to fill.
			params.add("deviceId", new JsonPrimitive(deviceId));
			ApiRequester.request(sessionId, ApiEndpoint.SCHEDULERS_LIST, null, params, listener);
		}
		catch(RequestException re)
		{
			re.printStackTrace();
		}
	}
	
	void getScheduler(String sessionId, String schedulerId, ResponseListener listener)
	{
		try
		{
			// The scheduler id fills the %1$s in "/schedulers/%1$s"; the params are null.
			ApiRequester.request(sessionId, ApiEndpoint.SCHEDULERS_GET_BY_ID, new String[] { schedulerId }, null, listener);
		}
		catch(RequestException re)
		{
			re.printStackTrace();
		}
	}
	
	void updateScheduler(String sessionId, String schedulerId, Scheduler scheduler, ResponseListener listener)
	{
		try
		{
			Gson gson = GsonProvider.createGson();
			JsonElement json = gson.toJsonTree(scheduler);
			// getAsJsonObject throws if the scheduler serializes to something other than an
			// object, such as JsonNull for a null scheduler. That exception is not a
			// RequestException, so it is not caught here.
			JsonObject schedulerJson = json.getAsJsonObject();
			
			// The update is sent as a POST to the id's path, with the whole serialized scheduler
			// as the body.
			ApiRequester.request(sessionId, ApiEndpoint.SCHEDULERS_UPDATE_BY_ID, new String[] { schedulerId }, schedulerJson, listener);
		}
		catch(RequestException re)
		{
			re.printStackTrace();
		}
	}
	
	void addScheduler(String sessionId, Scheduler scheduler, ResponseListener listener)
	{
		try
		{
			Gson gson = GsonProvider.createGson();
			JsonObject schedulerJson = gson.toJsonTree(scheduler).getAsJsonObject();

			ApiRequester.request(sessionId, ApiEndpoint.SCHEDULERS_ADD, null, schedulerJson, listener);
		}
		catch(RequestException re)
		{
			re.printStackTrace();
		}
	}
	
	void deleteScheduler(String sessionId, String schedulerId, ResponseListener listener)
	{
		try
		{
			ApiRequester.request(sessionId, ApiEndpoint.SCHEDULERS_DELETE_BY_ID, new String[] { schedulerId }, null, listener);
		}
		catch(RequestException re)
		{
			re.printStackTrace();
		}
	}
}
