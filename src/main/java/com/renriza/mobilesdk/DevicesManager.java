/*
 * Keeps an in-memory cache of devices keyed by alias, with two ordered alias lists that mark each
 * cached device as mine or a friend's, and forwards remote device operations to a DevicesApi
 * requester. init must run before getInstance returns anything but null, and each init replaces
 * the instance, dropping any earlier cache. addDevice fills the cache. parseDeviceInfo updates a
 * cached entry from JSON, records its id-to-alias mapping (which getDeviceById relies on) and then
 * notifies the update listeners. The query methods walk the alias lists and resolve each alias
 * through getDeviceByAlias, so they return whatever DeviceInfo.clone() yields rather than the
 * cached entries.
 */
package com.renriza.mobilesdk;

import com.google.gson.JsonObject;
import com.renriza.im.ContactManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class DevicesManager extends BundleStore {
	// singleton
	private static DevicesManager instance;

	// device lists
	private final Hashtable<String, Device> devicesByAlias = new Hashtable<String, Device>();
	/**
	 * Both lists keep insertion order and never hold the same alias twice. An alias added once as
	 * mine and once as a friend's ends up in both lists, while devicesByAlias keeps only the last
	 * Device object stored under it.
	 */
	private final List<String> myDeviceAliases = new ArrayList<String>();
	private final List<String> friendDeviceAliases = new ArrayList<String>();

	// used to get device alias from device ID
	private final Hashtable<String, String> aliasById = new Hashtable<String, String>();

	// listeners & watchers
	private DeviceUpdateListener deviceUpdateListener;
	/**
	 * Called only for devices whose isMyDevice() is true, after the common deviceUpdateListener;
	 * friendDeviceUpdateListener is called the same way for isFriendDevice().
	 */
	private DeviceUpdateListener myDeviceUpdateListener;
	private DeviceUpdateListener friendDeviceUpdateListener;
	private DeviceListChangeListener deviceListChangeListener;
	private DeviceListListener deviceListListener;
	
	// API requester object
	private DevicesApi requester;

	/**
	 * Same as the two-argument form with no list-change listener.
	 */
	public static void init(DeviceUpdateListener deviceUpdateListener) {
		init(deviceUpdateListener, null);
	}

	public static void init(DeviceUpdateListener deviceUpdateListener,
							DeviceListChangeListener deviceListChangeListener) {
		// Each call builds a fresh manager, so devices cached by the previous instance are no
		// longer reachable through getInstance.
		instance = new DevicesManager(deviceUpdateListener, deviceListChangeListener);
	}

	/**
	 * Returns null until one of the init methods has run.
	 */
	public static DevicesManager getInstance() {
		return instance;
	}

	private DevicesManager() {
	}

	private DevicesManager(DeviceUpdateListener deviceUpdateListener,
						   DeviceListChangeListener deviceListChangeListener) {
		// Each construction also initialises ContactManager, before any listener or requester is
		// set.
		ContactManager.init();

		this.deviceUpdateListener = deviceUpdateListener;
		this.deviceListChangeListener = deviceListChangeListener;

		requester = new DevicesApi();
	}

	public void setDeviceUpdateListener(final DeviceUpdateListener deviceUpdateListener) {
		this.deviceUpdateListener = deviceUpdateListener;
	}

	public DeviceUpdateListener getDeviceUpdateListener() {
		return this.deviceUpdateListener;
	}

	public void setMyDeviceUpdateListener(final DeviceUpdateListener myDeviceUpdateListener) {
		this.myDeviceUpdateListener = myDeviceUpdateListener;
	}

	public void setFriendDeviceUpdateListener(final DeviceUpdateListener friendDeviceUpdateListener) {
		this.friendDeviceUpdateListener = friendDeviceUpdateListener;
	}

	public void setDeviceListChangeListener(final DeviceListChangeListener deviceListChangeListener) {
		this.deviceListChangeListener = deviceListChangeListener;
	}

	public DeviceListChangeListener getDeviceListChangeListener() {
		return this.deviceListChangeListener;
	}
	
	public void setDeviceListListener(final DeviceListListener deviceListListener) {
		this.deviceListListener = deviceListListener;
	}
	
	public DeviceListListener getDeviceListListener() {
		return this.deviceListListener;
	}

	// asynchronous API
	
	public interface DeviceListListener extends SdkMarker {
		void onDeviceListRetrievalSucceeded();
		void onDeviceListRetrievalFailed(int responseCode, ErrorResponse errorResponse);
	}

	void retrieveDevices(Flags flags, final DeviceListListener deviceListListener){
		// Every request gets its own id from newId(), passed as the first argument to the
		// requester; the listener is handed through and this method does not touch the local
		// cache.
		String uuid = newId();
		requester.getDeviceList(uuid, flags, deviceListListener);
	}

	public interface OnDevicesLightweightInfoRetrievalFinishedListener extends SdkMarker {
		public void onDevicesLightweightInfoRetrievalSucceeded(JsonObject json);
		public void onDevicesLightweightInfoRetrievalFailed(int responseCode, ErrorResponse errorResponse);
	}

	public void retrieveDevicesLightweight(final OnDevicesLightweightInfoRetrievalFinishedListener onDevicesLightweightInfoRetrievalListener) {
		String uuid = newId();
		requester.getLightweightDeviceList(uuid, onDevicesLightweightInfoRetrievalListener);
	}

	public interface SettingsRetrievalListener extends SdkMarker{
		void onSettingsRetrievalSucceeded(final String deviceId, final DeviceSettings deviceSettings);
		void onSettingsRetrievalFailed();
	}

	public void retrieveSettings(String deviceId, final SettingsRetrievalListener settingsRetrievalListener){
		String uuid = newId();
		requester.getDeviceSettings(uuid, deviceId, settingsRetrievalListener);
	}
	public interface ServiceInfoListener extends SdkMarker {
		void onServiceInfoRetrievalSucceeded(final String deviceId);
		void onServiceInfoFailed(final String deviceId, int responseCode, ErrorResponse errorResponse);
	}

	public void retrieveServiceInfo(String deviceId, final ServiceInfoListener listener){
		String uuid = newId();
		requester.getServiceInfo(uuid, deviceId, listener);
	}

	public interface ServiceCapabilitiesListener extends SdkMarker {
		void onServiceCapabilitiesRetrievalSucceeded();
		void onServiceCapabilitiesRetrievalFailed();
	}

	public void retrieveServiceCapabilities(String deviceId, final ServiceCapabilitiesListener serviceCapabilitiesListener){
		String uuid = newId();
		requester.getServiceCapabilities(uuid, deviceId, serviceCapabilitiesListener);
	}
	
	public interface CapabilitiesListener extends SdkMarker {
		void onCapabilitiesRetrievalSucceeded();
		void onCapabilitiesRetrievalFailed();
	}
	
	public interface DeviceUpdateListener extends SdkMarker {
		void onDeviceUpdated(final String deviceId);
		void onDeviceUpdateFailed(int responseCode, ErrorResponse errorResponse);
	}

	/**
	 * A null device or null device ID fails at once with 400 and a null ErrorResponse, and no
	 * request is sent. Exceptions thrown while sending are printed and fail the listener with 0.
	 */
	public void updateDevice(Device device, DeviceUpdateListener listener){
		if(device == null || device.getDeviceId() == null) {
			if(listener != null) listener.onDeviceUpdateFailed(400, null);
			return;
		}

		try {
			String uuid = newId();
			requester.updateDevice(uuid, device, listener);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public interface ViewStateUpdateListener extends SdkMarker {
		void onViewStateUpdateSucceeded(final String deviceId);
		void onViewStateUpdateFailed(int responseCode, ErrorResponse errorResponse);
	}

	public void updateViewState(String deviceId, ViewState viewState, ViewStateUpdateListener viewStateUpdateListener){
		String uuid = newId();
		requester.updateViewState(uuid, deviceId, viewState, viewStateUpdateListener);
	}

	public interface FirmwareUpgradeListener extends SdkMarker {
		void onFirmwareUpgradeSucceeded();
		void onFirmwareUpgradeFailed(int status, ErrorResponse errorResponse);
	}

	/**
	 * If the device reports no new firmware, the listener fails with status 0 and a null error and
	 * no request is sent. An exception from that check, including one from a null device, is
	 * printed and the request is sent anyway.
	 */
	public void upgradeFirmware(final Device device, FirmwareUpgradeListener firmwareUpgradeListener){
		try {
			if (!device.isNewFirmwareAvailable()) {
				if(firmwareUpgradeListener != null) firmwareUpgradeListener.onFirmwareUpgradeFailed(0, null);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String uuid = newId();
		requester.upgradeFirmware(uuid, device, firmwareUpgradeListener);
	}

	public interface DeviceDeleteListener extends SdkMarker {
		void onDeviceDeleteSucceeded();
		void onDeviceDeleteFailed(int status, ErrorResponse errorResponse);
	}

	public void deleteDevice(String deviceId, DeviceDeleteListener deviceDeleteListener){
		String uuid = newId();
		requester.deleteDevice(uuid, deviceId, deviceDeleteListener);
	}
	
	public interface CameraFrameRetrievalListener extends SdkMarker {
		void onCameraFrameRetrievalSucceeded(final byte[] jpegData);
		void onCameraFrameRetrievalFailed(int status, ErrorResponse errorResponse);
	}
	
	public void retrieveCameraFrame(String deviceId, CameraFrameRetrievalListener cameraFrameRetrievalListener) {
		String uuid = newId();
		requester.getCameraFrame(uuid, deviceId, cameraFrameRetrievalListener);
	}
	
	public void addDevice(Device device, boolean isMyDevice) {
		// device can't be null
		if (device == null) return;

		// The cast means only DeviceInfo instances can be added; any other Device type throws
		// ClassCastException. The two flags are set as opposites, so a device added here is never
		// both mine and a friend's.
		DeviceInfo deviceInfo = (DeviceInfo)device;
		deviceInfo.setMyDevice(isMyDevice);
		deviceInfo.setFriendDevice(!isMyDevice);
		
		String deviceAlias = device.getDeviceAlias();
		// Replaces any earlier entry with the same alias; a null alias makes Hashtable throw
		// NullPointerException.
		devicesByAlias.put(deviceAlias, device);
		
		// The contains checks keep the lists free of duplicates when the same device is added
		// again, for example after a refresh.
		if (isMyDevice && !myDeviceAliases.contains(deviceAlias)) {
			myDeviceAliases.add(deviceAlias);
		} else if (!isMyDevice && !friendDeviceAliases.contains(deviceAlias)) {
			friendDeviceAliases.add(deviceAlias);
		}
	}

	/**
	 * Removes the alias from the own-device and friend-device lists and from the cache, so
	 * getDeviceByAlias returns null for it afterwards.
	 */
	public void removeDevice(final String deviceAlias) {
		myDeviceAliases.remove(deviceAlias);
		friendDeviceAliases.remove(deviceAlias);
		// aliasById is left as is, so getDeviceById for this device's id still finds the alias,
		// then gets null because the alias is no longer cached.
		devicesByAlias.remove(deviceAlias);
	}


	public interface FreeTrialActivationListener extends SdkMarker{
		void onFreeTrialSucceeded(String deviceId);
		void onFreeTrialFailed(String deviceId);
	}

	public void activateFreeTrial(String deviceAlias, FreeTrialActivationListener listener){
		String uuid = newId();
		requester.activateFreeTrial(uuid, deviceAlias, listener);
	}
	
	public void parseDeviceInfo(String deviceAlias, String jsonString) {
		// Only aliases already added through addDevice are parsed; an unknown alias is ignored
		// without notifying anyone.
		DeviceInfo deviceInfo = (DeviceInfo) devicesByAlias.get(deviceAlias);
		if (deviceInfo == null) return;

		long start = System.currentTimeMillis();
		// The cached object itself is updated, not a clone, so later lookups see the new data.
		deviceInfo.parseDeviceInfo(jsonString, false);
		LogUtils.println("time parseDeviceInfo: "+ (System.currentTimeMillis()-start));

		String deviceId = deviceInfo.getDeviceId();
		// Null or empty ids are not mapped, so such a device can be reached only by alias.
		if (deviceId != null && !deviceId.equals("")) {
			aliasById.put(deviceId, deviceAlias);
		}
		
		notifyDeviceUpdated(deviceInfo);
	}
	
	public void handleDeviceStatusChange(String serialNumber) {
		// The serial number is used as the alias key, so this has effect only when a device is
		// cached under an alias equal to that serial number. No data changes; the listeners are
		// simply told again.
		DeviceInfo deviceInfo = (DeviceInfo)devicesByAlias.get(serialNumber);
		if (deviceInfo == null) return;
		
		notifyDeviceUpdated(deviceInfo);
	}

	/**
	 * The common listener is called first, then the mine or friend listener according to the
	 * device's flags, each with the device id.
	 */
	private void notifyDeviceUpdated(Device device) {
		if (device == null) return;

		// call common listener
		if (deviceUpdateListener != null) deviceUpdateListener.onDeviceUpdated(device.getDeviceId());		
		
		// call my device and friend listener separately
		if (myDeviceUpdateListener != null && device.isMyDevice()) {
			myDeviceUpdateListener.onDeviceUpdated(device.getDeviceId());
		}
		if (friendDeviceUpdateListener != null && device.isFriendDevice()) {
			friendDeviceUpdateListener.onDeviceUpdated(device.getDeviceId());
		}
	}
	
	/**
	 * Results follow the order of the chosen alias list. With onlineOnly set, a device counts only
	 * if its status is non-null and reports isOnline().
	 */
	public List<Device> getDevices(boolean isMine, boolean onlineOnly) {
		List<Device> devices = new ArrayList<Device>();
		List<String> deviceAliases = isMine ? myDeviceAliases : friendDeviceAliases; 
		for (String deviceAlias : deviceAliases) {
			Device device = this.getDeviceByAlias(deviceAlias);
			
			// must not happen
			if (device == null) continue;
			if (!onlineOnly) {
				devices.add(device);
			} else {
				if ((device.getStatus() != null) && device.getStatus().isOnline()) {
					devices.add(device);
				}
			}
		}
		return devices;
	}
	
	
	public List<String> getDeviceAliasList(boolean isMine, boolean onlineOnly) {
		List<String> deviceAliases = isMine ? myDeviceAliases : friendDeviceAliases;	
		// Without filtering, this returns the internal list itself rather than a copy, so later
		// addDevice or removeDevice calls show up in it, and a caller changing it changes the
		// manager's state.
		if (!onlineOnly) return deviceAliases;
		
		List<String> deviceAliasList = new ArrayList<String>();
		for (String deviceAlias : deviceAliases) {
			Device device = this.getDeviceByAlias(deviceAlias);
			if (device != null) {
				if ((device.getStatus() != null) && device.getStatus().isOnline()) {
					deviceAliasList.add(deviceAlias);
				}
			}
		}
		return deviceAliasList;		
	}

	public List<String> getDeviceIdList(boolean isMine, boolean onlineOnly)
	{
		List<String> deviceIds = new ArrayList<String>();
		// Same walk as getDevices, collecting getDeviceId() of each resolved device instead of the
		// device.
		List<String> deviceAliases = isMine ? myDeviceAliases : friendDeviceAliases;
		for(String deviceAlias : deviceAliases){
			Device device = this.getDeviceByAlias(deviceAlias);

			if(device == null)
				continue;

			if(!onlineOnly) {
				deviceIds.add(device.getDeviceId());
			}
			else {
				if(onlineOnly && device.getStatus() != null && device.getStatus().isOnline()) {
					deviceIds.add(device.getDeviceId());
				}
			}
		}
		return deviceIds;
	}

	/**
	 * ALL joins own aliases and then friend aliases, so an alias present in both lists is reported
	 * twice.
	 */
	public enum DeviceOwner {
		ALL,
		MINE,
		FRIENDS
	}

	/**
	 * For MINE and FRIENDS, deviceAliases is rebound to the internal list, so the empty list
	 * created above is used only for ALL. A null deviceOwner makes the switch throw
	 * NullPointerException.
	 */
	public List<Device> getDevices(DeviceOwner deviceOwner, boolean onlineOnly){
		List<Device> devices = new ArrayList<Device>();
		List<String> deviceAliases = new ArrayList<String>();

		switch (deviceOwner){
			case ALL:
				deviceAliases.addAll(myDeviceAliases);
				deviceAliases.addAll(friendDeviceAliases);
				break;
			case MINE:
				deviceAliases = myDeviceAliases;
				break;
			case FRIENDS:
				deviceAliases = friendDeviceAliases;
				break;
		}

		for (String deviceAlias : deviceAliases) {
			Device device = this.getDeviceByAlias(deviceAlias);

			// must not happen
			if (device == null) continue;
			if (!onlineOnly) {
				devices.add(device);
			} else {
				if ((device.getStatus() != null) && device.getStatus().isOnline()) {
					devices.add(device);
				}
			}
		}
		return devices;
	}

	public List<String> getDeviceAliasList(DeviceOwner deviceOwner, boolean onlineOnly){
		List<String> deviceAliases = new ArrayList<String>();

		switch (deviceOwner){
			case ALL:
				deviceAliases.addAll(myDeviceAliases);
				deviceAliases.addAll(friendDeviceAliases);
				break;
			case MINE:
				deviceAliases = myDeviceAliases;
				break;
			case FRIENDS:
				deviceAliases = friendDeviceAliases;
				break;
		}

		// Unfiltered MINE or FRIENDS returns the internal list directly, while ALL returns a
		// freshly combined list.
		if (!onlineOnly) return deviceAliases;

		List<String> deviceAliasList = new ArrayList<String>();
		for (String deviceAlias : deviceAliases) {
			Device device = this.getDeviceByAlias(deviceAlias);
			if (device != null) {
				if ((device.getStatus() != null) && device.getStatus().isOnline()) {
					deviceAliasList.add(deviceAlias);
				}
			}
		}
		return deviceAliasList;
	}

	public List<String> getDeviceIdList(DeviceOwner deviceOwner, boolean onlineOnly)
	{
		List<String> deviceAliases = new ArrayList<String>();

		// Resolves the alias list exactly as the other DeviceOwner overloads do, then collects ids
		// instead of devices.
		switch (deviceOwner){
			case ALL:
				deviceAliases.addAll(myDeviceAliases);
				deviceAliases.addAll(friendDeviceAliases);
				break;
			case MINE:
				deviceAliases = myDeviceAliases;
				break;
			case FRIENDS:
				deviceAliases = friendDeviceAliases;
				break;
		}

		List<String> deviceIds = new ArrayList<String>();
		for(String deviceAlias : deviceAliases){
			Device device = this.getDeviceByAlias(deviceAlias);

			if(device == null)
				continue;

			if(!onlineOnly) {
				deviceIds.add(device.getDeviceId());
			}
			else {
				if(onlineOnly && device.getStatus() != null && device.getStatus().isOnline()) {
					deviceIds.add(device.getDeviceId());
				}
			}
		}
		return deviceIds;
	}
	
	
	
	/**
	 * Null, empty or unknown aliases give null; otherwise this returns the result of clone() on
	 * the cached DeviceInfo, not the entry itself. getCachedDeviceByAlias is the variant that
	 * returns the entry.
	 */
	public Device getDeviceByAlias(String deviceAlias) {
		// The null test has to come first because Hashtable.containsKey(null) throws
		// NullPointerException.
		if (deviceAlias == null || deviceAlias.equals("") || !devicesByAlias.containsKey(deviceAlias)) return null;
		DeviceInfo deviceInfo = (DeviceInfo)devicesByAlias.get(deviceAlias);
		return deviceInfo.clone();
	}
	
	/**
	 * An id resolves only after parseDeviceInfo has mapped it; a null id throws from
	 * Hashtable.get.
	 */
	public Device getDeviceById(String deviceId) {
		String deviceAlias = aliasById.get(deviceId);
		return getDeviceByAlias(deviceAlias);
	}
	
	/**
	 * Package-private variants that return the live cached object, so changes made through it
	 * affect every later lookup.
	 */
	Device getCachedDeviceById(String deviceId) {
		String deviceAlias = aliasById.get(deviceId);
		return getCachedDeviceByAlias(deviceAlias);
	}
	
	Device getCachedDeviceByAlias(String deviceAlias) {
		if (deviceAlias == null || deviceAlias.equals("") || !devicesByAlias.containsKey(deviceAlias)) return null;
		return devicesByAlias.get(deviceAlias);
	}
	
	/**
	 * Mine-ness is decided by membership in the alias list, not by the device's own isMyDevice
	 * flag.
	 */
	public boolean isDeviceMine(Device device) {
		if (device == null) return false;
		String deviceAlias = device.getDeviceAlias();
		return myDeviceAliases.contains(deviceAlias);
	}

	public interface DeviceListChangeListener {
		void onDeviceAdded(final String deviceAlias);
		void onDeviceRemoved(final String deviceAlias);
	}
}
