/*
 * An instant-messaging contact. Its status is a bit mask of the constants below, and it also has
 * independent boolean flags and a set of user names it is shared with. setType, addType and
 * removeType change the mask and mirror the online and upgrade bits onto any cached Device with
 * the same alias in DevicesManager. setType also mirrors the private bit. The single registered
 * listener is then told through userChanged with the previous mask. Added and removed events are
 * raised only by fireUserAdded and fireUserRemoved.
 */
package com.renriza.mobilesdk;

import java.util.Hashtable;

/**
 * An Instant Messaging user with its status flags.
 */

public class IMUser {
    /**
     * Status bits can be combined, e.g. ONLINE|VIDEO = 8194, and each is tested with is().
     */
    public static final int OFFLINE = 1;

    public static final int ONLINE = 2;

    public static final int VIDEO = 8192;

    public static final int AUDIO = 16384;

    public static final int DEVICE_DISABLED = 131072;

    public static final int DEVICE_PRIVATE = 262144;

    public static final int DEVICE_FW_IN_UPGRADE = 524288;

    private String uname = null;
    private String dispName = null;
    /**
     * Bit mask of the status constants; 0 means no bits are set.
     */
    private int type = 0;
    private IMUserListener listener = null;
    private boolean publicFlag = false;
    private boolean userFlag = true;
    private boolean myAutodonkFlag = false;
    private boolean afterFirmwareUpdateFlag = false;

    /**
     * Used as a set: each user name is stored as both key and value.
     */
    private Hashtable<String, String> sharedTo = new Hashtable<>();

    public IMUser(String uname, String dispName, int type) {
        this.uname = uname;
        this.dispName = dispName;
        this.type = type;
    }

    public void fireUserAdded() {
        if (listener != null) {
            listener.userAdded(this);
        }
    }

    public void fireUserRemoved() {
        if (listener != null) {
            listener.userRemoved(this);
        }
    }

    public String getUname() {
        return uname;
    }

    public String getDispName() {
        return dispName;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Replaces the whole mask. If nothing changed, it returns before touching the device or the
     * listener. Unlike addType and removeType, it also creates Sharing settings when they are
     * absent and copies the private bit into their hidden flag.
     */
    public void setType(int type) {
        int old = this.type;
        this.type = type;
        if (old == this.type) return;
        Device d = DevicesManager.getInstance().getCachedDeviceByAlias(this.uname);
        if (d != null) {
            d.getStatus().setOnline(this.is(IMUser.ONLINE));
            d.getStatus().setUpgradeInProgress(this.is(IMUser.DEVICE_FW_IN_UPGRADE));
            if (d.getSettings().getSharing() == null) {
                d.getSettings().setSharing(new Sharing());
            }
            d.getSettings().getSharing().setHidden(this.is(IMUser.DEVICE_PRIVATE));
        }
        notifyChanged(old);
    }

    /**
     * ORs the bits in: mask 1 with addType(8192) becomes 8193. Adding bits that are already
     * present returns early with no notification.
     */
    public void addType(int type) {
        int old = this.type;
        this.type = this.type | type;
        if (old == this.type) return;
        Device d = DevicesManager.getInstance().getCachedDeviceByAlias(this.uname);
        if (d != null) {
            d.getStatus().setOnline(this.is(IMUser.ONLINE));
            d.getStatus().setUpgradeInProgress(this.is(IMUser.DEVICE_FW_IN_UPGRADE));
        }
        notifyChanged(old);
    }

    /**
     * Clears the given bits: mask 8194 with removeType(2) becomes 8192.
     */
    public void removeType(int type) {
        int old = this.type;
        this.type = this.type & (~type);
        if (old == this.type) return;
        Device d = DevicesManager.getInstance().getCachedDeviceByAlias(this.uname);
        if (d != null) {
            d.getStatus().setOnline(this.is(IMUser.ONLINE));
            d.getStatus().setUpgradeInProgress(this.is(IMUser.DEVICE_FW_IN_UPGRADE));
        }
        notifyChanged(old);
    }

    /**
     * True only when every bit of the argument is set, so is(ONLINE|VIDEO) needs both bits. is(0)
     * is always true.
     */
    public boolean is(int type) {

        return (this.type & type) == type;
    }

    public boolean isOffline() {
        return is(OFFLINE);
    }

    public boolean isOnline() {
        return is(ONLINE);
    }

    public boolean isVideo() {
        return is(VIDEO);
    }

    public boolean isDisabledDevice() {
        return is(DEVICE_DISABLED);
    }

    public boolean isPrivateDevice() {
        return is(DEVICE_PRIVATE);
    }

    public boolean isFirmwareInUpgrade() {
        return is(IMUser.DEVICE_FW_IN_UPGRADE);
    }

    public void setListener(IMUserListener listener) {
        this.listener = listener;
    }

    /**
     * Each caller returns early when the mask is unchanged, so by the time this runs old differs
     * from type. The listener receives the previous mask for comparison.
     */
    private void notifyChanged(int old) {
        if (old != type || old == 0) {
            if (listener != null) {
                listener.userChanged(this, old);
            }
        }
    }

    @Override
    public String toString() {
        return dispName;
    }

    public void setIsPublic(boolean isPublic) {
        publicFlag = isPublic;
    }

    public boolean isPublic() {
        return publicFlag;
    }

    public boolean isUser() {
        return userFlag;
    }

    public void setIsUser(boolean isUser) {
        userFlag = isUser;
    }

    public boolean isMyAutodonk() {
        return myAutodonkFlag;
    }

    public void setIsMyAutodonk(boolean isMyAutodonk) {
        myAutodonkFlag = isMyAutodonk;
    }

    public void addSharedTo(String username) {
        this.sharedTo.put(username, username);
    }

    public void removeSharedTo(String username) {
        this.sharedTo.remove(username);
    }

    /**
     * Each entry's value equals its key, so searching the values with contains gives the same
     * answer as a key lookup.
     */
    public boolean isInSharedTo(String username) {
        return this.sharedTo.contains(username);
    }

    public boolean isAfterFirmwareUpdate() {
        return afterFirmwareUpdateFlag;
    }

    public void setIsAfterFirmwareUpdate(boolean isAfterFwUpdate) {
        afterFirmwareUpdateFlag = isAfterFwUpdate;
    }
}
