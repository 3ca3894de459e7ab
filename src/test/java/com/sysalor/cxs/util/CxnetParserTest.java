/*
 * Writes one CxnetParser frame, drops its last byte and checks that reading the shortened stream
 * throws ConResetByPeerException.
 */
package com.sysalor.cxs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

public class CxnetParserTest {
    @Test
    public void streamEndingInsideAFrameIsAReset() throws Exception {
        CxnetParser p = new CxnetParser();
        p.setActionID(CXSTag.INT_CXNET_REFRESH);
        p.addString("ACK");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        p.Write(new DataOutputStream(bytes));
        // The size is pinned first, so the one-byte cut below surely falls inside this single
        // frame.
        assertEquals(CXSTag.CXNET_HL_VALUE + 1 + 4 + 3, bytes.size());

        // Only the final byte goes, so the stream ends mid-frame.
        final byte[] cut = Arrays.copyOf(bytes.toByteArray(), bytes.size() - 1);
        assertThrows(ConResetByPeerException.class,
                () -> new CxnetParser().Read(new DataInputStream(new ByteArrayInputStream(cut))));
    }
}
