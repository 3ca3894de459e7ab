package com.renriza.inappbilling;

/**
 * Represents the result of an in-app billing operation.
 * A result is basically a response code accompanied by a string description.
 * The response codes for in-app billing operations can be found in
 * {@link IabHelper}.
 * 
 */
public class IabResult {

	int responseCode;
	String message;

	/**
	 * A blank or null message is replaced by the description of the code alone; otherwise the
	 * description is appended, e.g. "Purchase failed" becomes "Purchase failed (response:
	 * <description>)".
	 */
	public IabResult(int response, String message) {
		this.responseCode = response;
		if (message == null || message.trim().length() == 0) {
			this.message = IabHelper.getResponseDesc(response);
		} else {
			this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
		}
	}

	/**
	 * Gets response code returned by Google Play. See {@link IabHelper}.
	 * 
	 * @return the response code
	 */
	public int getResponse() {
		return responseCode;
	}
	
	/**
	 * Gets the response message.
	 * 
	 * @return the response message.
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Tells whether the operation is successful or not.
	 * 
	 * @return true if the operation is successful, false if not.
	 */
	public boolean isSuccess() {
		return responseCode == 0;
	}
	
	/**
	 * Tells whether the operation failed or not.
	 * 
	 * @return true if the operation failed, false if not.
	 */
	public boolean isFailure() {
		return !isSuccess();
	}
	
	@Override
	public String toString() {
		return "IabResult: " + getMessage();
	}
}
