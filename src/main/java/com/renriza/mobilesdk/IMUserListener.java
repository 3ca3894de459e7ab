/*
 * Callbacks from IMUser; userChanged receives the status mask held before the change.
 */
package com.renriza.mobilesdk;

public interface IMUserListener {
	void userAdded(IMUser user);
	void userRemoved(IMUser user);
	void userChanged(IMUser user, int old);
}
