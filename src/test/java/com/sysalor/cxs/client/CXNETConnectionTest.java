/*
 * Runs CXNETConnection's client side against a real loopback socket. Before each test, a one-slot
 * server opens on a free port, the client is pointed at an http URL for that port, and the
 * accepted socket becomes the peer. One test writes a frame through the client, decodes it at the
 * peer with CxnetParser, then sends a server reply back through the client. The other resets the
 * socket and expects a null read plus a call to AuthenticationManager's connection listener.
 */
package com.sysalor.cxs.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renriza.mobilesdk.AuthenticationManager;
import com.sysalor.cxs.net.CXC_CommandItem;
import com.sysalor.cxs.util.CXSTag;
import com.sysalor.cxs.util.CxnetParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * CXNET frames over CXNETConnection's DIRECT streams, against a loopback peer framing with CxnetParser.
 */
@RunWith(RobolectricTestRunner.class)
public class CXNETConnectionTest {
    private ServerSocket server;
    private CXNETConnection client;
    private Socket peer;

    @Before
    public void connect() throws Exception {
        // Port 0 picks a free port; a backlog of 1 is enough for the single client.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        client = new CXNETConnection("http://127.0.0.1:" + server.getLocalPort() + "/cxs/servlet/x");
        // Connect must come first: accept blocks this same thread until a connection is queued,
        // and the backlog holds the client's connection until then.
        client.CXNETConnect();
        peer = server.accept();
    }

    @After
    public void close() throws Exception {
        peer.close();
        server.close();
    }

    @Test
    public void frameWrittenAndReadBack() throws Exception {
        CxnetParser req = new CxnetParser();
        req.setActionID(CXSTag.INT_CXNET_SENDCMD);
        req.setIntOptions(3);
        req.addString("status|cam1|2");
        // Offset 1 and length 2 select only 0x16 and 0x01. The peer's check below expects exactly
        // that slice, starting at offset 0.
        req.addItem(new byte[] {9, 0x16, 0x01, 9}, 1, 2, CXC_CommandItem.CXC_BINARY_DATA);
        assertTrue(client.CXNETWrite(req));

        CxnetParser got = new CxnetParser();
        got.Read(new DataInputStream(new BufferedInputStream(peer.getInputStream())));
        // The request never set a direction, so the client side is expected to mark it
        // INT_DIR_CLIENT itself.
        assertEquals(CXSTag.INT_DIR_CLIENT, got.getDirection());
        assertEquals(CXSTag.INT_CXNET_SENDCMD, got.getActionID());
        assertEquals(3, got.getIntOptions());
        assertEquals("status|cam1|2", got.getItems().get(0).toString());
        CXC_CommandItem bin = got.getItems().get(1);
        assertEquals(CXC_CommandItem.CXC_BINARY_DATA, bin.getType());
        assertEquals(0, bin.getOffset());
        assertArrayEquals(new byte[] {0x16, 0x01}, bin.getDataBuf());

        CxnetParser reply = new CxnetParser();
        // Built at the peer, so the server direction is set explicitly.
        reply.setDirection(CXSTag.INT_DIR_SERVER);
        reply.setActionID(CXSTag.INT_CXNET_REFRESH);
        reply.addString(CXSTag.STR_ACK);
        reply.Write(new DataOutputStream(peer.getOutputStream()));
        CxnetParser res = client.CXNETRead();
        assertEquals(CXSTag.INT_DIR_SERVER, res.getDirection());
        assertEquals(CXSTag.INT_CXNET_REFRESH, res.getActionID());
        assertEquals(1, res.getItems().size());
        assertEquals("ACK", res.getItems().get(0).toString());
    }

    @Test
    public void resetReachesConnectionListener() throws Exception {
        // Initialised before getInstance so the listener below is registered on the instance the
        // connection reports to.
        AuthenticationManager.init();
        // A one-element array lets the anonymous listener record the call, since it can capture
        // only final locals.
        final boolean[] lost = {false};
        AuthenticationManager.getInstance().setConnectionChangeListener(
                new AuthenticationManager.ConnectionChangeListener() {
                    @Override
                    public void onConnectionLost() {
                        lost[0] = true;
                    }
                });
        // Linger on with a zero timeout makes close send a TCP reset instead of a normal FIN.
        peer.setSoLinger(true, 0);
        peer.close(); // RST

        // The reset read must return null rather than throw, and the listener must already have
        // run when it returns.
        assertNull(client.CXNETRead());
        assertTrue(lost[0]);
    }
}
