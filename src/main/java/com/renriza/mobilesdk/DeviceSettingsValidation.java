package com.renriza.mobilesdk;

import java.util.ArrayList;
import java.util.List;

/**
 * This class validates user input for device settings, and is able to report the error.
 */
public class DeviceSettingsValidation {
    private static final String TAG = "DeviceSettingsValidation";
    /**
     * Holds only the most recent error. Each reportError replaces it rather than appending to it.
     */
    private ErrorResponse errorResponse;
    private boolean valid = false;

    // if validation fails, returns false and sets an ErrorResponse on this object.
    private boolean isCamSettingsValid(CamCapabilities caps, CamSettings settings) {
        // A null settings object means no change is requested, so there is nothing to check. A
        // requested change with no capabilities is rejected.
        if (settings == null) {
            return true; // capabilities are irrelevant
        } else if (caps == null) {
            reportError("Device does not support the changing of camera settings");
            return false;
        }
        // validate each fps is in valid range
        double fpsMax = caps.getFpsMax();
        double fpsMin = caps.getFpsMin();
        List<Double> validFpsList = caps.getFpsList();
        Double value = settings.getFps();
        if (value != null) {
            // A non-empty fpsList is authoritative. The value must equal an entry exactly under
            // Double.equals, so 15.00001 does not match 15.0, and min/max are not consulted.
            if (validFpsList != null && !validFpsList.isEmpty()) {
                // list of fps values provided, so test for existence of the value
                if (!validFpsList.contains(value)) {
                    reportError(value + " is not a valid value for FPS. Check fpsList for valid values.");
                    return false;
                }
            } else {
                // list of fps values was not provided, so test for being within min and max.
                if (value < fpsMin || value > fpsMax) {
                    reportError(value + " is not a valid value for FPS. Check fpsList for valid values.");
                    return false;
                }
            }
        }
        // validate quality is in range
        int qualityMax = caps.getQualityMax();
        int qualityMin = caps.getQualityMin();
        Integer qualityObj = settings.getQuality();
        // A null quality means it is unchanged and passes. The bounds are inclusive.
        if (qualityObj != null && (qualityObj < qualityMin || qualityObj > qualityMax)) {
            reportError(String.format("Quality must be from %1$s to %2$s", qualityMin, qualityMax));
            return false;
        }
        // validate motion sensitivity is in range
        if (caps.isMotionSupported()) {
            int sensitivityMax = caps.getMotionSensitivityMax();
            int sensitivityMin = caps.getMotionSensitivityMin();
            Integer sensitivityObj = settings.getMotionSensitivity();
            if (sensitivityObj != null && (sensitivityObj < sensitivityMin || sensitivityObj > sensitivityMax)) {
                reportError(String.format("Motion sensitivity must be from %1$s to %2$s", sensitivityMin, sensitivityMax));
                return false;
            }
        }

        return true;
    }

    // if validation fails, returns false and sets an ErrorResponse on this object.
    private boolean isMicSettingsValid(MicCapabilities caps, MicSettings settings) {
        if (settings == null) {
            return true;
        } else if (caps == null) {
            reportError("Device does not support the changing of mic settings");
            return false;
        } else {
            // event sensitivity must be within 0 to 5
            int eventSensitivity = settings.getEventSensitivity();
            // Fixed inclusive range of 0 to 5, independent of the capabilities, which only need to
            // be non-null.
            if (eventSensitivity < 0 || eventSensitivity > 5) {
                reportError(String.format("Mic event sensitivity must be from %1$s to %2$s", 0, 5));
                return false;
            } else {
                return true;
            }
        }
    }

    // if validation fails, returns false and sets an ErrorResponse on this object.
    private boolean isSpeakerSettingsValid(SpeakerCapabilities caps, SpeakerSettings settings) {
        if (settings == null) {
            return true;
        } else if (caps == null) {
            reportError("Device does not support the changing of speaker settings");
            return false;
        } else {
            int volumeMax = caps.getVolumeMax();
            int volumeMin = caps.getVolumeMin();
            Integer speakerVolume = settings.getVolume();

            // Volume is checked before playback position, so when both are out of range only the
            // volume error is reported.
            if (speakerVolume != null && (speakerVolume < volumeMin || speakerVolume > volumeMax)) {
                reportError(String.format("Speaker volume must be from %1$s to %2$s", volumeMin, volumeMax));
                return false;
            } else {
                // validate play position
                Integer playPosSec = settings.getPlaybackPositionSec();
                // Zero is accepted; only negative positions fail.
                if (playPosSec != null && playPosSec < 0) {
                    reportError(playPosSec + " is not a valid value for playback position input.");
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Builds a response holding exactly one Error and replaces any previous errorResponse.
     */
    private void reportError(String errorMsg) {
        ErrorResponse errorResponse = new ErrorResponse();
        List<Error> errorList = new ArrayList<>();
        Error error = new Error();
        error.setDescription(errorMsg);
        errorList.add(error);
        errorResponse.setErrors(errorList);
        setErrorResponse(errorResponse);
    }

    public boolean isValidInput() {
        return valid;
    }

    /**
     * Returns true if settings is valid.
     * If there is an error, the ErrorResponse can be obtained via a call to getErrorResponse()
     *
     * @return true if the settings are within the device capabilities
     */
    public boolean isSettingsValid(String deviceId, DeviceSettings settings) {
        // check that settings are within capabilities range
        Device device = DevicesManager.getInstance().getDeviceById(deviceId);
        // An unknown device id, missing capabilities and null settings all produce the same
        // generic error.
        if (device != null && device.getCapabilities() != null && settings != null) {
            // The && operators short-circuit, so checking stops at the first failing group. The
            // stored error therefore describes the first failure in the order cam, mic, speaker.
            return isCamSettingsValid(device.getCapabilities().getCamCapabilities(), settings.getCamSettings())
                    && isMicSettingsValid(device.getCapabilities().getMicCapabilities(), settings.getMicSettings())
                    && isSpeakerSettingsValid(device.getCapabilities().getSpeakerCapabilities(), settings.getSpeakerSettings());
        } else {
            reportError("Device capabilities and settings are unavailable");
            return false;
        }
    }

    private void setErrorResponse(ErrorResponse errorResponse) {
        this.errorResponse = errorResponse;
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }
}
