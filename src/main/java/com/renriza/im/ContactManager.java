/*
 * Builds the client's contact and device state from newline-separated text lists of
 * comma-separated fields, handed over by the connection manager at login, and registers the
 * results with DevicesManager and FriendsManager. A single instance is created by init() and read
 * through getInstance(). login() clears the lists, parses the user's own devices, then parses the
 * buddy list in separate passes: groups, then owners, then devices, because each pass needs the
 * lookup sets built by the one before. The rest routes incoming events to devices, video managers
 * or a motion listener, and sends device modification commands.
 */
package com.renriza.im;

import com.sysalor.cxs.util.ByteBuffer;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.DeviceInfo;
import com.renriza.mobilesdk.DeviceServiceSettings;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.FriendsManager;
import com.renriza.mobilesdk.IMUser;
import com.renriza.mobilesdk.LogUtils;
import com.renriza.mobilesdk.NotificationSettings;
import com.renriza.mobilesdk.VideoConnectionManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

public class ContactManager {
    /**
     * Every instance gets its own CommandHandler here, so setLifeCycle can rely on it being
     * non-null.
     */
    private ContactManager(boolean device) {
        this.device = device;
        commandHandler = new CommandHandler();
    }

    /**
     * The only constructor init() uses, so the device flag is always false for the shared
     * instance.
     */
    private ContactManager() {
        this(false);
    }

    /**
     * Replaces any earlier instance, dropping its lists and motion listener; getInstance returns
     * null until this has run.
     */
    public static void init() {
        instance = new ContactManager();
    }

    public static ContactManager getInstance() {
        return instance;
    }

    /**
     * The lists and the friends store are emptied before parsing so a repeated login does not keep
     * stale entries. Own devices are parsed before the buddy list, and the refresh wait and
     * keep-alive thread start only once both lists are loaded.
     */
    void login(ConnectionManager connectionMgr) {
        this.loggedIn = true;
        clearLists();
        FriendsManager.getInstance().clear();
        parseMyDevices(connectionMgr.getMyDevListString());
        parseBuddyList(connectionMgr.getBuddyListString(), connectionMgr.getMsgListString());
        // start refresh waiting
        connectionMgr.startRefreshWait();
        // start keep-alive thread
        connectionMgr.startKeepAliveThread();
    }

    /**
     * Falls back to an empty string when no ConnectionManager exists yet.
     */
    public String getLoginFailMsg() {
        if (ConnectionManager.getInstance() != null)
            return ConnectionManager.getInstance().getLoginFailMsg();
        return "";
    }

    /**
     * Only the three parse-filled collections are reset; loggedIn and myAutodonk keep their
     * values.
     */
    private void clearLists() {
        myAutodonkList.clear();
        groupIds.clear();
        publicOwners.clear();
    }

