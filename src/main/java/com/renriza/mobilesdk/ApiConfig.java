package com.renriza.mobilesdk;

import com.renriza.im.ServerManager;
import com.renriza.mobilesdk.Endpoint.HttpMethod;

/**
 * Base url and endpoint definitions for all REST APIs
 */
class ApiConfig
{
	private static String defaultBaseUrl = "https://www.vendor.example/cxs/api"; 

	/**
	 * Returns the current base url for the REST APIs
	 */
	static String getDefaultBaseUrl()
	{
		// If the ServerManager provides a base url, then use it.
		String baseUrl = ServerManager.getRestAPIBaseUrl();
		// A base url from ServerManager takes precedence over anything set through
		// setDefaultBaseUrl. A null or empty string counts as not provided.
		if(baseUrl != null && !baseUrl.equals(""))
		{
			return baseUrl;
		}
		
		// Otherwise just return the currently set base url. It keeps the 
		// default unless changed through setDefaultBaseUrl
		return defaultBaseUrl;
	}

	/**
	 * Sets the base url to use for all REST APIs. The base url is kept in a static field, so it
	 * is shared by all instances.
	 * 
	 * @param baseUrl the new base url; "/cxs/api" is appended and "https://" is prepended where missing
	 */
	static void setDefaultBaseUrl(String baseUrl)
	{
		// Null or blank input is ignored, so the previous base url stays. Only the check trims;
		// the stored value is not trimmed.
		if(baseUrl != null && !baseUrl.trim().equals(""))
		{
			if(baseUrl.endsWith("/cxs/api"))
			{
				defaultBaseUrl = baseUrl;
			}
			else
			{
				defaultBaseUrl = baseUrl + "/cxs/api";
			}

			if(!baseUrl.startsWith("http"))
			{
				defaultBaseUrl = "https://" + defaultBaseUrl;
			}

			LogUtils.println("New default REST API base url: " + defaultBaseUrl);
		}
	}

    enum ApiEndpoint
	{
		/*** Auth ***/
    	AUTH_LOGIN(new Endpoint(HttpMethod.POST, "/auth/login")),
    	AUTH_LOGIN_SID(new Endpoint(HttpMethod.POST, "/auth/login/sid")),
    	AUTH_LOGOUT(new Endpoint(HttpMethod.POST, "/auth/logout")),
    	AUTH_GET_CUR_USER(new Endpoint(HttpMethod.GET, "/auth/current")),
    	AUTH_SIGNUP(new Endpoint(HttpMethod.POST, "/auth/signup")),
    	AUTH_FORGOT_PASSWORD(new Endpoint(HttpMethod.POST, "/auth/forgotPassword/initiate")),
    	AUTH_FORGOT_USERNAME(new Endpoint(HttpMethod.POST, "/auth/forgotUsername/initiate")),
    	AUTH_CHANGE_PASSWORD(new Endpoint(HttpMethod.POST, "/auth/changePassword")),
		OAUTH_CODE_GRANT(new Endpoint(HttpMethod.GET, "/oauthServer/codeGrant")),

		/*** Devices ***/
		DEVICES_LIST(new Endpoint(HttpMethod.GET, "/devices")),
		/**
		 * The %1$s placeholder is filled from the first element of the path-argument array given
		 * to ApiRequester.request. For example, "/devices/%1$s" with {"abc"} becomes
		 * "/devices/abc".
		 */
		DEVICES_GET_INFO(new Endpoint(HttpMethod.GET, "/devices/%1$s")),
		/**
		 * This has the same method and path as DEVICES_GET_INFO. Responses are told apart by the
		 * enum constant, not by the url.
		 */
		DEVICES_SERVICE_INFO(new Endpoint(HttpMethod.GET, "/devices/%1$s")),
		DEVICES_CAPABILITIES(new Endpoint(HttpMethod.GET, "/devices/%1$s/cap")),
		DEVICES_SERVICE_CAPABILITIES(new Endpoint(HttpMethod.GET, "/devices/%1$s/cap")),
		DEVICES_UPDATE(new Endpoint(HttpMethod.PUT, "/devices/%1$s/settings")),
    	DEVICES_GET_SETTINGS(new Endpoint(HttpMethod.GET, "/devices/%1$s/settings")),
    	DEVICES_FIRMWARE_UPGRADE(new Endpoint(HttpMethod.POST, "/devices/%1$s/hw/do/startFwUpgrade")),
    	DEVICES_DELETE_DEVICE(new Endpoint(HttpMethod.DELETE, "/devices/%1$s")),
    	DEVICES_CAM_FRAME(new Endpoint(HttpMethod.GET, "/devices/%1$s/cam/frame")),

		/*** Schedulers ***/
		SCHEDULERS_LIST(new Endpoint(HttpMethod.GET, "/schedulers")),
		SCHEDULERS_GET_BY_ID(new Endpoint(HttpMethod.GET, "/schedulers/%1$s")),
		/**
		 * Scheduler updates use POST, while device and user updates use PUT.
		 */
		SCHEDULERS_UPDATE_BY_ID(new Endpoint(HttpMethod.POST, "/schedulers/%1$s")),
		SCHEDULERS_ADD(new Endpoint(HttpMethod.POST, "/schedulers")),
		SCHEDULERS_DELETE_BY_ID(new Endpoint(HttpMethod.DELETE, "/schedulers/%1$s")),

		/*** Services ***/
		SERVICES_PRODUCTS(new Endpoint(HttpMethod.GET, "/services/forDevice/%1$s/products")), 
		SERVICE_ACTIVATE_FREE_TRIAL(new Endpoint(HttpMethod.POST, "/service/activateTrialForDevice")),

		/*** Users ***/
		USERS_CURRENT(new Endpoint(HttpMethod.GET, "/users/self")),
		USERS_CURRENT_UPDATE(new Endpoint(HttpMethod.PUT, "/users/self")),
		
		/** Events */
		EVENTS_GET_INFO(new Endpoint(HttpMethod.GET, "/events/%1$s")),
		EVENTS_GET_LIST(new Endpoint(HttpMethod.GET, "/events")),
		EVENTS_GET_DEVICEID_WITH_EVENTS(new Endpoint(HttpMethod.GET, "/events/deviceIdsWithEvents"));

        private Endpoint request;

		ApiEndpoint(Endpoint request)
		{
			this.request = request;
		}

		protected Endpoint getRequest()
		{
			return request;
		}
	}
}
