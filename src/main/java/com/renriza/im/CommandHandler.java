/*
 * Routes incoming text commands, chosen by their first argument, to the device, contact,
 * authentication and audio/video managers, and passes binary frames with a fixed two-byte header
 * to the contact manager. The constructor registers this handler as the ConnectionManager's
 * command listener only when that singleton exists. Each command branch reads its remaining
 * arguments from the shared tokenizer in a fixed order. Missing tokens or failed lookups are
 * caught and printed rather than thrown to the caller. A twelve-slot flag array and a timestamp
 * track lifecycle progress through setLifeCycle.
 */
package com.renriza.im;

import com.sysalor.cxs.util.ByteBuffer;
import com.renriza.mobilesdk.AudioConnectionManager;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.DeviceInfo;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.IMUser;
import com.renriza.mobilesdk.LogUtils;
import com.renriza.mobilesdk.VideoConnectionManager;

import java.util.StringTokenizer;

public class CommandHandler implements CommandListener {
    /**
     * One flag per index accepted by setLifeCycle; stays null when no ConnectionManager existed at
     * construction, which makes setLifeCycle do nothing.
     */
    private boolean[] lifeCycleStates = null;
    /**
     * Wall-clock milliseconds of the latest setLifeCycle call that marked an index processed; zero
     * until then.
     */
    private long lastLifeCycleTime = 0;

    public CommandHandler() {
        // Without a connection manager the handler is not registered and lifeCycleStates stays
        // null.
        if (ConnectionManager.getInstance() == null) {
            return;
        }

        ConnectionManager.getInstance().setCommandListener(this);
        lifeCycleStates = new boolean[12];

        // Every stage starts out marked processed until setLifeCycle clears it.
        for (int i = 0; i < 12; i++) {
            lifeCycleStates[i] = true;
        }
    }

