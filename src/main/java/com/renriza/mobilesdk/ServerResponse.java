/*
 * Holds an HTTP status code and, when a body string is given, that body parsed as a JSON object,
 * which getResponse, getJson and getRedirect read. An empty body, or one that doesn't parse,
 * leaves json null. In that case getResponse prints a stack trace and returns null, and
 * getRedirect returns null.
 */
package com.renriza.mobilesdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class ServerResponse implements RenrizaServerResponse
{
	private int responseCode;
	private JsonObject json;

	ServerResponse(int responseCode)
	{
		this.responseCode = responseCode;
	}

	ServerResponse(int responseCode, String jsonString)
	{
		this.responseCode = responseCode;
		parseJson(jsonString);
	}

	@Override
	public int getResponseCode()
	{
		return responseCode;
	}

	@Override
	public String getResponse()
	{
		try
		{
			return json.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	JsonObject getJson()
	{
		return json;
	}

	/**
	 * Parses the given string as a JSON object; input that can't be parsed is ignored.
	 */
	void parseJson(String response)
	{
		try
		{
			if(response != null && !response.equals(""))
			{
				JsonParser parser = new JsonParser();
				// A body that is valid JSON but not an object, such as an array, makes
				// getAsJsonObject throw; that exception is swallowed.
				json = parser.parse(response).getAsJsonObject();
			}
		}
		catch(Exception e)
		{
		}
	}

	String getRedirect()
	{
		String redirect = null;
		try
		{
			// A missing "redirect" key makes get return null, so the call throws and null is
			// returned.
			redirect = json.get("redirect").getAsString();
		}
		catch(Exception e)
		{
		}

		return redirect;
	}
}
