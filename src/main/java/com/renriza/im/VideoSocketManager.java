/*
 * Chooses the transport for a video session with one device and parses the video packets that
 * arrive over it. setupMediaConnection picks RTP, RTP with AES, or a direct P2P attempt from the
 * device's capabilities and addresses, and otherwise sends a require-video-send command;
 * handleP2PConnResult then steps down from direct P2P to remote P2P over TCP to server relay.
 * handleAVMid must store the mid and server option before handleAcceptAVReceive uses them for the
 * relay channel or the RTP stream. Parsed frames go to videoListener.handleVideoData, and
 * connection outcomes go to its handleConnType and handleConnResult.
 */
package com.renriza.im;

import android.os.AsyncTask;
import android.os.Handler;

import com.sysalor.cxs.net.CXC_CommandItem;
import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.DeviceInfo;
import com.renriza.mobilesdk.DeviceNetworkEth;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.LogUtils;
import com.renriza.mobilesdk.VideoConnectionManager;

import java.util.Vector;

public class VideoSocketManager extends MediaConnectionManager
{
    private VideoConnectionManager videoListener = null;
    private boolean sendEnabled = false;

    private Handler handler;
    /**
     * Runs only if a relay session outlasts the delay armed in setRelayTimeout, and passes the
     * timeout to the video listener.
     */
    private Runnable relayTimeoutTask = new Runnable() {
        @Override
        public void run() {
            videoListener.handleServerRelayTimeout();
        }
    };

    public VideoSocketManager(VideoConnectionManager vListener) {
        super(true); //true, is for video
        handler = new Handler();
        videoListener = vListener;
    }

    /**
     * Arming first removes any pending timeout, so at most one is queued; the delay is
     * getVideoRelay() * 60 * 1000 ms, e.g. 5 gives 300000 ms. Any exception is swallowed.
     */
    private void setRelayTimeout(boolean timeout) {
        try {
            if (ConnectionManager.getInstance() == null) return; //closing or already closed
            if (timeout) {
                handler.removeCallbacks(relayTimeoutTask);
                handler.postDelayed(relayTimeoutTask, ConnectionManager.getInstance().getVideoRelay() * 60 * 1000);
            }
            else {
                handler.removeCallbacks(relayTimeoutTask);
            }
        }
        catch (Exception ex) {

        }
    }

    public void setupMediaConnection(String destId, boolean sendEnabled, VideoConnectionManager.OnVideoStartFinishedListener onVideoStartFinishedListener) {
        try {
            if (ConnectionManager.getInstance() == null) return; //closing or already closed
            // Starts from P2P over TCP with no direct link; the branches below may change both
            // before anything is sent.
            m_requireConnType = MEDIA_CONN_TYPE_P2P_TCP;
            m_bP2PDirect = false;
            m_dstId = destId;
            this.sendEnabled = sendEnabled;

            //check P2P support
            DeviceInfo device = (DeviceInfo) DevicesManager.getInstance().getDeviceByAlias(m_dstId);
            // The key chooses RTP_AES over plain RTP here and is used later by p2pReceived to
            // decrypt AES payloads.
            mAesKey = device.getSettings().getCamSettings().getAesKey();
            // RTP-capable devices skip the direct attempt: m_bP2PDirect stays false, so the chosen
            // RTP type goes out in the require-video-send command below.
            if (device.getCapabilities().getCamCapabilities().isRtpSupported()) {
                if (mAesKey == null || mAesKey.equals("")) m_requireConnType = MEDIA_CONN_TYPE_RTP;
                else m_requireConnType = MEDIA_CONN_TYPE_RTP_AES;
            }
            else if (device.supportsDirectConnect()) {
                DeviceNetworkEth ethernet = device.getNetwork().getEthernet();

                String lip = ethernet.getLocalIp();
                String aip = ethernet.getUpnpIp();
                String gip = ethernet.getGlobalIp();
                String mac = ethernet.getMacAddress();
                int lpt = ethernet.getLocalPort();
                int apt = ethernet.getUpnpPort();

                String myGip = ConnectionManager.getInstance().getGlobalIP();
                String phonelip = P2PManager.getLocalIpAddress();
                LogUtils.println("Phone's global IP: " + myGip);

                // On the same network the phone dials the device's local IP and port; otherwise
                // the UPnP address is used only when set, not "0", with a nonzero port, equal to
                // the device's global IP and different from the phone's, and the phone then gives
                // its global IP as its own address. Otherwise aip and apt are cleared.
                boolean sameNet = areSameNetwork(myGip, phonelip, gip, lip);
                if (sameNet) // same Network
                {
                    m_bP2PDirect = true;
                    aip = lip;
                    apt = lpt;
                } else if (aip != null && !aip.equals("0") && apt != 0 && aip.equals(gip) && !gip.equals(myGip)) {
                    m_bP2PDirect = true;
                    phonelip = myGip;
                }
                else {
                    aip = null;
                    apt = 0;
                }
                LogUtils.println("p2pDirect, lip=" + lip + ", gip=" + gip + ", aip=" + phonelip + ", m_myGip=" + myGip + ", mac=" + mac + "\n");
                LogUtils.println("sameNetwork=" + sameNet);

                // The direct attempt's return value replaces the flag, so a start that fails at
                // once falls through to the command request below.
                if (m_bP2PDirect) m_bP2PDirect = m_p2pMgr.startP2PDirect(MEDIA_CONN_TYPE_P2P_TCP, m_dstId, userAlias, phonelip, aip, apt, mac, mAesKey);
            }
            if (!m_bP2PDirect) {
                LogUtils.println("setupMediaConnection P2PDirect failed, try connType=" + m_requireConnType + ", m_isForVideo=" + m_isForVideo);
                sendRequireAVSend(m_requireConnType);
            }
        } catch (Exception ex) {
            // Any exception, such as a null from the device lookup, reports a failed connection
            // instead of sending a command.
            ex.printStackTrace();
            videoListener.handleConnResult(false);
        }
    }

