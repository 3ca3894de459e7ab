/*
 * Sends device-related REST calls for a session and turns their replies into listener callbacks
 * and updates to the shared device cache. Each request method records a PendingRequest in
 * PendingRequests under the session id. That record holds the endpoint, the caller's listener and
 * any parameters. The method then hands the call to ApiRequester, with this object as the response
 * listener. When a reply arrives, onResponseReceived takes the pending request back by session id,
 * switches on its endpoint, and uses the stored parameters to pick a listener method and to find
 * the cached device in DevicesManager to patch. Full device list and capabilities replies are
 * parsed on an AsyncTask, and the listener is called from its post-execute step.
 */
package com.renriza.mobilesdk;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * Acts as the ResponseListener for every request it starts, so both halves of each exchange live
 * in this class: the request methods store what the reply handler will need, and
 * onResponseReceived reads it back.
 */
class DevicesApi implements ResponseListener {
    // =========================
    // Main / interface methods
    // =========================
    void getDeviceList(final String sessionId, final Flags flags, final DevicesManager.DeviceListListener listener) {
        // Asks for the full device list; a null flags argument is replaced by a new Flags, so the
        // three filter fields are always sent. In onResponseReceived the reply is parsed into the
        // device cache before the listener hears of success.
        try {
            // The pending entry is stored before the call is made, so it is already in place
            // whenever onResponseReceived looks it up for this session.
            PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_LIST, listener);
            PendingRequests.getInstance().addPending(sessionId, request);

            JsonObject paramsJson = new JsonObject();

            Flags flagsFinal;
            if (flags != null) {
                flagsFinal = flags;
            } else {
                flagsFinal = new Flags(); // set default values
            }

            // The three Flags getters map in order to onlineOnly, mineOnly and friendsOnly in the
            // request body.
            paramsJson.add("onlineOnly", new JsonPrimitive(flagsFinal.isFirstFlag()));
            paramsJson.add("mineOnly", new JsonPrimitive(flagsFinal.isSecondFlag()));
            paramsJson.add("friendsOnly", new JsonPrimitive(flagsFinal.isThirdFlag()));

            ApiRequester.request(sessionId, ApiConfig.ApiEndpoint.DEVICES_LIST, (String[]) null, paramsJson, this);

        } catch (ApiRequester.RequestException e) {
            // If sending fails, the pending entry is taken back out. The listener gets code 0 with
            // no error body, which sets a local failure apart from any HTTP status.
            PendingRequests.getInstance().removePending(sessionId);
            e.printStackTrace();
            if (listener != null) {
                listener.onDeviceListRetrievalFailed(0, null);
            }
        }
    }

    /**
     * Requests the same list endpoint with lightweight set to true. Both list calls share
     * DEVICES_LIST, so the apiSubType parameter is what lets onResponseReceived tell this reply
     * from a full list reply. The JSON of such a reply is handed to the listener as it is, rather
     * than parsed into the cache.
     */
    void getLightweightDeviceList(final String sessionId, final DevicesManager.OnDevicesLightweightInfoRetrievalFinishedListener listener) {
        try {
            JsonObject paramsJson = new JsonObject();
            paramsJson.add("lightweight", new JsonPrimitive(true));

            PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_LIST, listener);
            request.putParam("apiSubType", "lightweight");
            PendingRequests.getInstance().addPending(sessionId, request);

            ApiRequester.request(sessionId, ApiConfig.ApiEndpoint.DEVICES_LIST, (String[]) null, paramsJson, this);

        } catch (ApiRequester.RequestException e) {
            // On a send failure only the pending entry is removed; no listener method is called
            // here.
            PendingRequests.getInstance().removePending(sessionId);
            e.printStackTrace();
        }
    }


    /**
     * Fetches one device's settings. The device id goes into the URL path and is also kept as a
     * request parameter, because the reply handler needs it to find the cached device whose
     * settings it replaces.
     */
    void getDeviceSettings(String sessionId, String deviceId, DevicesManager.SettingsRetrievalListener listener) {
        try {
            String[] pathParams = new String[] {deviceId};

            PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_GET_SETTINGS, listener);
            request.putParam("deviceId", deviceId);
            PendingRequests.getInstance().addPending(sessionId, request);

            ApiRequester.request(sessionId, ApiConfig.ApiEndpoint.DEVICES_GET_SETTINGS, pathParams, (JsonObject) null, this);

        } catch (Exception e) {
            PendingRequests.getInstance().removePending(sessionId);
            e.printStackTrace();
            if (listener != null) {
                listener.onSettingsRetrievalFailed();
            }
        }
    }

    /**
     * Fetches service info for one device; the reply handler reads the motion service capabilities
     * and settings out of it and writes them onto the cached device.
     */
    void getServiceInfo(String sessionId, String deviceId, DevicesManager.ServiceInfoListener listener) {
        try {
            String[] pathParams = {deviceId};

            PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_SERVICE_INFO, listener);
            request.putParam("deviceId", deviceId);
            PendingRequests.getInstance().addPending(sessionId, request);

            ApiRequester.request(sessionId, ApiConfig.ApiEndpoint.DEVICES_SERVICE_INFO, pathParams, (JsonObject) null, this);

        } catch (ApiRequester.RequestException e) {
            // A local send failure gives the listener code 0 and a null error body, along with the
            // device id so it knows which device failed.
            PendingRequests.getInstance().removePending(sessionId);
            e.printStackTrace();
            if (listener != null) {
                listener.onServiceInfoFailed(deviceId, 0, null);
            }
        }
    }

    /**
     * Fetches the service capabilities of one device; the stored deviceId lets the reply handler
     * attach the motion service part to the cached device.
     */
    void getServiceCapabilities(String sessionId, String deviceId, DevicesManager.ServiceCapabilitiesListener listener) {
        try {
            String[] pathParams = {deviceId};

            PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_SERVICE_CAPABILITIES, listener);
            request.putParam("deviceId", deviceId);
            PendingRequests.getInstance().addPending(sessionId, request);

            ApiRequester.request(sessionId, ApiConfig.ApiEndpoint.DEVICES_SERVICE_CAPABILITIES, pathParams, (JsonObject) null, this);

        } catch (ApiRequester.RequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the settings that differ from the cached copy of the device. The steps are: check
     * the input, diff against the cached settings, send the delta if it is valid, then cache the
     * new device at once. A wrapper listener puts the previous cached device back if the server
     * refuses. Any exception, including one from a device whose settings or cam settings are
     * absent, ends in onDeviceUpdateFailed with code 0.
     */
    void updateDevice(String sessionId, Device device, DevicesManager.DeviceUpdateListener listener) {
        try {
            DeviceSettingsValidation validation = new DeviceSettingsValidation();

            // A missing device or id is rejected as 400, with the error response of a fresh
            // validator, before any cache lookup or request.
            if (device == null || device.getDeviceId() == null) {
                if (listener != null) {
                    listener.onDeviceUpdateFailed(HttpURLConnection.HTTP_BAD_REQUEST, validation.getErrorResponse());
                }

                return;
            }

            String deviceId = device.getDeviceId();

            Device cachedDevice = DevicesManager.getInstance().getDeviceById(deviceId);
            // With no cached device the original is null, so the diff is taken against nothing.
            DeviceSettings originalSettings = (cachedDevice != null)? cachedDevice.getSettings() : null;

            DeviceSettings newSettings = device.getSettings();
            // The view state is taken out for the diff and put back straight after, so it never
            // appears in the delta and the caller's settings end as they began.
            ViewState viewStateBK = newSettings.getCamSettings().getViewState();
            newSettings.getCamSettings().setViewState(null);
            DeviceSettings delta = (DeviceSettings) ObjectDiffer.diff(originalSettings, newSettings);
            newSettings.getCamSettings().setViewState(viewStateBK);

            LogUtils.println("delta: " + GsonProvider.createGson().toJson(delta));

            // A null delta means the diff found no change; success is reported at once and no
            // request is sent.
            if (delta == null) {
                // nothing to be updated
                if (listener != null) {
                    listener.onDeviceUpdated(deviceId);
                }
            } else if (validation.isSettingsValid(deviceId, delta)) {
                // The delta passed isSettingsValid, so it is serialized once. The same string is
                // stored as the deviceSettings parameter and parsed back into the JSON body, so
                // the two match.
                String settingsJsonStr = GsonProvider.createGson().toJson(delta);

                String[] pathParams = new String[]{deviceId};

                // Captures the cached device as it was before the update, for the wrapper below,
                // which re-adds it if the server refuses the change.
                final Device original = cachedDevice;
                final DevicesManager.DeviceUpdateListener caller = listener;
                PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_UPDATE, new DevicesManager.DeviceUpdateListener() {
                    // Success is passed straight through to the caller's listener, if there is
                    // one.
                    public void onDeviceUpdated(String id) { if (caller != null) caller.onDeviceUpdated(id); }

                    // a refused change puts the cached device back as it was before the request
                    public void onDeviceUpdateFailed(int code, ErrorResponse errors) {
                        if (original != null) DevicesManager.getInstance().addDevice(original, original.isMyDevice());
                        if (caller != null) caller.onDeviceUpdateFailed(code, errors);
                    }
                });
                request.putParam("deviceId", deviceId);
                request.putParam("deviceSettings", settingsJsonStr);
                PendingRequests.getInstance().addPending(sessionId, request);

                JsonObject settingsJsonObj = new JsonParser().parse(settingsJsonStr).getAsJsonObject();

                ApiRequester.request(sessionId, ApiConfig.ApiEndpoint.DEVICES_UPDATE, pathParams, settingsJsonObj, this);

                // cache a copy of the device with its new settings (taken back if refused)
                DevicesManager.getInstance().addDevice(((DeviceInfo) device).clone(), device.isMyDevice());
            } else {
                // The delta failed validation: 400 is reported with no error body, and nothing is
                // sent or cached.
                if (listener != null) {
                    listener.onDeviceUpdateFailed(HttpURLConnection.HTTP_BAD_REQUEST, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onDeviceUpdateFailed(0, null);
            }
        }

    }

    /**
     * Sends a settings body that holds only cam settings with the given view state, so no other
     * setting is in the body. Both this and updateDevice use DEVICES_UPDATE, so the apiSubType
     * viewState tag is what makes onResponseReceived answer through the ViewStateUpdateListener
     * methods rather than the device update ones.
     */
    void updateViewState(String sessionId, String deviceId, ViewState viewState, DevicesManager.ViewStateUpdateListener listener) {
        try {
            DeviceSettings newSettings = new DeviceSettings();

            CamSettings camSettings = new CamSettings();
            newSettings.setCamSettings(camSettings);

            camSettings.setViewState(viewState);

            String deviceJsonStr = GsonProvider.createGson().toJson(newSettings);
            String[] pathParams = new String[] {deviceId};

            PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_UPDATE, listener);
            request.putParam("deviceId", deviceId);
            request.putParam("deviceSettings", deviceJsonStr);
            request.putParam("apiSubType", "viewState");
            PendingRequests.getInstance().addPending(sessionId, request);

            // The JSON string is parsed back into a JsonObject because ApiRequester.request takes
            // the body in that form.
            JsonObject viewStateJsonObject = new JsonParser().parse(deviceJsonStr).getAsJsonObject();
            LogUtils.println("viewStateJsonObject: " + viewStateJsonObject.toString());
            ApiRequester.request(sessionId, ApiConfig.ApiEndpoint.DEVICES_UPDATE, pathParams, viewStateJsonObject, this);

        } catch (ApiRequester.RequestException e) {
            // A send failure reaches the listener as code 0 with a null error body.
            e.printStackTrace();

            if (listener != null) {
                listener.onViewStateUpdateFailed(0 , null);
            }
        }
    }

    void activateFreeTrial(String sessionId, String deviceId, DevicesManager.FreeTrialActivationListener listener) {
    }

    /**
     * Asks the server to start a firmware upgrade; on success the reply handler marks the cached
     * device's status as upgrade in progress. A null device throws out of this method, because
     * only request errors are caught.
     */
    void upgradeFirmware(String sessionId, Device device, DevicesManager.FirmwareUpgradeListener listener) {
        try {
            String deviceId = device.getDeviceId();
            String[] pathParams = {deviceId};

            PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_FIRMWARE_UPGRADE, listener);
            request.putParam("deviceId", deviceId);
            PendingRequests.getInstance().addPending(sessionId, request);

            ApiRequester.request(sessionId, ApiConfig.ApiEndpoint.DEVICES_FIRMWARE_UPGRADE, pathParams
                    , (JsonObject) null, this);

        } catch (ApiRequester.RequestException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFirmwareUpgradeFailed(0 , null);
            }
        }
    }

    /**
     * Deletes a device by id. Only the endpoint and listener are stored, since the reply handler
     * needs no id in this case. A send failure removes the pending entry and is printed, with no
     * listener call.
     */
    void deleteDevice(String sessionId, String deviceId, DevicesManager.DeviceDeleteListener listener) {
        try {
            String[] pathParams = new String[] {deviceId};

            PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_DELETE_DEVICE, listener);

            PendingRequests.getInstance().addPending(sessionId, request);

            ApiRequester.request(sessionId, ApiConfig.ApiEndpoint.DEVICES_DELETE_DEVICE, pathParams, (JsonObject) null, this);

        } catch (ApiRequester.RequestException e) {
            PendingRequests.getInstance().removePending(sessionId);
            e.printStackTrace();
        }
    }

    /**
     * Fetches a camera frame through requestRaw; the reply handler passes the bytes of a
     * BinaryResponse to the listener.
     */
    void getCameraFrame(String sessionId, String deviceId, DevicesManager.CameraFrameRetrievalListener listener) {
        try {
            String[] pathParams = new String[] {deviceId};

            PendingRequest request = new PendingRequest(ApiConfig.ApiEndpoint.DEVICES_CAM_FRAME, listener);

            PendingRequests.getInstance().addPending(sessionId, request);
            ApiRequester.requestRaw(sessionId, ApiConfig.ApiEndpoint.DEVICES_CAM_FRAME, pathParams, (JsonObject) null, this);

        } catch (ApiRequester.RequestException e) {
            PendingRequests.getInstance().removePending(sessionId);
            e.printStackTrace();
        }
    }


    // =======================
    // Helper methods
    // =======================
    private void parseDeviceList(JsonObject listSource) {
        // Merges a full device list reply into the device cache, matching each item to a cached
        // device by alias. A cached device not yet marked parsed is replaced by the new item,
        // which takes over its IM user and is marked parsed. For one already parsed, the cached
        // object is kept and patched: its capabilities, with the cached auto-adjust flags and
        // rotations carried over, plus sharing and resolution. This runs on the AsyncTask
        // background thread started by onResponseReceived, and a null source or one with no items
        // key changes nothing.
        if (listSource == null || !listSource.has("items"))
            return;

        Gson gson = GsonProvider.createGson();

        DeviceListResponse deviceListResponse = gson.fromJson(listSource, DeviceListResponse.class);
        if (deviceListResponse == null)
            return;

        // getItemCount is 0 when items is absent, so the loop then does nothing.
        int itemCount = deviceListResponse.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            DeviceInfo info = (DeviceInfo) deviceListResponse.getItem(i);
            String deviceAlias = (info != null)? info.getDeviceAlias() : null;
            // Items without an alias cannot be matched to the cache and are skipped.
            if (deviceAlias != null) {
                // Any exception for one item, such as a missing cached entry or absent nested
                // settings, is printed, and the loop goes on to the next item.
                try {
                    DeviceInfo cachedDevice = (DeviceInfo) DevicesManager.getInstance().getCachedDeviceByAlias(deviceAlias);
                    if (!cachedDevice.isDeviceInfoParsed()) {

                        // carry the IM user over from the cached device
                        info.setIMUser(cachedDevice.getIMUser());
                        info.setDeviceInfoParsed();

                        // The cached device's isMyDevice flag is passed on, so replacing the entry
                        // keeps it.
                        DevicesManager.getInstance().addDevice(info, cachedDevice.isMyDevice());
                    } else {
                        // With no cached capabilities nothing at all is merged, not even sharing
                        // or resolution.
                        if (cachedDevice.getCapabilities() != null) {
                            if (cachedDevice.getCapabilities().getCamCapabilities() != null) {

                                // keep the auto-adjust flags and rotations known from the cached capabilities
                                CamCapabilities newCamCapabilities = info.getCapabilities().getCamCapabilities();

                                newCamCapabilities.setFpsAutoAdjustable(cachedDevice.getCapabilities().getCamCapabilities().isFpsAutoAdjustable());
                                newCamCapabilities.setQualityAutoAdjustable(cachedDevice.getCapabilities().getCamCapabilities().isQualityAutoAdjustable());
                                newCamCapabilities.setResolutionAutoAdjustable(cachedDevice.getCapabilities().getCamCapabilities().isResolutionAutoAdjustable());

                                newCamCapabilities.addRotations(cachedDevice.getCapabilities().getCamCapabilities().getRotationList());
                            }
                            // The new capabilities replace the cached ones only after their cam
                            // part was patched above.
                            cachedDevice.setCapabilities(info.getCapabilities());

                            cachedDevice.getSettings().setSharing(info.getSettings().getSharing());
                            // Only sharing and the resolution id are copied from the list item;
                            // other cached settings stay as they were.
                            String resolutionId = info.getSettings().getCamSettings().getResolutionId();
                            cachedDevice.getSettings().getCamSettings().setResolution(resolutionId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    // =========================
    // Callbacks from ApiRequester
    // =========================
    @Override
    public void onResponseReceived(String sessionId, ServerResponse response) {
        // Takes the pending request for this session back out before anything else, so it is used
        // up even when the reply is then ignored. A null response, or a request with no type or no
        // listener, ends here with no callback. Each case casts the stored listener to the
        // interface that matches the endpoint, so the request method for that endpoint must have
        // registered a listener of that type.
        PendingRequest request = PendingRequests.getInstance().removePending(sessionId);
        if (response == null || request == null || request.getRequestType() == null || request.getListener() == null) {
            return;
        }

        int responseCode = response.getResponseCode();
        switch (request.getRequestType()) {
            case DEVICES_LIST:
                // Both list calls share DEVICES_LIST, so the apiSubType parameter set by
                // getLightweightDeviceList picks the branch; any other value, or none, means the
                // full list.
                String apiSubType = request.getParam("apiSubType");
                if (apiSubType != null && apiSubType.equals("lightweight")) {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        ( (DevicesManager.OnDevicesLightweightInfoRetrievalFinishedListener) request.getListener() ).onDevicesLightweightInfoRetrievalSucceeded(response.getJson());
                    } else {
                        // For non-200 replies the JSON body is read as an ErrorResponse; most
                        // cases below follow the same pattern.
                        ErrorResponse errorResponse = GsonProvider.createGson().fromJson(response.getJson(), ErrorResponse.class);
                        ( (DevicesManager.OnDevicesLightweightInfoRetrievalFinishedListener) request.getListener() ).onDevicesLightweightInfoRetrievalFailed(responseCode, errorResponse);
                    }
                } else {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // A successful full list is parsed off the main thread. The listener hears
                        // of success only after parseDeviceList has finished, from onPostExecute.
                        // The raw AsyncTask forwards to typed helper methods, and response and
                        // request are captured from the enclosing call.
                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] objects) {
                                return runInBackground((Void[]) objects);
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                handlePostExecute((Void) o);
                            }

                            protected Void runInBackground(Void... params) {
                                parseDeviceList(response.getJson());

                                return null;
                            }

                            protected void handlePostExecute(Void result) {
                                ( (DevicesManager.DeviceListListener) request.getListener() ).onDeviceListRetrievalSucceeded();
                            }
                        }.execute(new Void[0]);
                    } else {
                        ErrorResponse errorResponse = GsonProvider.createGson().fromJson(response.getJson(), ErrorResponse.class);
                        ( (DevicesManager.DeviceListListener) request.getListener() ).onDeviceListRetrievalFailed(responseCode, errorResponse);
                    }
                }
                break;
            case DEVICES_SERVICE_INFO:
                // deviceId was stored by getServiceInfo. If it is missing, or there is no cached
                // device or JSON, success is still reported with nothing cached.
                String deviceIdToInfo = request.getParam("deviceId");
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    if (deviceIdToInfo != null) {
                        final DeviceInfo cachedDevice = (DeviceInfo) DevicesManager.getInstance().getDeviceById(deviceIdToInfo);
                        JsonObject json = response.getJson();
                        if (cachedDevice != null && json != null) {
                            LogUtils.println("device info from REST API: \n" + response.getResponse());
                            try {
                                // Reads cap.cam.motionService and settings.cam.motionService; a
                                // missing level makes getAsJsonObject fail, which lands in the
                                // catch below.
                                JsonObject capMotionsJson = json.getAsJsonObject("cap").getAsJsonObject("cam").getAsJsonObject("motionService");
                                JsonObject settingsMotionsJson = json.getAsJsonObject("settings").getAsJsonObject("cam").getAsJsonObject("motionService");

                                DeviceServiceCapabilitiesSimple serviceCapabilities = GsonProvider.createGson().fromJson(capMotionsJson, DeviceServiceCapabilitiesSimple.class);
                                DeviceServiceSettings serviceSettings = GsonProvider.createGson().fromJson(settingsMotionsJson, DeviceServiceSettings.class);

                                cachedDevice.getCapabilities().getCamCapabilities().setMotionServiceCapabilities(serviceCapabilities);
                                cachedDevice.getSettings().getCamSettings().setMotionServiceSettings(serviceSettings);

                                DevicesManager.getInstance().addDevice(cachedDevice, true);
                            } catch (Exception e) {
                                ((DevicesManager.ServiceInfoListener) request.getListener()).onServiceInfoFailed(deviceIdToInfo, 0 , null);
                                e.printStackTrace();
                                // break leaves the switch, so the listener, already told of
                                // failure, is not also told of success.
                                break;
                            }
                        }
                    }

                    ((DevicesManager.ServiceInfoListener) request.getListener()).onServiceInfoRetrievalSucceeded(deviceIdToInfo);
                } else {
                    ErrorResponse errorResponse = GsonProvider.createGson().fromJson(response.getJson(), ErrorResponse.class);
                    ((DevicesManager.ServiceInfoListener) request.getListener()).onServiceInfoFailed(deviceIdToInfo, responseCode, errorResponse);
                }
                break;
            // Capabilities for a cached device are parsed and stored on a background thread. In
            // that path the break below skips the synchronous success call, and success comes from
            // onPostExecute instead.
            case DEVICES_CAPABILITIES:
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String deviceIdTemp = request.getParam("deviceId");

                    if (deviceIdTemp != null) {
                        final DeviceInfo cachedDevice = (DeviceInfo) DevicesManager.getInstance().getDeviceById(deviceIdTemp);
                        if (cachedDevice != null && response.getJson() != null) {
                            new AsyncTask<Void, Void, Void>() {
                                protected Void doInBackground(Void... params) {
                                    LogUtils.println("device capabilities from REST API: \n" + response.getResponse());

                                    DeviceCapabilities capabilities = GsonProvider.createGson().fromJson(response.getJson(), DeviceCapabilities.class);
                                    // If the new capabilities lack Wi-Fi extend capabilities, the
                                    // cached ones are kept. For example, a reply without that part
                                    // leaves the earlier value on the device.
                                    if (capabilities != null && capabilities.getWifiExtendCapabilities() == null) {
                                        if (cachedDevice.getCapabilities() != null && cachedDevice.getCapabilities().getWifiExtendCapabilities() != null) {
                                            capabilities.setWifiExtendCapabilities(cachedDevice.getCapabilities().getWifiExtendCapabilities());
                                        }
                                    }

                                    LogUtils.println("device capabilities in JSON from object: \n" + GsonProvider.createGson().toJson(capabilities));

                                    cachedDevice.setCapabilities(capabilities);

                                    DevicesManager.getInstance().addDevice(cachedDevice, true);

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    ((DevicesManager.CapabilitiesListener) request.getListener()).onCapabilitiesRetrievalSucceeded();
                                }
                            }.execute();
                            break;
                        }
                    }

                    ((DevicesManager.CapabilitiesListener) request.getListener()).onCapabilitiesRetrievalSucceeded();
                } else {
                    ((DevicesManager.CapabilitiesListener) request.getListener()).onCapabilitiesRetrievalFailed();
                }
                break;
            case DEVICES_SERVICE_CAPABILITIES:
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String deviceIdTemp = request.getParam("deviceId");

                    if (deviceIdTemp != null) {
                        final DeviceInfo cachedDevice = (DeviceInfo) DevicesManager.getInstance().getDeviceById(deviceIdTemp);
                        JsonObject json = response.getJson();

                        if (cachedDevice != null && json != null) {
                            LogUtils.println("device capabilities from REST API: \n" + response.getResponse());

                            try {
                                // Unlike service info, this reply has cam.motionService at its top
                                // level. A parse error here is only printed, and success is still
                                // reported afterwards.
                                JsonObject serviceMotionsJson = json.getAsJsonObject("cam").getAsJsonObject("motionService");
                                DeviceServiceCapabilitiesSimple serviceCapabilities = GsonProvider.createGson().fromJson(serviceMotionsJson, DeviceServiceCapabilitiesSimple.class);

                                cachedDevice.getCapabilities().getCamCapabilities().setMotionServiceCapabilities(serviceCapabilities);
                                DevicesManager.getInstance().addDevice(cachedDevice, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    ((DevicesManager.ServiceCapabilitiesListener) request.getListener()).onServiceCapabilitiesRetrievalSucceeded();
                } else {
                    ((DevicesManager.ServiceCapabilitiesListener) request.getListener()).onServiceCapabilitiesRetrievalFailed();
                }
                break;
            case DEVICES_UPDATE:
                // The apiSubType viewState tag set by updateViewState selects the
                // ViewStateUpdateListener. Otherwise the listener is the one updateDevice
                // registered, whose failure path restores the cached device.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    LogUtils.println("===== device updated!");
                    String deviceId = request.getParam("deviceId");
                    String deviceApiSubType = request.getParam("apiSubType");
                    if (deviceApiSubType != null && deviceApiSubType.equals("viewState")) {
                        ( (DevicesManager.ViewStateUpdateListener) request.getListener() ).onViewStateUpdateSucceeded(deviceId);
                    } else {
                        ( (DevicesManager.DeviceUpdateListener) request.getListener() ).onDeviceUpdated(deviceId);
                    }
                } else {
                    ErrorResponse errorResponse = GsonProvider.createGson().fromJson(response.getJson(), ErrorResponse.class);

                    String deviceApiSubType = request.getParam("apiSubType");
                    if (deviceApiSubType != null && deviceApiSubType.equals("viewState")) {
                        ( (DevicesManager.ViewStateUpdateListener) request.getListener() ).onViewStateUpdateFailed(responseCode, errorResponse);
                    } else {
                        ( (DevicesManager.DeviceUpdateListener) request.getListener() ).onDeviceUpdateFailed(responseCode, errorResponse);
                    }
                }
                break;
            case DEVICES_GET_SETTINGS:
                String deviceId = request.getParam("deviceId");
                // Success needs a 200, a stored device id, a cached device and a JSON body; in
                // every other case the listener gets onSettingsRetrievalFailed with no code.
                if (responseCode == HttpURLConnection.HTTP_OK && deviceId != null) {
                    DeviceInfo cachedDevice = (DeviceInfo) DevicesManager.getInstance().getDeviceById(deviceId);

                    DeviceSettings newSettings;
                    if (cachedDevice != null && response.getJson() != null) {
                        LogUtils.println("device settings from REST API: \n" + response.getResponse());
                        newSettings = GsonProvider.createGson().fromJson(response.getJson(), DeviceSettings.class);

                        LogUtils.println("device settings in JSON from object: \n" + GsonProvider.createGson().toJson(newSettings));

                        // The parsed settings replace the cached settings as a whole and are also
                        // passed to the listener.
                        cachedDevice.setSettings(newSettings);

                        DevicesManager.getInstance().addDevice(cachedDevice, true);
                        ( (DevicesManager.SettingsRetrievalListener) request.getListener() ).onSettingsRetrievalSucceeded(deviceId, newSettings);
                    } else {
                        ( (DevicesManager.SettingsRetrievalListener) request.getListener() ).onSettingsRetrievalFailed();
                    }
                } else {
                    ( (DevicesManager.SettingsRetrievalListener) request.getListener() ).onSettingsRetrievalFailed();
                }
                break;
            case DEVICES_FIRMWARE_UPGRADE:
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    LogUtils.println("=========== firmware upgrade succeeded!");

                    String deviceIdFirmwareUpgrade = request.getParam("deviceId");
                    // The upgrade flag is set only on a device found in the cache; the listener is
                    // told of success either way.
                    Device cachedDevice = DevicesManager.getInstance().getCachedDeviceById(deviceIdFirmwareUpgrade);
                    if (cachedDevice != null) {
                        cachedDevice.getStatus().setUpgradeInProgress(true);
                    }

                    ( (DevicesManager.FirmwareUpgradeListener) request.getListener() ).onFirmwareUpgradeSucceeded();
                } else {
                    ErrorResponse errorResponse = GsonProvider.createGson().fromJson(response.getJson(), ErrorResponse.class);

                    ( (DevicesManager.FirmwareUpgradeListener) request.getListener() ).onFirmwareUpgradeFailed(responseCode, errorResponse);
                    LogUtils.println("=========== firmware upgrade Failed! responseCode = " + responseCode);
                }
                break;
            case DEVICES_DELETE_DEVICE:
                // A 200 only reports success; this handler does not touch the device cache.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    ( (DevicesManager.DeviceDeleteListener) request.getListener() ).onDeviceDeleteSucceeded();
                } else {
                    ErrorResponse errorResponse = GsonProvider.createGson().fromJson(response.getJson(), ErrorResponse.class);
                    ( (DevicesManager.DeviceDeleteListener) request.getListener() ).onDeviceDeleteFailed(responseCode, errorResponse);
                }
                break;
            case DEVICES_CAM_FRAME:
                // A 200 reply that is not a BinaryResponse still counts as success, and the
                // listener is given null data.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    byte[] jpegData;
                    if (response instanceof BinaryResponse) {
                        BinaryResponse binaryResponse = (BinaryResponse) response;
                        jpegData = binaryResponse.getData();
                    } else {
                        jpegData = null;
                    }

                    ( (DevicesManager.CameraFrameRetrievalListener) request.getListener() ).onCameraFrameRetrievalSucceeded(jpegData);
                } else {
                    ErrorResponse errorResponse = GsonProvider.createGson().fromJson(response.getJson(), ErrorResponse.class);
                    ( (DevicesManager.CameraFrameRetrievalListener) request.getListener() ).onCameraFrameRetrievalFailed(responseCode, errorResponse);
                }
                break;
            // Endpoints not listed above fall through with no callback.
            default:
                break;
        }
    }

    /**
     * Gson target for the list reply. Only the items array is mapped, and each entry is read as a
     * DeviceInfo.
     */
    private class DeviceListResponse {

        @Expose
        @SerializedName("items")
        private List<DeviceInfo> items;

        /**
         * Callers keep i below getItemCount, which also keeps this from being reached when the
         * list is null.
         */
        Device getItem(int i) {
            return items.get(i);
        }

        int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

}
