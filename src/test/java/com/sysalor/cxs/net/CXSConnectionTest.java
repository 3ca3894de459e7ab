/*
 * Exercises CXSConnection's login, command, video and talkback calls against a loopback server on
 * background threads. serve accepts connections in a loop and gives each one a session thread.
 * Each session reads CxnetParser frames or fixed-length talkback packets, queues everything it
 * gets, and writes back whatever the test's Answer returns. Tests call CXSConnection and check
 * both its return values and what nextFrame takes from that queue, with a five-second limit so a
 * missing frame gives null rather than a hang. Closing the server after each test ends the accept
 * loop.
 */
package com.sysalor.cxs.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysalor.cxs.util.CXSTag;
import com.sysalor.cxs.util.CxnetParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * CXSConnection against a loopback peer that frames with CxnetParser, as the class comment's
 * contract says a server does.
 */
@RunWith(RobolectricTestRunner.class)
public class CXSConnectionTest {
    /**
     * The peer tells these packets apart only by their first byte 'S' and reads exactly
     * TALKBACK.length, nine, bytes.
     */
    private static final byte[] TALKBACK = {'S', 'D', 'N', 'K', 1, 8, 1, 0, 0};

    /**
     * Backlog 5 because each connect call in a test opens its own connection; loginReplies makes
     * three.
     */
    private ServerSocket server;
    /** Frames (CxnetParser) and talkback packets (byte[]) as the peer got them. */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

    /**
     * Per-test server behaviour, called on the session thread for every frame that thread reads.
     */
    private interface Answer {
        /** The reply to a frame, or null for none; a thrown exception drops the connection. */
        CxnetParser to(CxnetParser frame) throws Exception;
    }

