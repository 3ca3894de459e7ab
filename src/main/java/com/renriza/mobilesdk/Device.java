/*
 * Declares the device abstraction used across the package and the enums that map device states to
 * integers. Rotation and IRMode can turn an int back into a constant and fall back to REGULAR or
 * NONE for unknown values; MicStatus, Codec and PTZType only go from constant to int.
 * Implementations supply identity, ownership and sharing, firmware state, and the capability,
 * settings, status, network and hardware objects.
 */
package com.renriza.mobilesdk;

public interface Device
{
    public enum Rotation
    {
        REGULAR(1),
        MIRROR(2),
        UPSIDE_DOWN_MIRROR(3),
        UPSIDE_DOWN(4),
        ;

        private final int value;

        Rotation(int value)
        {
            this.value = value;
        }

        public int getValue() { return value; }

        /**
         * Linear search over the constants; any unmatched int, such as 0, returns REGULAR, so this
         * never returns null.
         */
        public static Rotation fromValue(int value)
        {
            for(Rotation r : Rotation.values())
            {
                if(r.getValue() == value)
                    return r;
            }

            return Rotation.REGULAR;
        }
    }

    public enum IRMode
    {
        NONE(-1),
        OFF(0),
        ON(1),
        AUTO(2);

        private final int value;

        IRMode(int value)
        {
            this.value = value;
        }

        public int getValue() { return value; }

        /**
         * Unmatched ints return NONE, the same constant that stands for -1, so an unknown mode and
         * an explicit -1 cannot be told apart.
         */
        public static IRMode fromValue(int value)
        {
            for(IRMode i : IRMode.values())
            {
                if(i.getValue() == value)
                    return i;
            }

            return IRMode.NONE;
        }
    }

    public enum MicStatus
    {
        OFF(0),
        ON(1)
        ;

        private final int value;

        MicStatus(int value)
        {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    /**
     * CheckVideoDecoderPerformance passes H264's value, 3, when it opens its decoder.
     */
    public enum Codec
    {
        UNKNOWN(-1),
        MPEG4(1),
        MJPEG(2),
        H264(3)
        ;

        private final int value;

        Codec(int value)
        {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    public static enum FirmwareStatusType
    {
        FIRMWARE_STATUS_UNKNOWN,
        FIRMWARE_STATUS_UP_TO_DATE,
        FIRMWARE_STATUS_OUT_OF_DATE,
    }

    /**
     * INVALID is 0, the same number CamCapabilities.getPtzType returns when ptzType is absent.
     */
    public static enum PTZType
    {
        INVALID(0),
        PTZ_1(1),
        PTZ_2(2),
        PTZ_3(3),
        PTZ_4(4),
        PTZ(5),
        PT_ONLY(6),
        MICRO_STEP(7),
        MICRO_STEP_ROI(8);

        private final int value;

        PTZType(int value)
        {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    public String getBrandName();
    public String getModelName();
    public String getDeviceId();
    public String getDeviceAlias();
    public String getNewFirmwareVersion();

    public IMUser getIMUser();

    public DeviceCapabilities getCapabilities();
    public DeviceSettings getSettings();
    public DeviceStatus getStatus();
    public DeviceNetwork getNetwork();
    public DeviceHardware getHardware();

    public boolean isAPCam();
    public boolean isAutoDonk();
    public boolean isBambino();
    public boolean isDeviceInfoParsed();
    public void setDeviceInfoParsed();
    public boolean isMyDevice();
    public boolean isFriendDevice();
    public void setDevicePrivate(boolean isPrivate);
    public boolean isDevicePrivate();
    public void share(String friendId);
    public void unshare(String friendId);
    public boolean isNewFirmwareAvailable();
    public FirmwareStatusType getFirmwareStatus();
    public PTZType getPTZType();
}