    @Override
    public void sendRequireAVSend(int requireConnType) {
        if (ConnectionManager.getInstance() == null) return; //closing or already closed
        String connType = Integer.toString(requireConnType);
        String sendStr = (sendEnabled? "1" : "0");
        String cmd = "require-video-send|" + userAlias + "|" + connType + "|" + sendStr + "|";
        ConnectionManager.getInstance().sendCmd(cmd, m_dstId);
    }

    @Override
    public void sendStartAVReceive(String dstId) {
        try {
            if (ConnectionManager.getInstance() == null) return; //closing or already closed
            String cmd = "start-video-receive|" + userAlias + "|";
            ConnectionManager.getInstance().sendCmd(cmd, dstId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendStopAVReceive(String dstId) {
        try {
            if (ConnectionManager.getInstance() == null) return; //closing or already closed
            // Clearing the destination first makes a later handleAcceptAVReceive return early.
            m_dstId = null;
            // A direct link is torn down locally only, with no stop command to the device; the
            // stop runs on a new thread rather than the caller's.
            if (m_bP2PDirect) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        m_p2pMgr.stop();
                        LogUtils.println("VideoConnMgr::m_p2pMgr.stop() P2PDirect");
                    }
                });
                thread.start();
            }
            else {
                String cmd = "stop-video-receive|" + userAlias + "|" + "1|";
                ConnectionManager.getInstance().sendCmd(cmd, dstId);
                // Relay sessions also cancel the relay timeout, stop the refresh thread and delete
                // the video channel; other transports only stop the P2P manager on a separate
                // thread.
                if (m_realConnType == MEDIA_CONN_TYPE_SERVER_RELAY) {
                    setRelayTimeout(false);
                    LogUtils.println("VideoConnMgr::stop refresh -1");
                    stopAVRefreshThread();
                    LogUtils.println("VideoConnMgr::stop refresh -2");
                    ConnectionManager.getInstance().deleteCommVideo(true);
                    LogUtils.println("VideoConnMgr::deleteCommVideo");
                }
                else {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            m_p2pMgr.stop();
                            LogUtils.println("VideoConnMgr::m_p2pMgr.stop()");
                        }
                    });