    @Before
    public void listen() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    }

    @After
    public void stop() throws IOException {
        // Closing makes the blocked accept throw, which ends the serve thread quietly.
        server.close();
    }

    private void serve(final Answer answer) {
        new Thread(() -> {
            try {
                while (true) {
                    final Socket s = server.accept();
                    // A thread per connection lets several CXSConnection instances talk to the
                    // server at once.
                    new Thread(() -> session(s, answer)).start();
                }
            } catch (IOException closed) {
            }
        }).start();
    }

    private void session(Socket s, Answer answer) {
        // Try-with-resources closes the socket on any exit. A failed read or an exception from
        // Answer ends the session, and the client sees its connection drop.
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                // mark, read, reset peeks one byte without consuming it, so the frame parser still
                // sees the whole frame.
                in.mark(1);
                int first = in.read();
                in.reset();
                if (first == 'S') { // a talkback packet, not a frame
                    byte[] packet = new byte[TALKBACK.length];
                    in.readFully(packet);
                    received.add(packet);
                    continue;
                }
                CxnetParser frame = new CxnetParser();
                frame.Read(in);
                received.add(frame);
                // The frame is queued before Answer runs, so the test sees each request even when
                // no reply or a dropped connection follows.
                CxnetParser reply = answer.to(frame);
                if (reply != null)
                    reply.Write(out);
            }
        } catch (Exception gone) {
        }
    }

    /**
     * Builds a server-direction reply that echoes the request's action id, with the given options
     * and first string item; for example, reply(req, "NAK", 202).
     */
    private static CxnetParser reply(CxnetParser req, String first, int options) {
        CxnetParser r = new CxnetParser();
        r.setDirection(CXSTag.INT_DIR_SERVER);
        r.setActionID(req.getActionID());
        r.setIntOptions(options);
        r.addString(first);
        return r;
    }

    private CXSConnection connect() {
        CXSConnection c = new CXSConnection(CXSTag.INT_SYMPHOX);
        c.setClientAppName("pluto");
        // setComm returns 0 here, as asserted, with the URL's port pointing at this server.
        assertEquals(0, c.setComm("http://127.0.0.1:" + server.getLocalPort()
                + "/cxs/servlet/com.sysalor.cxs.server.CXSHubDIM", null, null));
        return c;
    }

    /**
     * Returns null after five seconds with nothing queued, so a missing frame fails the assertions
     * that follow.
     */
    private CxnetParser nextFrame() throws InterruptedException {
        return (CxnetParser) received.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void loginReplies() throws Exception {
        // Keys "1" and "21" of the first Properties item hold the user and password passed to
        // loginIm. User "gone" drops the connection, and a password other than "right" gets NAK
        // with options 202.
        serve(req -> {
            Properties login = req.getProperties(0);
            if (login.getProperty("1").equals("gone"))
                throw new IOException("no answer");
            if (!login.getProperty("21").equals("right"))
                return reply(req, "NAK", 202);
            CxnetParser ok = reply(req, "ACK", 0);
            Properties keys = new Properties();
            keys.put("renriza-login", "alias7");
            keys.put("self-list", "cam1,x,2,x,1,Caf\u00e9");
            ok.addProperties(keys);
            return ok;
        });

        // The NAK reply's options 202 come back as an Integer ERROR_CODE next to a NAK key.
        Properties nak = connect().loginIm("ann", "wrong", 0, null, null, null);
        assertEquals(Integer.valueOf(202), nak.get("ERROR_CODE"));
        assertTrue(nak.containsKey("NAK"));
        CxnetParser sent = nextFrame();
        assertEquals(CXSTag.INT_CXNET_LOGIN_IM, sent.getActionID());
        assertEquals("pluto", sent.getProperties(0).getProperty("CX_PLATFORM"));

        // A dropped connection yields a NAK key but no ERROR_CODE, which tells it apart from a
        // refusal.
        Properties none = connect().loginIm("gone", "right", 0, null, null, null);
        assertTrue(none.containsKey("NAK"));
        assertFalse(none.containsKey("ERROR_CODE"));

        // On ACK, the reply's added Properties item becomes the returned keys.
        Properties ok = connect().loginIm("ann", "right", 0, null, null, null);
        assertFalse(ok.containsKey("NAK"));
        assertEquals("alias7", ok.getProperty("renriza-login"));
        // UTF-8 arrives byte per char, as ContactManager re-decodes it
        assertEquals("cam1,x,2,x,1,Caf\u00c3\u00a9", ok.getProperty("self-list"));
    }

    @Test
    public void commandsRelayAndTalkback() throws Exception {
        // JOINVIDEO and REFRESH get an ACK, REFRESH also gets a video item holding bytes 5 and 7,
        // and any other frame, such as SENDCMD, gets no reply.
        serve(req -> {
            if (req.getActionID() == CXSTag.INT_CXNET_JOINVIDEO)
                return reply(req, "ACK", 0);
            if (req.getActionID() != CXSTag.INT_CXNET_REFRESH)
                return null;
            CxnetParser r = reply(req, "ACK", 0);
            r.addItem(new byte[] {0, 5, 7, 0}, 1, 2, CXC_CommandItem.CXC_VIDEO_DATA);
            return r;
        });
        CXSConnection c = connect();

        // With a target, the frame carries two string items: the command, then the target.
        c.sendCmd("require-video-send|me|0|1|", "cam1");
        CxnetParser cmd = nextFrame();
        assertEquals(CXSTag.INT_CXNET_SENDCMD, cmd.getActionID());
        assertEquals("require-video-send|me|0|1|", cmd.getItems().get(0).toString());
        assertEquals("cam1", cmd.getItems().get(1).toString());

        assertEquals(0, c.setCommVideo(c.hasVideoConnection(), "mid7", "relay"));
        CxnetParser join = nextFrame();
        assertEquals(CXSTag.INT_CXNET_JOINVIDEO, join.getActionID());
        assertEquals("mid7", join.getItems().get(0).toString());
        // With a null target, the reply's items come back: ACK, then the video slice {5, 7} at
        // offset 1 of its buffer.
        Vector<CXC_CommandItem> video = c.sendCmd("refresh_video", null);
        assertEquals("ACK", video.get(0).toString());
        assertEquals(CXC_CommandItem.CXC_VIDEO_DATA, video.get(1).getType());
        assertArrayEquals(new byte[] {5, 7}, video.get(1).getDataBuf());
        // Drains the refresh request so the next poll returns the talkback packet.
        nextFrame(); // the refresh request

        // Copied in at offset 3 of a 12-byte buffer, so only bytes 3 to 11 may be sent; the peer
        // must get exactly the original nine.
        byte[] padded = new byte[TALKBACK.length + 3];
        System.arraycopy(TALKBACK, 0, padded, 3, TALKBACK.length);
        assertTrue(c.sendTalkbackData(padded, 3, TALKBACK.length));
        assertArrayEquals(TALKBACK, (byte[]) received.poll(5, TimeUnit.SECONDS));
    }
}