    @Override
    public void parseCmdData(String proxyServerID, String fromAlias, StringTokenizer tokenizer, String data) {
        try {
            LogUtils.println("CMD <- " + data);
            if (proxyServerID.equals("status")) {
                if (tokenizer.hasMoreTokens()) {
                    // Status stays 1 when the token is not an integer, e.g. "abc"; " 3 " becomes 3
                    // after trimming.
                    int status = 1;

                    try {
                        status = Integer.parseInt(tokenizer.nextToken().trim());
                    } catch (Exception e) {
                        // do nothing
                    }

                    IMUser user = null;

                    // Only senders already known as devices get a status update; the lookup result
                    // is cast to DeviceInfo to reach its IMUser.
                    if (DevicesManager.getInstance() != null && DevicesManager.getInstance().getDeviceByAlias(fromAlias) != null) {
                        user = ((DeviceInfo) DevicesManager.getInstance().getDeviceByAlias(fromAlias)).getIMUser();
                    }

                    if (user != null) {
                        user.setType(status);
                        ContactManager.getInstance().handleDeviceStatus(fromAlias);
                    }
                }
            } else if (proxyServerID.equals("videomid")) {
                try {
                    // Arguments come in fixed order: media data, signature, auto-accept flag,
                    // target device alias; fewer than four throws, and the inner catch prints it.
                    String midData = tokenizer.nextToken().trim();
                    String signature = tokenizer.nextToken().trim();
                    String autoReceiveFlag = tokenizer.nextToken().trim();
                    String deviceAlias = tokenizer.nextToken().trim();

                    if (signature.startsWith("rtp://")) {
                        signature = signature.substring(6);
                    }

                    // An alias with no device gives null here, so the getDeviceId call throws into
                    // the inner catch; only a null manager returns quietly.
                    VideoConnectionManager videoMgr = VideoConnectionManager.getVideoManagerByDeviceId(DevicesManager.getInstance()
                            .getDeviceByAlias(deviceAlias)
                            .getDeviceId());

                    if (videoMgr == null) {
                        return;
                    }

                    // handleAVMid always runs first; handleAcceptAVReceive follows only when the
                    // flag matches exactly.
                    videoMgr.handleAVMid(true, midData, signature);

                    if (autoReceiveFlag.equals("accept-video-receive")) {
                        videoMgr.handleAcceptAVReceive(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (proxyServerID.equals("chatmid")) {
                // Same argument layout and handling as videomid, but routed to the audio manager
                // and accepted on "accept-audio-receive".
                try {
                    String midData = tokenizer.nextToken().trim();
                    String signature = tokenizer.nextToken().trim();
                    String flag = tokenizer.nextToken().trim();
                    String deviceAlias = tokenizer.nextToken().trim();

                    if (signature.startsWith("rtp://")) {
                        signature = signature.substring(6);
                    }

                    AudioConnectionManager audioManager = AudioConnectionManager.getAudioConnectionManagerByDeviceId(DevicesManager.getInstance()
                            .getDeviceByAlias(deviceAlias)
                            .getDeviceId());

                    if (audioManager == null) {
                        return;
                    }

                    audioManager.handleAVMid(true, midData, signature);

                    if (flag.equals("accept-audio-receive")) {
                        audioManager.handleAcceptAVReceive(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (proxyServerID.equals("kick-out")) {
                // Logs the current user out with reason KICK_OUT, passing null as the first
                // argument.
                if (AuthenticationManager.getInstance() != null) {
                    AuthenticationManager.getInstance().logout(null, AuthenticationManager.LogoutReason.KICK_OUT);
                }
            } else if (proxyServerID.equals("spydonk-has-mic")) {
                // Only the exact token "1" means true; "0", "yes" or anything else means false.
                boolean hasMicOnSpydonk = tokenizer.nextToken().trim().equals("1");

                if (ContactManager.getInstance() != null) {
                    ContactManager.getInstance().handleHasMic(fromAlias, hasMicOnSpydonk);
                }
            } else if (proxyServerID.equals("device-info") || proxyServerID.equals("spydonk-device-info")) {
                    // Both command names share this branch; the boolean passed on tells
                    // ContactManager which of the two arrived.
                    String deviceInfoStr = tokenizer.nextToken().trim();
                    if (ContactManager.getInstance() != null) {
                        ContactManager.getInstance().updateDeviceInfo(fromAlias, deviceInfoStr,
                                proxyServerID.equals("spydonk-device-info"));
                        LogUtils.println("=========== VideoDeviceInfo parsed!");
                    }

            } else if (proxyServerID.equals("news")) {
                // news needs no handling
            } else if (proxyServerID.equals("share-list")) {
                if (ContactManager.getInstance() != null) {
                    // The token is passed untrimmed, unlike the other branches that read
                    // arguments.
                    ContactManager.getInstance().addShareToList(tokenizer.nextToken());
                }
            } else if (proxyServerID.equals("dvr-trial-success")) {
                if (ContactManager.getInstance() != null) {
                    ContactManager.getInstance().handleDvrTrialSuccess(fromAlias);
                }
            } else if (proxyServerID.equals("add-device")) {
                try {
                    // Arguments are id, integer type, name; a non-numeric type throws
                    // NumberFormatException before any device is touched.
                    String deviceId = tokenizer.nextToken();
                    int deviceType = Integer.parseInt(tokenizer.nextToken());
                    String deviceName = tokenizer.nextToken();

                    if (fromAlias != null && DevicesManager.getInstance() != null) {
                        IMUser imUser = new IMUser(deviceId, deviceName, deviceType);
                        // The device id serves as the lookup alias; an existing device is reused
                        // and gets the new IMUser, otherwise a fresh DeviceInfo is created.
                        Device device = DevicesManager.getInstance().getDeviceByAlias(deviceId);

                        if (device == null) {
                            device = new DeviceInfo();
                        }

                        ((DeviceInfo) device).setIMUser(imUser);

                        // The device counts as the user's own when the sender's alias equals the
                        // logged-in user's alias.
                        boolean isMyDevice = fromAlias.equals(AuthenticationManager.getInstance().getCurrentUser().getAlias());

                        DevicesManager.getInstance().addDevice(device, isMyDevice);

                        DevicesManager.DeviceListChangeListener listener = DevicesManager.getInstance().getDeviceListChangeListener();

                        if (listener != null) {
                            // The listener is notified after addDevice, so it sees the device
                            // already registered.
                            listener.onDeviceAdded(deviceId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (proxyServerID.equals("rem-device")) {
                // A missing id token throws into the outer catch before anything is removed.
                String deviceId = tokenizer.nextToken();

                if (DevicesManager.getInstance() != null) {
                    DevicesManager.getInstance().removeDevice(deviceId);

                    DevicesManager.DeviceListChangeListener listener = DevicesManager.getInstance().getDeviceListChangeListener();

                    if (listener != null) {
                        // Notification follows removal, mirroring the add-device order.
                        listener.onDeviceRemoved(deviceId);
                    }
                }
            }
        } catch (Exception e) {
            // Keeps any failure in a branch from propagating to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void parseBinaryData(ByteBuffer data) {
        byte[] buff = data.getBuffer();

        // A buffer passes only when it is longer than two bytes and starts with 0x16, 0x01; a
        // three-byte buffer 16 01 xx passes, a two-byte 16 01 does not.
        if (buff.length > 2 && buff[0] == 0x16 && buff[1] == 0x01) {
            if (ContactManager.getInstance() != null) {
                // The whole ByteBuffer, header included, is handed on.
                ContactManager.getInstance().setMotionImageBuffer(data);
            }
        }
    }

    public void setLifeCycle(boolean processed, int index) {
        // Out-of-range indexes such as -1 or 12, and a handler built without a connection manager,
        // are ignored.
        if (lifeCycleStates != null && index >= 0 && index < lifeCycleStates.length) {
            lifeCycleStates[index] = processed;

            // Clearing a flag leaves lastLifeCycleTime unchanged; only marking processed refreshes
            // it.
            if (processed) {
                lastLifeCycleTime = System.currentTimeMillis();
            }
        }
    }
}