                    thread.start();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleAcceptAVReceive() {
        if (m_dstId == null || m_dstId.equals("")) return;
        if (ConnectionManager.getInstance() == null) return; //closing or already closed
        sendStartAVReceive(m_dstId);

        if (m_requireConnType == MEDIA_CONN_TYPE_SERVER_RELAY) {
            try {
                // setCommVideo runs on a background thread and its result is handled on the main
                // thread, where success reports a non-P2P connection, arms the relay timeout and
                // starts the refresh thread unless it is already running.
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        return setupCommVideoInBackground(params);
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        onSetupCommVideoResult(result);
                    }

                    protected Boolean setupCommVideoInBackground(Void... params) {
                        return ConnectionManager.getInstance().setCommVideo(m_mid, m_serverOpt);
                    }

                    protected void onSetupCommVideoResult(Boolean success) {
                        if (success) {
                            videoListener.handleConnType(false, 0);
                            videoListener.handleConnResult(true);
                            setRelayTimeout(true);
                            if (!m_running)
                                startAVRefreshThread();
                        } else {
                            LogUtils.println("Failed to setup video channel for Server-Relay.");
                            videoListener.handleConnResult(false);
                        }
                    }
                }.execute();
            } catch (Exception ex) {
            }
        }
        else {
            // Acts only while the P2P manager reports status -1; for RTP types m_serverOpt is
            // split at its first colon, e.g. "host:5000" gives ip "host" and port 5000. For other
            // types bRtn stays false, so handleP2PConnResult(false, -1) moves to the next fallback
            // step.
            if (m_p2pMgr.getP2PConnStatus() == -1) {
                String phonelip = P2PManager.getLocalIpAddress();
                boolean bRtn = false;
                if (m_requireConnType == MEDIA_CONN_TYPE_RTP || m_requireConnType == MEDIA_CONN_TYPE_RTP_AES) {
                    int pos = m_serverOpt.indexOf(":");
                    String ip = m_serverOpt.substring(0, pos);
                    String port = m_serverOpt.substring(pos+1);
                    bRtn = m_p2pMgr.startRTP(m_requireConnType, m_dstId, userAlias, phonelip, ip, Integer.parseInt(port));
                }
                if (!bRtn) handleP2PConnResult(false, -1);
            }
        }
    }

    @Override
    public void handleAVMid(String mid, String serverOpt) {
        // Kept for handleAcceptAVReceive: the mid opens the relay channel and serverOpt holds the
        // ip:port used for RTP.
        m_mid = mid;
        m_serverOpt = serverOpt;
    }

    @Override
    protected Vector<CXC_CommandItem> sendAVRefreshWait() {
        if (ConnectionManager.getInstance() == null) return null; //closing or already closed
        return ConnectionManager.getInstance().sendVideoRefreshWait();
    }

    @Override
    protected void sendKeepSocketAlive() {
        if (ConnectionManager.getInstance() == null) return; //closing or already closed
        ConnectionManager.getInstance().sendKeepSocketAlive(3);
    }

    @Override
    protected void deleteCommAV() {
        if (ConnectionManager.getInstance() == null) return; //closing or already closed
        ConnectionManager.getInstance().deleteCommVideo(true);
    }

    @Override
    public void serverRelayReceived(byte[] buffer) {
        // Layout: a command byte, a second byte this path does not check, then for 0x05 a
        // big-endian 4-byte source id length, the id, a big-endian 4-byte data length reaching
        // exactly to the buffer's end, a 4-byte video header and frames each prefixed by a
        // little-endian 4-byte length.
        int srcIdLen, dataLen, frameLen, totalLen = buffer.length, curPos = 0;
        byte chl_no, frame_id, M_bit, codec;
        String srcId = "";
        if (totalLen < 6) {
            LogUtils.println("Video serverRelayReceived: imcomplete packet, size=" + totalLen);
            return;
        }

        byte cmd = buffer[ curPos++ ];
        byte aid = buffer[ curPos++ ];
        if (cmd == 0x05) {
            srcIdLen = (buffer[curPos ++] & 0xFF) << 24;
            srcIdLen += (buffer[ curPos ++ ] & 0xFF) << 16;
            srcIdLen += (buffer[ curPos ++ ] & 0xFF) << 8;
            srcIdLen += (buffer[ curPos ++ ] & 0xFF) << 0;
            // The extra 4 ensures the data length field is present; e.g. with srcIdLen 3 the id is
            // bytes 6 to 8, the length bytes 9 to 12, and dataLen must equal totalLen - 13.
            if (curPos + srcIdLen + 4 > totalLen) {
                LogUtils.println("Video serverRelayReceived: invalid srcIdLen=" + srcIdLen, ", totalLen=" + totalLen);
                return;
            }
            // Decoded with the platform default charset.
            srcId = new String(buffer, curPos, srcIdLen);
            curPos += srcIdLen;
            // parsing Video data from here

            dataLen = (buffer[ curPos ++ ] & 0xFF) << 24;
            dataLen += (buffer[ curPos ++ ] & 0xFF) << 16;
            dataLen += (buffer[ curPos ++ ] & 0xFF) << 8;
            dataLen += (buffer[ curPos ++ ] & 0xFF) << 0;
            if (dataLen < 4 || curPos + dataLen != totalLen) { //at least having 4 video data header size, and same size of total data len
                LogUtils.println("Video serverRelayReceived: invalid dataLen=" + dataLen + ", totalLen=" + totalLen);
                return;
            }

            codec = buffer[ curPos++ ];
            chl_no = buffer[ curPos++ ];
            frame_id = buffer[ curPos++ ];
            M_bit = buffer[ curPos++ ];
            // Only the low 5 bits carry the codec, and only the low bit of the fourth header byte
            // the M bit.
            codec &= 0x1F;
            M_bit &= 0x01;

            // Fewer than 4 trailing bytes end the loop quietly, while a bad length aborts after
            // earlier frames were already delivered; every relay frame is passed with code 0 and
            // the I-frame flag true.
            while (true) {
                if (curPos + 4 > totalLen) break;
                frameLen = (buffer[ curPos++ ] & 0xFF) << 0;
                frameLen += (buffer[ curPos++ ] & 0xFF) << 8;
                frameLen += (buffer[ curPos++ ] & 0xFF) << 16;
                frameLen += (buffer[ curPos++ ] & 0xFF) << 24;
                if (frameLen <= 0 || curPos + frameLen > totalLen) {
                    LogUtils.println("Video serverRelayReceived: invalid video frameLen=" + frameLen + ", totalLen=" + totalLen);
                    return;
                }
                //Send out video media data
                videoListener.handleVideoData(srcId, chl_no, codec, 0, true,
                        buffer, curPos, frameLen, frame_id);
                curPos += frameLen;
            }
        } else {
            LogUtils.println("Video serverRelayReceived: invalid packet header, cmd=" + cmd);
        }
    }

    @Override
    public void p2pReceived(byte[] buffer, int code) {
        int dataLen, frameLen, totalLen = buffer.length, curPos = 0;
        byte chl_no, frame_id, M_bit, codec, isAES;
        if (totalLen < 6) {
            LogUtils.println("Video p2pReceived: imcomplete packet, size=" + totalLen);
            return;
        }

        byte cmd = buffer[ curPos++ ];
        byte aid = buffer[ curPos++ ];
        // Unlike the relay path, both header bytes must match and the data length is
        // little-endian.
        if (cmd == 0x77 && aid == 0x31) {
            dataLen = (buffer[ curPos ++ ] & 0xFF) << 0;
            dataLen += (buffer[ curPos ++ ] & 0xFF) << 8;
            dataLen += (buffer[ curPos ++ ] & 0xFF) << 16;
            dataLen += (buffer[ curPos ++ ] & 0xFF) << 24;
            if (dataLen < 4 || curPos + dataLen != totalLen) { //at least having 4 video data header size, and same size of total data len
                LogUtils.println("Video p2pReceived: invalid dataLen=" + dataLen + ", totalLen=" + totalLen);
                return;
            }
            codec = buffer[ curPos++ ];
            chl_no = buffer[ curPos++ ];
            frame_id = buffer[ curPos++ ];
            M_bit = buffer[ curPos++ ];
            // The top 3 bits of the codec byte flag encryption; only the value 1 triggers
            // decryption.
            isAES = (byte)((codec & 0xE0) >> 5);
            codec &= 0x1F;
            M_bit &= 0x01;

            // Payload starts at offset 10 (2 header, 4 length and 4 video header bytes); e.g. a
            // 30-byte packet must declare dataLen 24, leaving 20 payload bytes.
            dataLen -= 4; // exclude the video data header
            if (dataLen <= 0) {
                LogUtils.println("Video p2pReceived: invalid combinedBuffer size=" + dataLen);
                return;
            }
            // Sized at the larger of 524288 bytes and the payload length, and passed whole to
            // AESDec; plain payloads are copied in, so both paths parse the same buffer.
            byte[] combinedBuffer = new byte[Math.max(524288, dataLen)];
            if (isAES == 1/*AES*/) {
                byte[] tmpBuffer = new byte[dataLen];
                System.arraycopy(buffer, 10, tmpBuffer, 0, dataLen);
                int l = Seedonkp2pWrapper.AESDec(mAesKey.getBytes(), 16, tmpBuffer, dataLen, combinedBuffer, combinedBuffer.length);
                // A positive return is the decrypted length and replaces dataLen for frame
                // parsing; zero or negative drops the packet.
                if (l > 0) dataLen = l;
                else {
                    LogUtils.println("Video p2pReceived: AESDec failed, ret=" + l);
                    return;
                }
            }
            else {
                System.arraycopy(buffer, 10, combinedBuffer, 0, dataLen);
            }

            curPos = 0;
            // Starts from the M bit and, once set, stays true for every later frame of this
            // packet.
            boolean hasIFrame = M_bit == 1;
            while (true) {
                if (curPos + 4 > dataLen) break;
                frameLen = (combinedBuffer[ curPos++ ] & 0xFF) << 0;
                frameLen += (combinedBuffer[ curPos++ ] & 0xFF) << 8;
                frameLen += (combinedBuffer[ curPos++ ] & 0xFF) << 16;
                frameLen += (combinedBuffer[ curPos++ ] & 0xFF) << 24;
                if (frameLen <= 0 || curPos + frameLen > dataLen) {
                    LogUtils.println("Video p2pReceived: invalid video frameLen=" + frameLen + ", totalLen=" + dataLen);
                    return;
                }
                // a frame whose NAL unit type byte is 0x67 is treated as an I-frame
                if (!hasIFrame && frameLen > 4 && combinedBuffer[ curPos + 4 ] == 0x67 && (codec == Device.Codec.H264.getValue() || codec == Device.Codec.MPEG4.getValue())) {
                    hasIFrame = true;
                }
                //Send out video media data
                videoListener.handleVideoData(m_p2pMgr.getPeerId(), chl_no, codec, code, hasIFrame,
                        combinedBuffer, curPos, frameLen, frame_id);
                curPos += frameLen;
            }
        } else {
            LogUtils.println("Video p2pReceived: invalid packet header, cmd=" + cmd + ", AID=" + aid);
        }
    }

    @Override
    public void handleP2PConnResult(boolean ret, int connType) {
        // A failed direct link requests remote P2P over TCP, and a failed remote P2P requests
        // server relay; failures never report handleConnResult(false) here, only success reports
        // true after handleConnType.
        if (m_bP2PDirect) {
            if (ret) {
                LogUtils.println("handleP2PConnResult get P2PDirect, m_isForVideo=" + m_isForVideo);
                m_realConnType = connType;
                videoListener.handleConnType(true, connType);
            }
            else {
                LogUtils.println("handleP2PConnResult P2PDirect failed, try P2PRemote. m_isForVideo=" + m_isForVideo);
                m_bP2PDirect = false;
                //try P2P connection
                m_requireConnType = MEDIA_CONN_TYPE_P2P_TCP;
                sendRequireAVSend(m_requireConnType);
            }
        }
        else {
            if (ret) {
                LogUtils.println("handleP2PConnResult P2P succeed, connType=" + connType + ", m_isForVideo=" + m_isForVideo);
                m_realConnType = connType;
                videoListener.handleConnType(false, connType);
            } else {
                LogUtils.println("handleP2PConnResult P2P failed, try Server-Relay. m_isForVideo=" + m_isForVideo);
                m_requireConnType = MEDIA_CONN_TYPE_SERVER_RELAY;
                // The real type is set to relay before the device answers, so sendStopAVReceive
                // takes the relay teardown path.
                m_realConnType = m_requireConnType;
                sendRequireAVSend(m_requireConnType);
            }
        }
        if (ret) videoListener.handleConnResult(true);
    }
}
