package standin;

import com.google.gson.JsonObject;
import com.sysalor.cxs.net.CXC_CommandItem;
import com.sysalor.cxs.util.CXSTag;
import com.sysalor.cxs.util.CxnetParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * Part of the stand-in cloud (see StandIn): the CXNET messaging server, TLS on loopback, framed
 * by the project's own CxnetParser as CXSConnection's class comment lays the wire down. A
 * connection becomes the main channel with INT_CXNET_LOGIN_IM, a video or audio relay channel
 * with INT_CXNET_JOINVIDEO / INT_CXNET_JOINCHAT. Commands the app sends change CloudData; what
 * it has to hear (status, device-info, videomid, chatmid, kick-out, ...) waits in the main
 * channel's queue for the next INT_CXNET_REFRESH, which is held at most refreshHoldMillis, well
 * inside the 15 s the client waits. A relay channel's refresh carries one relay packet: MJPEG
 * video at the camera's frame rate, or 160 ms of G.711 audio. Raw talkback SDNK packets (first
 * byte 'S' where a frame has 0x01) are read and counted.
 */
final class CxnetServer {

    private static final int MAIN = 1;
    private static final int VIDEO = 3;
    private static final int AUDIO = 4;

    /** A relay session handed out in videomid / chatmid, joined by its mid. */
    private static final class Relay {
        final int kind;
        final String camera;
        final String user;

        Relay(int kind, String camera, String user) {
            this.kind = kind;
            this.camera = camera;
            this.user = user;
        }
    }

    private final CloudData data;
    private final SSLContext ssl;
    private final LoginReply loginReply;
    private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
    private final Map<String, Relay> mids = new HashMap<String, Relay>();
    private final Map<String, int[]> talkback = new HashMap<String, int[]>();
    private final java.util.Set<String> stalled = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
    private ServerSocket server;
    private volatile boolean running;
    private int nextMid = 1;
    long refreshHoldMillis = 10000;

    /** The success keys of a login reply besides the lists (URLs and the session id). */
    interface LoginReply {
        Properties properties(String username, String sid);
    }

    CxnetServer(CloudData data, SSLContext ssl, LoginReply loginReply) {
        this.data = data;
        this.ssl = ssl;
        this.loginReply = loginReply;
        data.setListener(new CloudData.Listener() {
            public void push(List<String> users, String cmd) {
                for (Conn c : conns) {
                    if (c.kind == MAIN && c.alias != null && users.contains(c.alias)) {
                        c.enqueue(cmd);
                    }
                }
            }
        });
    }

