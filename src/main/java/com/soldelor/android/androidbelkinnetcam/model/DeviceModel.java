/*
 * Wraps an SDK Device and exposes its settings, capabilities, hardware and status as getters and
 * setters, reaching into the nested objects through private helpers. Setters only call setters on
 * the settings objects the Device returns. The model also stores a firmware update status that
 * callers set, and combines it with the device status and the reported firmware versions. Some
 * getters treat missing capabilities or settings as a default value, while others read them
 * without a null check, so those callers need the data to be present.
 */
package com.soldelor.android.androidbelkinnetcam.model;

import android.text.TextUtils;

import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateStatus;
import com.renriza.mobilesdk.CamCapabilities;
import com.renriza.mobilesdk.CamSettings;
import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.DeviceHardware;
import com.renriza.mobilesdk.DeviceSettings;
import com.renriza.mobilesdk.MicSettings;
import com.renriza.mobilesdk.NotificationSettings;
import com.renriza.mobilesdk.Resolution;
import com.renriza.mobilesdk.Sharing;
import com.renriza.mobilesdk.SpeakerCapabilities;
import com.renriza.mobilesdk.SpeakerSettings;
import com.renriza.mobilesdk.StorageCapabilities;

import java.util.Date;
import java.util.List;

public class DeviceModel {

    private Device mDevice;
    /**
     * Stays null until setFirmwareUpdateStatus is called; a null value matches neither SUCCESS nor
     * IN_PROGRESS, so firmware checks then rely only on the Device.
     */
    private FirmwareUpdateStatus mFirmwareUpdateStatus;

    /**
     * Construct a DeviceModel from a particular Device object
     */
    DeviceModel(Device device) {
        mDevice = device;
        // Construction and setDevice are package-private, so only code in this package can create
        // a model or swap its Device.
        mFirmwareUpdateStatus = null;
    }

    public Device getDevice() {
        return mDevice;
    }

    /**
     * Replaces the wrapped Device but keeps mFirmwareUpdateStatus, so an update status recorded
     * earlier still applies to the refreshed Device.
     */
    void setDevice(Device device) {
        mDevice = device;
    }

    public String getDeviceAlias() {
        return mDevice.getDeviceAlias();
    }

    public String getDeviceId() {
        return mDevice.getDeviceId();
    }

    public boolean isOnline() {
        return mDevice.getStatus().isOnline();
    }

    public boolean isMyDevice(){
        return mDevice.isMyDevice();
    }

    /**
     * Clip saving is stored as the camera's motion-enabled flag.
     */
    public boolean isClipSavingEnabled() {
        return getCameraSettings().isMotionEnabled();
    }

    public void setClipSavingEnabled(boolean isEnabled) {
        getCameraSettings().setMotionEnabled(isEnabled);
    }

    public int getSensitivity () {
        return getCameraSettings().getMotionSensitivity();
    }

    public void setSensitivity(int sensitivity) {
        getCameraSettings().setMotionSensitivity(sensitivity);
    }

    /**
     * Unlike the auto-adjust checks, the sensitivity bounds read camera capabilities without a
     * null check.
     */
    public int getMinSensitivity() {
        return getCamCapabilities().getMotionSensitivityMin();
    }

    public int getMaxSensitivity() {
        return getCamCapabilities().getMotionSensitivityMax();
    }

    public boolean isEmailNotificationEnabled() {
        return getNotificationSettings().isEmailNotificationEnabled();
    }

    public void setEmailNotificationEnabled(boolean isEnabled) {
        getNotificationSettings().setEmailNotificationEnabled(isEnabled);
    }

    public boolean isPushNotificationEnabled() {
        return getNotificationSettings().isPushNotificationEnabled();
    }

    public void setPushNotificationEnabled(boolean isEnabled) {
        getNotificationSettings().setPushNotificationEnabled(isEnabled);
    }

    public boolean isTalkbackSupported() {
        // Requires speaker capabilities, SDK talkback support and ownership, so a device shared
        // with the user never reports talkback.
        return getSpeakerCapabilities() != null && getSpeakerCapabilities().isTalkbackSupported() && isMyDevice();
    }

    public Device.Rotation getRotation(){
        return getCameraSettings().getRotation();
    }

    public void setRotation(Device.Rotation rotation){
        getCameraSettings().setRotation(rotation);
    }

    public boolean isMicEnabled() {
        // A device with no mic settings reports the mic as off; setMicEnabled has no such guard.
        if(getMicSettings() != null) {
            return getMicSettings().isEnabled();
        } else {
            return false;
        }
    }

