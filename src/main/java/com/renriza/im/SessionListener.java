package com.renriza.im;

/**
* call back listener of login and logout.
*/
public interface SessionListener {
	
	/**
	 * Called when login success.
	 */
	public void loggedIn();
	
	/**
	 * Called when logout.
	 * @param code logout reason code.
	 * @param msg logout reason message.
	 */
	public void loggedOut(int code, String msg);

}