    /**
     * Each line not starting with "<group>" holds: alias, an ignored field, status, another
     * ignored field, an autodonk marker and the display name. Any exception is caught outside the
     * loop, so it ends the parse and keeps the devices added before it.
     */
    void parseMyDevices(String groupStr) {
        if (groupStr == null)
            return;
        try {
            StringTokenizer tkn = new StringTokenizer(groupStr, "\n");
            while (tkn.hasMoreTokens()) {
                String lineStr = tkn.nextToken().trim();
                if (lineStr.startsWith("<group>")) {
                    //skip it
                } else {
                    // StringTokenizer drops empty fields, which would shift every later field, so
                    // each ",," gets a space that later trims to "". The replace runs twice
                    // because one pass turns ",,," into ", ,,"; the second gives ", , ,". Example:
                    // "a,,,b" yields tokens a, blank, blank, b.
                    StringTokenizer userTkn = new StringTokenizer(lineStr.replace(",,", ", ,").replace(",,", ", ,"), ",");
                    String devAlias = userTkn.nextToken().trim();

                    userTkn.nextToken().trim();
                    // Status defaults to 1 when the third field is not an integer.
                    int deviceStatus = 1;
                    try {
                        deviceStatus = Integer.parseInt(userTkn.nextToken().trim());
                    } catch (Exception e) {
                    }

                    userTkn.nextToken();
                    // A blank marker, trimmed to "", means the device is not an autodonk.
                    String autodonkStr = userTkn.nextToken().trim();
                    String devName = userTkn.nextToken();
                    if (devName != null) {
                        // The name arrives as UTF-8 bytes read as ISO8859-1, so it is re-decoded.
                        // Commas inside names come escaped as "&#44;" because the comma separates
                        // fields, and they are restored only after decoding. For example,
                        // "a&#44;b" becomes "a,b".
                        byte[] byteName = devName.getBytes("ISO8859-1");
                        devName = new String(byteName, "UTF-8");
                        devName = devName.replace("&#44;", ",");
                    }

                    IMUser devUser = new IMUser(devAlias, devName, deviceStatus);

                    // An existing Device for the alias is reused, so a second login updates its
                    // IMUser instead of adding a duplicate.
                    Device device = DevicesManager.getInstance().getDeviceByAlias(devAlias);
                    if (device == null) {
                        device = new DeviceInfo();
                    }
                    ((DeviceInfo) device).setIMUser(devUser);
                    // Own devices are added with true; buddy devices in parseBuddyList are added
                    // with false.
                    DevicesManager.getInstance().addDevice(device, true);
                    devUser.setIsUser(false);

                    boolean autodonk = (autodonkStr != null && autodonkStr.length() > 0);
                    // The field is overwritten per line, so it ends up holding the marker of the
                    // last parsed device.
                    myAutodonk = autodonk;
                    devUser.setIsMyAutodonk(myAutodonk);

                    if (myAutodonk) {
                        myAutodonkList.add(devAlias);
                    }
                    devUser.fireUserAdded();
                    LogUtils.println("MY DEVICE: " + devAlias + ", status: " + deviceStatus + " DISP: " + devName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three passes over str must run in this order: group lines fill groupIds, owner lines use
     * groupIds to fill publicOwners, and device lines use publicOwners to set the public flag.
     */
    void parseBuddyList(String str, String msgStr) {
        try {
            HashMap<String, String> msgTable = new HashMap<String, String>();
            if (msgStr != null) {
                StringTokenizer tkn = new StringTokenizer(msgStr, "\n");
                while (tkn.hasMoreTokens()) {
                    String owner = tkn.nextToken().trim();
                    StringTokenizer userTkn = new StringTokenizer(owner, ",");
                    if (userTkn.countTokens() >= 2) {
                        String ownerName = userTkn.nextToken().trim();
                        String msg = userTkn.nextToken().trim();
                        byte[] byteName = msg.getBytes("ISO8859-1");
                        msg = new String(byteName, 0, byteName.length, "UTF-8");
                        if (!msgTable.containsKey(ownerName))
                            msgTable.put(ownerName, msg);
                    }
                }
            }

            // Group lines read "<group>,id,type"; type 2 is public and a non-numeric type counts
            // as 1. Example: "<group>,g7,2" adds g7 to groupIds, "<group>,g8,x" adds nothing.
            if (str != null && str.length() > 0) {
                StringTokenizer tkn = new StringTokenizer(str, "\n");
                while (tkn.hasMoreTokens()) {
                    String group = tkn.nextToken().trim();
                    if (group.startsWith("<group>")) {
                        StringTokenizer userTkn = new StringTokenizer(group, ",");
                        if (userTkn.countTokens() >= 3) {
                            userTkn.nextToken();
                            String groupId = userTkn.nextToken().trim();

                            String groupType = userTkn.nextToken().trim();
                            int type = 1;
                            try {
                                type = Integer.parseInt(groupType);
                            } catch (Exception e) {
                            }

                            if (type == 2) // public
                                groupIds.add(groupId);
                        }
                    }
                }
            }

            // Owner lines read "<owner>,name,groupId[,status[,displayName]]". A friend is
            // registered only when a status field exists; a missing or undecodable display name
            // falls back to the owner name.
            if (str != null && str.length() > 0) {
                StringTokenizer tkn = new StringTokenizer(str, "\n");
                while (tkn.hasMoreTokens()) {
                    String owner = tkn.nextToken().trim();
                    if (owner.startsWith("<owner>")) {
                        StringTokenizer userTkn = new StringTokenizer(owner, ",");
                        if (userTkn.countTokens() >= 3) {
                            userTkn.nextToken();
                            String ownerName = userTkn.nextToken().trim();
                            String groupId = userTkn.nextToken().trim();

                            if (userTkn.hasMoreTokens()) {
                                String status = userTkn.nextToken().trim();
                                int ownerStatus = 1;
                                try {
                                    ownerStatus = Integer.parseInt(status);
                                } catch (Exception e) {
                                }

                                String dispName = ownerName;
                                try {
                                    String rawDispName = userTkn.nextToken().trim();
                                    byte[] byteName = rawDispName.getBytes("ISO8859-1");
                                    dispName = new String(byteName, 0, byteName.length, "UTF-8");
                                } catch (Exception e) {
                                }

                                IMUser newUser = new IMUser(ownerName, dispName, ownerStatus);
                                newUser.setIsUser(true);

                                FriendsManager.getInstance().parseFriend(ownerName, dispName, ownerStatus, groupId);
                            }

                            // check if it's public owner
                            if (groupIds.contains(groupId)) {
                                // An owner in several public groups is added more than once;
                                // contains() is unaffected.
                                publicOwners.add(ownerName);
                            }
                        }
                    }
                }
            }

            // Device lines have no prefix and exactly four fields: alias, owner, status, name.
            // Unlike parseMyDevices there is no ",," padding, so a line with an empty field counts
            // three tokens and is skipped.
            if (str != null && str.length() > 0) {
                StringTokenizer tkn = new StringTokenizer(str, "\n");
                while (tkn.hasMoreTokens()) {
                    String user = tkn.nextToken().trim();
                    if (!user.startsWith("<group>") && !user.startsWith("<owner>")) {
                        StringTokenizer userTkn = new StringTokenizer(user, ",");
                        if (userTkn.countTokens() == 4) {
                            String devAlias = userTkn.nextToken().trim();
                            String ownerName = userTkn.nextToken().trim();
                            // Devices owned by "demotest" are left out of the list.
                            if (ownerName.equals("demotest"))
                                continue;

                            String statusStr = userTkn.nextToken().trim();
                            int status = 1;
                            try {
                                status = Integer.parseInt(statusStr);
                            } catch (Exception e) {
                            }

                            String devName = userTkn.nextToken().trim();
                            if (devName != null) {
                                byte[] byteName = devName.getBytes("ISO8859-1");
                                devName = new String(byteName, "UTF-8");
                                devName = devName.replace("&#44;", ",");
                            }

                            IMUser devUser = new IMUser(devAlias, devName, status);

                            // Same reuse-or-create step as for own devices, but registered with
                            // false.
                            Device device = DevicesManager.getInstance().getDeviceByAlias(devAlias);
                            if (device == null) {
                                device = new DeviceInfo();
                            }
                            ((DeviceInfo) device).setIMUser(devUser);
                            DevicesManager.getInstance().addDevice(device, false);
                            devUser.setIsUser(false);

                            // The public mark comes from the owner, so every device of an owner in
                            // a public group is marked public.
                            if (publicOwners.contains(ownerName)) {
                                devUser.setIsPublic(true);
                            }

                            devUser.fireUserAdded();
                            LogUtils.println("DEVICE: " + devAlias + ", OWNER: " + ownerName + ", status: " + status + " DISP: " + devName);

                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns null when no device has this alias.
     */
    public IMUser getUser(String devAlias) {
        Device device = DevicesManager.getInstance().getDeviceByAlias(devAlias);
        if (device != null) {
            return ((DeviceInfo) device).getIMUser();
        }
        return null;
    }

    @Override
    protected void finalize() {
        try {
            commandHandler = null;
        } catch (Throwable t) {
        }
    }

    /**
     * An unknown alias counts as not public.
     */
    public boolean isPublic(String userId) {
        IMUser user = getUser(userId);
        if (user != null)
            return user.isPublic();
        return false;
    }

    public void setLifeCycle(boolean resume, int flag) {
        commandHandler.setLifeCycle(resume, flag);
    }

    /**
     * Layout read in order: two skipped bytes, strings id, owner, session id and file name, an int
     * length, then the JPEG bytes. The image is delivered only when the length equals the bytes
     * left exactly, e.g. 5000 with 5000 remaining is copied and passed on, 4999 is dropped. It is
     * also dropped with no listener, and read errors are swallowed.
     */
    public void setMotionImageBuffer(ByteBuffer buff) {
        try {
            buff.readByte();
            buff.readByte();
            String id = buff.readString();
            String owner = buff.readString();
            String sessionID = buff.readString();
            String fileName = buff.readString();
            int jpgLength = buff.readInt();
            int remain = buff.getRemainingSize();
            LogUtils.println("recv  jpg buff " + fileName + "," + jpgLength);
            if (jpgLength == remain) {
                ByteBuffer jpgBuff = new ByteBuffer(jpgLength);
                buff.readByteArray(jpgBuff.getBuffer());
                if (motionListener != null)
                    motionListener.motionImgReceived(id, owner, sessionID, fileName, jpgBuff);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds one listener; a new call replaces the old one and null stops delivery.
     */
    public void setMotionImgListener(MotionListener listener) {
        motionListener = listener;
    }

    /**
     * Looks up the device by alias, then its video manager by device id; the call is ignored if
     * either is missing.
     */
    public void handleHasMic(String deviceAlias, boolean hasMic) {
        Device dev = DevicesManager.getInstance().getDeviceByAlias(deviceAlias);
        if (dev == null)
            return;
        VideoConnectionManager vcm = VideoConnectionManager.getVideoManagerByDeviceId(dev.getDeviceId());
        if (vcm != null)
            vcm.handleHasMic(deviceAlias, hasMic);
    }

    /**
     * Applies default motion settings after a trial succeeds: motion on, email off, push on,
     * sensitivity 3, then saves them through updateDevice. Exceptions are swallowed, so the caller
     * gets no failure signal.
     */
    public void handleDvrTrialSuccess(String mobileDevId) {
        try {
            Device device = DevicesManager.getInstance().getDeviceByAlias(mobileDevId);
            DeviceServiceSettings motionServiceSettings = device.getSettings().getCamSettings().getMotionServiceSettings();
            if (device != null && motionServiceSettings != null) {
                NotificationSettings notificationSettings = motionServiceSettings.getNotificationSettings();

                // make default settings
                device.getSettings().getCamSettings().setMotionEnabled(true);
                notificationSettings.setEmailNotificationEnabled(false);
                notificationSettings.setPushNotificationEnabled(true);
                device.getSettings().getCamSettings().setMotionSensitivity(3);

                DevicesManager.getInstance().updateDevice(device, null);
            }
        } catch (Exception e) {
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Returns the live list, not a copy; changes by callers affect this manager, and the next
     * login empties it.
     */
    public LinkedList<String> getMyAutodonkList() {
        return myAutodonkList;
    }

    /**
     * Counts own devices whose autodonk marker was non-blank in the last login.
     */
    public int getNumOfMyAutodonk() {
        return myAutodonkList.size();
    }

    public long getMotionLastReceivedTime() {
        return motionLastReceivedTime;
    }

    public boolean isDevice() {
        return device;
    }

    /**
     * Each line reads "deviceAlias,share1,share2,…", e.g. "cam1,u1,u2" adds u1 and u2 to cam1's
     * shared-to entries. A line whose alias matches no device is skipped entirely.
     */
    public void addShareToList(String hisSharedList) {
        StringTokenizer tkn = new StringTokenizer(hisSharedList, "\n");
        while (tkn.hasMoreTokens()) {
            String line = tkn.nextToken().trim();
            StringTokenizer tokenizer = new StringTokenizer(line, ",");

            if (tokenizer.hasMoreTokens()) {
                String deviceName = tokenizer.nextToken().trim();
                IMUser deviceUser = getUser(deviceName);
                while (tokenizer.hasMoreTokens() && deviceUser != null) {
                    String sharedTo = tokenizer.nextToken().trim();
                    deviceUser.addSharedTo(sharedTo);
                }
            }
        }
    }

    /**
     * Sends "modify-device|<fromId>|<modStr>|" to devAlias, e.g. fromId "me" and modStr "x=1" give
     * "modify-device|me|x=1|". Nothing is sent without a connection or with an empty modStr.
     */
    void sendModifyDevice(String devAlias, String modStr) {
        if (ConnectionManager.getInstance() == null)
            return;

        String fromId = AuthenticationManager.getInstance().getCurrentUser().getAlias();
        if (modStr.length() > 0) {
            String command = "modify-device|" + fromId + "|";
            command += (modStr + "|");
            ConnectionManager.getInstance().sendCmd(command, devAlias);
        }
    }

    /**
     * Delegates parsing to DevicesManager.
     */
    void updateDeviceInfo(String devAlias, String data, boolean share) {
        DevicesManager.getInstance().parseDeviceInfo(devAlias, data);
    }

    /**
     * Delegates the status notice to DevicesManager.
     */
    void handleDeviceStatus(String notice) {
        DevicesManager.getInstance().handleDeviceStatusChange(notice);
    }

    public static final String HARDWARE_ID = "vid_1111-pid_2222-mi_00";
    public static final String ANDROID_MAC = "50-50-50-50-50-50";

    /**
     * Set by init(), null before that.
     */
    private static ContactManager instance;
    /**
     * Holds the autodonk marker of the last device parsed in parseMyDevices.
     */
    private boolean myAutodonk = false;
    private CommandHandler commandHandler = null;
    /**
     * Aliases of own devices with a non-blank autodonk marker, filled by parseMyDevices.
     */
    private LinkedList<String> myAutodonkList = new LinkedList<String>();
    /**
     * Ids of public groups (type 2), filled by the group pass and read by the owner pass.
     */
    private Vector<String> groupIds = new Vector<String>();
    /**
     * Owners found in public groups, filled by the owner pass and read by the device pass.
     */
    private Vector<String> publicOwners = new Vector<String>();
    private MotionListener motionListener = null;
    private boolean loggedIn = false;
    private long motionLastReceivedTime = 0;
    /**
     * Set only through the private constructor; false for the instance init() creates.
     */
    private boolean device = false;
}