    public void setMicEnabled(boolean isEnabled) {
        getMicSettings().setEnabled(isEnabled);
    }

    public int getSpeakerVolume() {
        return getSpeakerSettings().getVolume();
    }

    public void setSpeakerVolume(int volume) {
        getSpeakerSettings().setVolume(volume);
    }

    public Device.IRMode getIrMode() {
        return getCameraSettings().getIrMode();
    }

    public void setIrMode(Device.IRMode irMode) {
        getCameraSettings().setIrMode(irMode);
    }

    public String getDisplayName() {
        return getDeviceSettings().getDisplayName();
    }

    public void setDisplayName(String displayName) {
        getDeviceSettings().setDisplayName(displayName);
    }

    public String getFirmwareVersion() {
        return getHardware().getFirmwareVersion();
    }

    public boolean isISecurityEnabled() {
        Date iSecurityEndTime = getISecurityEndTime();
        Date now = new Date();
        // An end time equal to now still counts as enabled; e.g. an end time one second in the
        // past gives false here and true in hasExpiredTrial, and with no end time both give false.
        return iSecurityEndTime != null && !iSecurityEndTime.before(now);
    }

    public boolean hasStorageCapabilities() {
        return getStorageCapabilities() != null;
    }

    public boolean isDevicePrivate() {
        // Missing device settings or missing sharing data both count as private, as does the
        // hidden flag.
        return getDeviceSettings() == null || getSharing() == null || getSharing().isHidden();
    }

    public void setDevicePrivate(boolean makePrivate) {
        getSharing().setHidden(makePrivate);
    }

    public void share(String email) {
        mDevice.share(email);
    }

    public void unshare(String email) {
        mDevice.unshare(email);
    }

    public boolean isSharedWith(String email) {
        // Sharing is checked through the Device's IM user rather than through its settings.
        return mDevice.getIMUser().isInSharedTo(email);
    }

    public void setVideoSize(Resolution newResolution) {
        getCameraSettings().setResolution(newResolution);
    }

    public Resolution getVideoSize() {
        // The current size is found by looking up the settings' resolution id in the capability
        // list of resolutions.
        return getCamCapabilities().getResolutionById(getCameraSettings().getResolutionId());
    }

    public List<Resolution> getVideoSizeOptions() {
        return getCamCapabilities().getResolutionList();
    }

    public double getMaxFrameRate() {
        return getCamCapabilities().getFpsMax();
    }

    public double getMinFrameRate() {
        return getCamCapabilities().getFpsMin();
    }

    public int getMaxQuality() {
        return getCamCapabilities().getQualityMax();
    }

    public int getMinQuality() {
        return getCamCapabilities().getQualityMin();
    }

    public void setFrameRate(double newFrameRate) {
        getCameraSettings().setFps(newFrameRate);
    }

    public double getFrameRate() {
        return getCameraSettings().getFps();
    }

    public int getQuality() {
        return getCameraSettings().getQuality();
    }

    public void setQuality(int newQuality) {
        getCameraSettings().setQuality(newQuality);
    }

    public boolean isAutoAdjustEnabled() {
        return getCameraSettings().isVideoAutoAdjustEnabled();
    }

    public void setAutoAdjustEnabled(boolean isEnabled) {
        getCameraSettings().setVideoAutoAdjust(isEnabled);
    }

    public boolean isAutoAdjustSupported() {
        // With no camera capabilities this reports true; otherwise the SDK must support
        // auto-adjust and at least one of fps, quality or resolution must be adjustable, e.g.
        // supported but none adjustable gives false.
        CamCapabilities caps = getCamCapabilities();
        boolean autoAdjust = true;
        if(caps != null) {
            boolean anyProp = caps.isFpsAutoAdjustable() || caps.isQualityAutoAdjustable() ||
                                     caps.isResolutionAutoAdjustable();
            autoAdjust = caps.isVideoAutoAdjustSupported() && anyProp;
        }
        return autoAdjust;
    }

    public boolean isFpsAutoAdjustable() {
        // Like isAutoAdjustSupported, this and the next two checks default to true when
        // capabilities are missing.
        CamCapabilities caps = getCamCapabilities();
        boolean isFpsAutoAdjustable = true;
        if(caps != null) {
            isFpsAutoAdjustable = caps.isFpsAutoAdjustable();
        }
        return isFpsAutoAdjustable;
    }

    public boolean isQualityAutoAdjustable() {
        boolean isQualityAutoAdjustable = true;
        if(getCamCapabilities() != null) {
            isQualityAutoAdjustable = getCamCapabilities().isQualityAutoAdjustable();
        }
        return isQualityAutoAdjustable;
    }

