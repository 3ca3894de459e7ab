package com.renriza.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.renriza.mobilesdk.AudioConnectionManager;
import com.renriza.mobilesdk.VideoConnectionManager;

import com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Cloud;

/** The relay packets that live video and audio rest on (VideoSocketManager, AudioSocketManager), and the talkback packet. */
@RunWith(RobolectricTestRunner.class)
public class RelayPacketsTest {
    @Rule
    public Cloud cloud = new Cloud();

    private final List<String> got = new ArrayList<String>();

    /** 0x05|0x0B, aid, u32 BE srcId length, srcId, u32 BE data length, then the data. */
    private static byte[] relay(int cmd, String src, byte[] data) {
        return ByteBuffer.allocate(10 + src.length() + data.length).put((byte) cmd).put((byte) 0)
                .putInt(src.length()).put(src.getBytes()).putInt(data.length).put(data).array();
    }

    private static byte[] bytes(int... b) {
        byte[] out = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            out[i] = (byte) b[i];
        }
        return out;
    }

    @Test
    public void videoRelayPacketsGiveEachWholeFrameAndDropMalformedOnes() {
        VideoSocketManager video = new VideoSocketManager(new VideoConnectionManager() {
            @Override
            public void handleVideoData(String src, int res, int codec, int index, boolean key, byte[] b, int off, int len, int fps) {
                got.add(src + " res" + res + " codec" + codec + " fps" + fps + " " + Arrays.toString(Arrays.copyOfRange(b, off, off + len)));
            }
        });
        // codec 0x22 keeps its low five bits (2, MJPEG); two frames with little-endian lengths
        byte[] data = bytes(0x22, 1, 15, 1, 2, 0, 0, 0, 7, 8, 1, 0, 0, 0, 9);
        video.serverRelayReceived(relay(0x05, "cam", data));
        assertEquals("[cam res1 codec2 fps15 [7, 8], cam res1 codec2 fps15 [9]]", got.toString());

        got.clear();
        byte[] whole = relay(0x05, "cam", data);
        video.serverRelayReceived(Arrays.copyOf(whole, whole.length - 1));          // split: data length past the end
        video.serverRelayReceived(Arrays.copyOf(whole, whole.length + 1));          // data length short of the end
        byte[] badSrc = whole.clone();
        badSrc[5] = 100;                                                            // srcId length past the end
        video.serverRelayReceived(badSrc);
        video.serverRelayReceived(relay(0x06, "cam", data));                        // not a video packet
        video.serverRelayReceived(bytes(5, 0, 0, 0, 0));                            // shorter than a header
        assertEquals("[]", got.toString());
        // a frame running past the end stops the packet after the frames before it
        video.serverRelayReceived(relay(0x05, "cam", bytes(2, 0, 5, 1, 1, 0, 0, 0, 7, 9, 0, 0, 0, 1)));
        assertEquals("[cam res0 codec2 fps5 [7]]", got.toString());
    }

    @Test
    public void audioRelayPacketsGiveFramesByTheirFlagsHeader() {
        AudioSocketManager audio = new AudioSocketManager(new AudioConnectionManager() {
            @Override
            public void handleAudioData(String src, int type, int codec, boolean v, byte[] b, int off, int len) {
                got.add(src + " 0x" + Integer.toHexString(type) + " " + Arrays.toString(Arrays.copyOfRange(b, off, off + len)));
            }
        });
        // flag 2 (G.711): 3 reserved + 4 header bytes; a zero frame length takes the rest
        audio.serverRelayReceived(relay(0x0B, "cam", bytes(2, 0, 0, 0, 9, 9, 9, 9, 2, 0, 0, 0, 5, 6, 0, 0, 0, 0, 7, 8)));
        // flag 0 (Speex): 8 header bytes; flag 1: LPCM
        audio.serverRelayReceived(relay(0x0B, "cam", bytes(0, 0, 0, 0, 9, 9, 9, 9, 9, 9, 9, 9, 1, 0, 0, 0, 3)));
        audio.serverRelayReceived(relay(0x0B, "cam", bytes(1, 0, 0, 0, 9, 9, 9, 9, 1, 0, 0, 0, 4)));
        assertEquals("[cam 0x2002 [5, 6], cam 0x2002 [7, 8], cam 0x2003 [3], cam 0x2001 [4]]", got.toString());

        got.clear();
        byte[] whole = relay(0x0B, "cam", bytes(2, 0, 0, 0, 9, 9, 9, 9, 2, 0, 0, 0, 5, 6));
        audio.serverRelayReceived(Arrays.copyOf(whole, whole.length - 1));          // split packet
        audio.serverRelayReceived(relay(0x05, "cam", bytes(2, 0, 0, 0, 9, 9, 9, 9))); // a video header
        audio.serverRelayReceived(relay(0x0B, "cam", bytes(2, 0, 0)));              // data shorter than its flags
        audio.serverRelayReceived(relay(0x0B, "cam", bytes(2, 0, 0, 0, 9, 9, 9, 9, 3, 0, 0, 0, 5, 6))); // frame past the end
        assertEquals("[]", got.toString());
    }

    /** SDNK, version 1, type, flags 01 00 00, u16 LE alias length, alias, u32 LE payload length, sid length, sid, then by type. */
    @Test
    public void talkbackPacketsCarryTheLayoutTheCameraReads() throws Exception {
        cloud.login("alice", "alice-pass");
        CameraVideoActivityTest.silentMicrophone();
        final List<byte[]> sent = new ArrayList<byte[]>();
        AudioConnectionManager capture = new AudioConnectionManager() {
            @Override
            public boolean sendTalkback(byte[] buffer, int len) {
                synchronized (sent) {
                    sent.add(Arrays.copyOf(buffer, len));
                }
                return true;
            }
        };
        Map<String, AudioConnectionManager> managers = ReflectionHelpers.getStaticField(AudioConnectionManager.class, "connectionsByDeviceId");
        managers.put("dev-a1", capture);
        TalkbackManager talkback = new TalkbackManager("netcam-a1");
        String sid = ReflectionHelpers.getField(talkback, "sessionId");
        talkback.start();
        Cloud.await(() -> sent.size() >= 3);
        talkback.stop();
        Cloud.await(() -> sent.get(sent.size() - 1)[5] == 8);
        managers.remove("dev-a1");

        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.write("SDNK".getBytes());
        head.write(bytes(1, 7, 1, 0, 0, 9, 0));
        head.write("netcam-a1".getBytes());
        head.write(bytes(1 + 13 + 2 + 2 + 4, 0, 0, 0, 13));
        head.write(sid.getBytes());
        head.write(bytes(1, 0, 0, 0, 0, 0, 0, 0));                                  // mode 1, then 6 counted bytes
        assertArrayEquals(head.toByteArray(), sent.get(0));

        // data: u32 sequence, u32 N, N mu-law bytes (silence is 0xFF), 4 more counted bytes; no RTP: 512 samples
        ByteBuffer data = ByteBuffer.wrap(sent.get(1)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(9, data.get(5));
        assertEquals(1 + 13 + 4 + 4 + 512 + 4, data.getInt(20));
        assertEquals(512, data.getInt(42));
        assertEquals((byte) 0xFF, data.get(46));
        assertEquals(46 + 512 + 4, data.capacity());
        assertEquals(0, data.getInt(38));
        assertEquals(1, ByteBuffer.wrap(sent.get(2)).order(ByteOrder.LITTLE_ENDIAN).getInt(38)); // sequence
        byte[] stop = sent.get(sent.size() - 1);
        assertEquals(1 + 13 + 4, stop[20]);
        assertEquals(20 + 4 + 1 + 13 + 4, stop.length);
        assertEquals(sid, new String(stop, 25, 13));
    }
}
