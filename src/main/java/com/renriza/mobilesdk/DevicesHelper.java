package com.renriza.mobilesdk;

/**
 * This class provides support for retrieving the list of user's devices.
 *
 */
public class DevicesHelper implements DevicesManager.DeviceListListener {

	/**
	 * Retrieves the device list. The result is reported to the device list listener
	 * of the devices manager if one is set; otherwise this helper's implementation of
	 * the listener is used.
	 */
	public void retrieveDeviceList() {
		
		if (DevicesManager.getInstance() == null) {
			return;
		}
		
		DevicesManager.DeviceListListener listener = null;
		listener = DevicesManager.getInstance().getDeviceListListener();		
		if (listener == null) {
			listener = this;
		}
		DevicesManager.getInstance().retrieveDevices(null, listener);
		
	}

	@Override
	public void onDeviceListRetrievalSucceeded() {
		
	}

	@Override
	public void onDeviceListRetrievalFailed(int errorCode, ErrorResponse errorResponse) {
		
	}
	
}