    public boolean isSizeAutoAdjustable() {
        boolean isSizeAutoAdjustable = true;
        if(getCamCapabilities() != null) {
            isSizeAutoAdjustable = getCamCapabilities().isResolutionAutoAdjustable();
        }
        return isSizeAutoAdjustable;
    }

    public CamSettings getCameraSettings() {
        return mDevice.getSettings().getCamSettings();
    }

    public boolean isNewFirmwareAvailable() {
        String newFirmwareVersion = getNewFirmwareVersion();
        // Any non-empty version string that differs from the installed one counts, e.g. installed
        // "2.0" with reported "2.0" gives false, while "1.9" gives true because the strings are
        // compared for equality only.
        return !TextUtils.isEmpty(newFirmwareVersion) && !newFirmwareVersion.equals(getFirmwareVersion());
    }

    public String getNewFirmwareVersion() {
        return mDevice.getNewFirmwareVersion();
    }

    public String getSystemName() {
        // Joins the brand and model names with a colon, e.g. brand "A" and model "B" give "A:B".
        return String.format("%s:%s", mDevice.getBrandName(), mDevice.getModelName());
    }

    public boolean hasSpeakers() {
        return getSpeakerCapabilities() != null;
    }

    public int getMaxSpeakerVolume() {
        return getSpeakerCapabilities().getVolumeMax();
    }

    public int getMinSpeakerVolume() {
        return getSpeakerCapabilities().getVolumeMin();
    }

    public Date getISecurityEndTime() {
        // Null when the camera, motion-service or storage capabilities are missing.
        StorageCapabilities capabilities = getStorageCapabilities();
        return capabilities != null ? capabilities.getServiceEndTime() : null;
    }

    public boolean hasExpiredTrial() {
        Date iSecurityEndTime = getISecurityEndTime();
        Date now = new Date();
        // Expired only when the end time lies strictly before now.
        return iSecurityEndTime != null && iSecurityEndTime.before(now);
    }

    private DeviceSettings getDeviceSettings() {
        return mDevice.getSettings();
    }

    private NotificationSettings getNotificationSettings() {
        // Follows the notification settings chain without null checks at any level.
        return mDevice.getSettings().getCamSettings().getMotionServiceSettings().getNotificationSettings();
    }

    private MicSettings getMicSettings() {
        return mDevice.getSettings().getMicSettings();
    }

    private SpeakerSettings getSpeakerSettings() {
        return mDevice.getSettings().getSpeakerSettings();
    }

    private DeviceHardware getHardware() {
        return mDevice.getHardware();
    }

    private CamCapabilities getCamCapabilities() {
        // Returns null when the Device has no capabilities; the null checks in the auto-adjust,
        // storage and mic-related getters depend on this.
        if(mDevice.getCapabilities() != null){
            return mDevice.getCapabilities().getCamCapabilities();
        }
        return null;
    }

    private StorageCapabilities getStorageCapabilities() {
        if(getCamCapabilities() != null && getCamCapabilities().getMotionServiceCapabilities() != null) {
            return getCamCapabilities().getMotionServiceCapabilities().getStorageCapabilities();
        } else {
            return null;
        }
    }

    private SpeakerCapabilities getSpeakerCapabilities() {
        // Reads capabilities without the null check that getCamCapabilities makes.
        return mDevice.getCapabilities().getSpeakerCapabilities();
    }

    private Sharing getSharing() {
        return mDevice.getSettings().getSharing();
    }

    public void setFirmwareUpdateStatus(FirmwareUpdateStatus firmwareUpdateStatus) {
        mFirmwareUpdateStatus = firmwareUpdateStatus;
    }

    public boolean isFirmwareUpdated() {
        // Both conditions must hold: a SUCCESS status recorded here and a Device that no longer
        // reports a different new version.
        return mFirmwareUpdateStatus == FirmwareUpdateStatus.SUCCESS && !isNewFirmwareAvailable();
    }

    public boolean isFirmwareUpdateInProgress() {
        // Either an update that was started and recorded locally, or one that the Device status
        // reports.
        return mFirmwareUpdateStatus == FirmwareUpdateStatus.IN_PROGRESS ||
               getDevice().getStatus().isFirmwareUpgradeInProgress();
    }

    public boolean isLiveVideoAvailable() {
        // Live video needs the device online and no firmware update running, as decided by
        // isFirmwareUpdateInProgress.
        return isOnline() && !isFirmwareUpdateInProgress();
    }

}