    void start(int port) throws IOException {
        server = ssl.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        running = true;
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        Socket s = server.accept();
                        Conn c = new Conn(s);
                        conns.add(c);
                        daemon(c, "standin-cxnet-conn").start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "standin-cxnet-accept");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Conn c : conns) {
            c.close();
        }
    }

    /** Queues kick-out for every main channel of the user. */
    void kickOut(String username) {
        for (Conn c : conns) {
            if (c.kind == MAIN && username.equals(c.user)) {
                c.enqueue("kick-out|server");
            }
        }
    }

    /** Closes every channel of the user (or of everyone, for null), as a lost link. */
    void dropLinks(String username) {
        for (Conn c : conns) {
            if (username == null || username.equals(c.user)) {
                c.close();
            }
        }
    }

    /** Number of logged-in main channels of the user. */
    int mainChannels(String username) {
        int n = 0;
        for (Conn c : conns) {
            if (c.kind == MAIN && username.equals(c.user)) {
                n++;
            }
        }
        return n;
    }

    /** A stalled camera's video relay answers its refreshes without a frame. */
    void stallVideo(String camera, boolean stall) {
        if (stall) {
            stalled.add(camera);
        } else {
            stalled.remove(camera);
        }
    }

    /** Talkback packets received for a camera: type 7 start, 8 stop, 9 data, 0 all. */
    synchronized int talkbackPackets(String camera, int type) {
        int[] n = talkback.get(camera);
        return n == null ? 0 : n[type == 0 ? 0 : type - 6];
    }

    private synchronized void countTalkback(String camera, int type) {
        int[] n = talkback.get(camera);
        if (n == null) {
            n = new int[4];
            talkback.put(camera, n);
        }
        n[0]++;
        if (type >= 7 && type <= 9) {
            n[type - 6]++;
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /** One client connection and its reader. */
    private final class Conn implements Runnable {
        private final Socket socket;
        private DataInputStream in;
        private DataOutputStream out;
        private final LinkedList<String> queue = new LinkedList<String>();
        volatile int kind;
        volatile String user;
        volatile String alias;
        private String sid;
        private Relay relay;
        private int frame;
        private long audioSamples;

        Conn(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                while (running) {
                    in.mark(1);
                    int first = in.read();
                    if (first < 0) {
                        break;
                    }
                    in.reset();
                    if (first == 'S') {
                        readTalkback();
                    } else {
                        CxnetParser req = new CxnetParser();
                        req.Read(in);
                        handle(req);
                    }
                }
            } catch (Exception e) {
                // the link is gone or spoke something else; either way it ends here
            } finally {
                close();
            }
        }

        void close() {
            conns.remove(this);
            synchronized (queue) {
                queue.notifyAll();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        void enqueue(String cmd) {
            synchronized (queue) {
                queue.add(cmd);
                queue.notifyAll();
            }
        }

        private void handle(CxnetParser req) throws Exception {
            Vector<CXC_CommandItem> items = req.getItems();
            switch (req.getActionID()) {
                case CXSTag.INT_CXNET_LOGIN_IM:
                    login(req);
                    break;
                case CXSTag.INT_CXNET_SENDCMD:
                    if (kind == MAIN && items.size() > 0) {
                        command(items.get(0).toString(), items.size() > 1 ? items.get(1).toString() : null);
                    }
                    break;
                case CXSTag.INT_CXNET_REFRESH:
                    final int action = req.getActionID();
                    daemon(new Runnable() {
                        public void run() {
                            refresh(action);
                        }
                    }, "standin-cxnet-refresh").start();
                    break;
                case CXSTag.INT_CXNET_JOINVIDEO:
                case CXSTag.INT_CXNET_JOINCHAT:
                    join(req);
                    break;
                case CXSTag.INT_CXNET_LOGOUT:
                    if (sid != null) {
                        data.endSession(sid);
                    }
                    close();
                    break;
                default:
                    // keep-alive, video sent up by a camera, and the rest: no reply
                    break;
            }
        }

        private void login(CxnetParser req) throws Exception {
            Properties p = req.getProperties(0);
            String name = p.getProperty(CXSTag.STR_LOGIN_NAME, "");
            String pass = p.getProperty(CXSTag.STR_PASSWORD, "");
            String newSid = data.login(name, pass);
            if (newSid == null) {
                CxnetParser nak = reply(req.getActionID());
                nak.setIntOptions(data.loginErrorCode(name));
                nak.addString(CXSTag.STR_NAK);
                write(nak);
                return;
            }
            JsonObject account = data.account(name);
            sid = newSid;
            alias = CloudData.str(account, "alias");
            kind = MAIN;
            user = name;
            Properties ok = loginReply.properties(name, newSid);
            ok.setProperty("self-list", data.selfList(name));
            ok.setProperty("buddy-list", data.buddyList(name));
            ok.setProperty("msg-list", data.msgList(name));
            ok.setProperty("renriza-login", alias);
            ok.setProperty("user-type", CloudData.str(account, "userType"));
            ok.setProperty("global-ip", data.globalIp());
            CxnetParser ack = reply(req.getActionID());
            ack.addString(CXSTag.STR_ACK);
            ack.addProperties(ok);
            write(ack);
            for (String cmd : data.cameraCommands(name)) {
                enqueue(cmd);
            }
            String shares = data.shareList(name);
            if (shares.length() > 0) {
                enqueue("share-list|" + alias + "|" + shares);
            }
        }

        private void join(CxnetParser req) throws Exception {
            Vector<CXC_CommandItem> items = req.getItems();
            int want = req.getActionID() == CXSTag.INT_CXNET_JOINVIDEO ? VIDEO : AUDIO;
            Relay r;
            synchronized (mids) {
                r = items.size() > 0 ? mids.get(items.get(0).toString()) : null;
            }
            CxnetParser res = reply(req.getActionID());
            if (r != null && r.kind == want) {
                relay = r;
                kind = want;
                user = r.user;
                res.addString(CXSTag.STR_ACK);
            } else {
                res.addString(CXSTag.STR_NAK);
            }
            write(res);
        }

        /** The reply to one refresh, on its own thread so the reader keeps reading. */
        private void refresh(int action) {
            try {
                CxnetParser res = reply(action);
                res.addString(kind == MAIN || kind == VIDEO || kind == AUDIO ? CXSTag.STR_ACK : CXSTag.STR_NAK);
                if (kind == MAIN) {
                    for (String cmd : take()) {
                        res.addString(cmd);
                    }
                } else if (kind == VIDEO) {
                    JsonObject cam = data.camera(relay.camera);
                    int fps = cam == null ? 5 : Math.max(1, Math.min(10, fps(cam)));
                    Thread.sleep(1000 / fps);
                    if (cam != null && CloudData.bool(cam, "online") && !stalled.contains(relay.camera)) {
                        byte[] p = videoPacket(cam, frame++);
                        res.addItem(p, 0, p.length, CXC_CommandItem.CXC_VIDEO_DATA);
                    }
                } else if (kind == AUDIO) {
                    Thread.sleep(160);
                    JsonObject cam = data.camera(relay.camera);
                    if (cam != null && CloudData.bool(cam, "online")) {
                        byte[] p = audioPacket(relay.camera);
                        res.addItem(p, 0, p.length, CXC_CommandItem.CXC_AUDIO_DATA);
                    }
                }
                write(res);
            } catch (Exception e) {
                close();
            }
        }

        /** Waits for queued commands up to refreshHoldMillis and takes them all. */
        private List<String> take() throws InterruptedException {
            long until = System.currentTimeMillis() + refreshHoldMillis;
            synchronized (queue) {
                for (long left; queue.isEmpty() && !socket.isClosed()
                        && (left = until - System.currentTimeMillis()) > 0; ) {
                    queue.wait(left);
                }
                List<String> out = new ArrayList<String>(queue);
                queue.clear();
                return out;
            }
        }

        private void command(String text, String dst) {
            StringTokenizer t = new StringTokenizer(text, "|");
            String cmd = t.hasMoreTokens() ? t.nextToken() : "";
            if (t.hasMoreTokens()) {
                t.nextToken(); // the sender's alias; the channel's own is used
            }
            JsonObject cam = dst == null ? null : data.camera(dst);
            if (cmd.equals("require-video-send") || cmd.equals("require-audio-send")) {
                boolean video = cmd.equals("require-video-send");
                if (cam == null || !data.sees(user, cam) || !CloudData.bool(cam, "online")
                        || (CloudData.bool(cam, "private") && !data.owns(user, cam))) {
                    return; // an unreachable camera does not answer
                }
                String mid;
                synchronized (mids) {
                    mid = (video ? "v-" : "a-") + (nextMid++);
                    mids.put(mid, new Relay(video ? VIDEO : AUDIO, dst, user));
                }
                String opt = socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
                enqueue((video ? "videomid|" : "chatmid|") + dst + "|" + mid + "|" + opt + "|"
                        + (video ? "accept-video-receive|" : "accept-audio-receive|") + dst);
            } else if (cmd.matches("(start|stop)-(video|audio)-receive") && cam != null) {
                data.setReceiving(dst, alias, cmd.contains("video"), cmd.startsWith("start"));
            } else if (cmd.equals("modify-device") && cam != null && data.sees(user, cam) && t.hasMoreTokens()) {
                data.modifyDevice(dst, t.nextToken());
            } else if (cmd.matches("(relay-)?device-private-(set|unset)") && t.hasMoreTokens()) {
                JsonObject c = data.camera(t.nextToken());
                if (data.owns(user, c)) {
                    data.setPrivate(CloudData.str(c, "alias"), cmd.endsWith("-set"));
                }
            } else if ((cmd.equals("set-share") || cmd.equals("unset-share")) && t.hasMoreTokens() && dst != null) {
                data.setShare(alias, t.nextToken(), dst, cmd.equals("set-share"));
            }
        }

        private void readTalkback() throws IOException {
            byte[] head = new byte[11];
            in.readFully(head);
            int aliasLen = (head[9] & 0xff) | (head[10] & 0xff) << 8;
            byte[] a = new byte[aliasLen];
            in.readFully(a);
            byte[] l = new byte[4];
            in.readFully(l);
            int len = (l[0] & 0xff) | (l[1] & 0xff) << 8 | (l[2] & 0xff) << 16 | (l[3] & 0xff) << 24;
            if (len < 0 || len > 1 << 20) {
                throw new IOException("talkback packet of " + len + " bytes");
            }
            in.readFully(new byte[len]);
            countTalkback(new String(a, "UTF-8"), head[5]);
        }

        private int fps(JsonObject cam) {
            try {
                return (int) Double.parseDouble(CloudData.info(cam).get("FPS").split(":")[2]);
            } catch (Exception e) {
                return 5;
            }
        }

        /** 0x05, aid, srcId, then codec MJPEG (2), resolution index, camera fps, key frame, one frame. */
        private byte[] videoPacket(JsonObject cam, int n) {
            int[] size = data.currentSize(cam);
            byte[] jpeg = data.frame(cam, n);
            byte[] src = CloudData.str(cam, "alias").getBytes();
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(2 + 4 + src.length + 4 + 4 + 4 + jpeg.length);
            b.put((byte) 0x05).put((byte) 0).putInt(src.length).put(src).putInt(4 + 4 + jpeg.length);
            b.put((byte) 2).put((byte) size[2]).put((byte) fps(cam)).put((byte) 1);
            b.put(le(jpeg.length)).put(jpeg);
            return b.array();
        }

        /** 0x0B, aid, srcId, then flag 2 (G.711), 3 reserved, 4 header bytes, four 320-byte frames. */
        private byte[] audioPacket(String camera) {
            byte[] src = camera.getBytes();
            int frames = 4;
            int frameLen = 320;
            int dataLen = 1 + 3 + 4 + frames * (4 + frameLen);
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(2 + 4 + src.length + 4 + dataLen);
            b.put((byte) 0x0B).put((byte) 0).putInt(src.length).put(src).putInt(dataLen);
            b.put((byte) 2).put(new byte[3]).put(new byte[4]);
            for (int i = 0; i < frames; i++) {
                b.put(le(frameLen)).put(Media.ulawTone(frameLen, 440, audioSamples));
                audioSamples += frameLen;
            }
            return b.array();
        }

        private byte[] le(int v) {
            return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
        }

        private CxnetParser reply(int action) {
            CxnetParser p = new CxnetParser();
            p.setDirection(CXSTag.INT_DIR_SERVER);
            p.setActionID(action);
            return p;
        }

        private void write(CxnetParser p) throws Exception {
            synchronized (this) {
                p.Write(out);
            }
        }
    }
}
