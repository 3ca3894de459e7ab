package standin;

import com.renriza.im.MediaWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the maker's native mediaWrapper writer (libffmpeg + libmediaWrapper, which can't be
 * had): a Robolectric shadow of MediaWrapper's native methods, registered for every test run in
 * robolectric.properties. init hands out a handle; openVideoWriter opens the named file; each BGRA
 * frame is written as a JPEG picture; close leaves a playable MP4 of those JPEG frames (codec
 * 'jpeg', one sample per frame, timed by the presentation times given). The arguments are read as
 * VideoRecorder passes them: (data, offset, length, time in ms, width, height). Everything else
 * (decoders, H.264, YUV and PCM writes) is left to Robolectric's default for a native method, 0,
 * which MediaWrapper takes as "not done".
 */
@Implements(MediaWrapper.class)
public class ShadowMediaWrapper {

    private static final Map<Long, Mp4Writer> WRITERS = new HashMap<Long, Mp4Writer>();
    private static long nextHandle = 1;

    static {
        // pictures are encoded off screen
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    @Implementation
    protected long init(int w, int h) {
        synchronized (WRITERS) {
            long handle = nextHandle++;
            WRITERS.put(handle, new Mp4Writer());
            return handle;
        }
    }

    @Implementation
    protected void unInit(long handle) {
        close(handle);
        synchronized (WRITERS) {
            WRITERS.remove(handle);
        }
    }

    @Implementation
    protected int openVideoWriter(long handle, String filename, int useAudio, int videoCodec, int fps) {
        Mp4Writer w = writer(handle);
        try {
            return w != null && w.open(filename) ? 1 : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected int writeBgraVideo(long handle, int[] input, int offset, int length, long presentationTime,
                                 int width, int height) {
        Mp4Writer w = writer(handle);
        if (w == null || width <= 0 || height <= 0 || offset + width * height > input.length) {
            return 0;
        }
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, width, height, input, offset, width);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", jpeg);
            return w.add(jpeg.toByteArray(), presentationTime, width, height) ? 1 : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected void close(long handle) {
        Mp4Writer w = writer(handle);
        if (w != null) {
            try {
                w.finish();
            } catch (IOException e) {
                // the file stays as far as it was written
            }
        }
    }

    private static Mp4Writer writer(long handle) {
        synchronized (WRITERS) {
            return WRITERS.get(handle);
        }
    }

    /** ftyp, an mdat the frames are appended to, and at the end a moov that indexes them. */
    private static final class Mp4Writer {
        private RandomAccessFile file;
        private long mdatStart;
        private final List<Integer> sizes = new ArrayList<Integer>();
        private final List<Long> offsets = new ArrayList<Long>();
        private final List<Long> times = new ArrayList<Long>();
        private int width;
        private int height;

        synchronized boolean open(String name) throws IOException {
            finish();
            file = new RandomAccessFile(name, "rw");
            file.setLength(0);
            sizes.clear();
            offsets.clear();
            times.clear();
            Box ftyp = new Box("ftyp").str("isom").u32(512).str("isom").str("iso2").str("mp41");
            file.write(ftyp.toBytes());
            mdatStart = file.getFilePointer();
            file.write(new Box("mdat").toBytes()); // its size is set by finish
            return true;
        }

        synchronized boolean add(byte[] jpeg, long timeMs, int w, int h) throws IOException {
            if (file == null) {
                return false;
            }
            if (sizes.isEmpty()) {
                width = w;
                height = h;
            }
            offsets.add(file.getFilePointer());
            file.write(jpeg);
            sizes.add(jpeg.length);
            times.add(timeMs);
            return true;
        }

        synchronized void finish() throws IOException {
            if (file == null) {
                return;
            }
            long end = file.getFilePointer();
            file.seek(mdatStart);
            file.writeInt((int) (end - mdatStart));
            file.seek(end);
            if (!sizes.isEmpty()) {
                file.write(moov().toBytes());
            }
            file.close();
            file = null;
        }

        /** One video track, timescale 1000 (ms); each frame lasts until the next (the last 100 ms). */
        private Box moov() {
            int n = sizes.size();
            Box stts = new Box("stts").u32(0).u32(n);
            Box stsz = new Box("stsz").u32(0).u32(0).u32(n);
            Box stco = new Box("stco").u32(0).u32(n);
            long duration = 0;
            for (int i = 0; i < n; i++) {
                long delta = i + 1 < n ? Math.max(1, times.get(i + 1) - times.get(i)) : 100;
                duration += delta;
                stts.u32(1).u32((int) delta);
                stsz.u32(sizes.get(i));
                stco.u32(offsets.get(i).intValue());
            }
            int d = (int) duration;
            Box stbl = new Box("stbl")
                    .box(new Box("stsd").u32(0).u32(1).box(new Box("jpeg").zeros(6).u16(1).zeros(16)
                            .u16(width).u16(height).u32(0x00480000).u32(0x00480000).u32(0).u16(1).zeros(32)
                            .u16(0x18).u16(0xFFFF)))
                    .box(stts)
                    .box(new Box("stsc").u32(0).u32(1).u32(1).u32(1).u32(1))
                    .box(stsz)
                    .box(stco);
            Box minf = new Box("minf")
                    .box(new Box("vmhd").u32(1).zeros(8))
                    .box(new Box("dinf").box(new Box("dref").u32(0).u32(1).box(new Box("url ").u32(1))))
                    .box(stbl);
            Box mdia = new Box("mdia")
                    .box(new Box("mdhd").u32(0).u32(0).u32(0).u32(1000).u32(d).u16(0x55C4).u16(0))
                    .box(new Box("hdlr").u32(0).u32(0).str("vide").zeros(12).str("Video\0"))
                    .box(minf);
            Box trak = new Box("trak")
                    .box(new Box("tkhd").u32(3).u32(0).u32(0).u32(1).u32(0).u32(d).zeros(8)
                            .u16(0).u16(0).u16(0).u16(0).matrix().u32(width << 16).u32(height << 16))
                    .box(mdia);
            return new Box("moov")
                    .box(new Box("mvhd").u32(0).u32(0).u32(0).u32(1000).u32(d).u32(0x00010000)
                            .u16(0x0100).zeros(10).matrix().zeros(24).u32(2))
                    .box(trak);
        }
    }

    /** One ISO base media box: a 32-bit size, a four-letter type, then its content. */
    private static final class Box {
        private final String type;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Box(String type) {
            this.type = type;
        }

        Box u32(int v) {
            body.write(v >>> 24);
            body.write(v >>> 16);
            body.write(v >>> 8);
            body.write(v);
            return this;
        }

        Box u16(int v) {
            body.write(v >>> 8);
            body.write(v);
            return this;
        }

        Box str(String s) {
            byte[] b = s.getBytes();
            body.write(b, 0, b.length);
            return this;
        }

        Box zeros(int n) {
            body.write(new byte[n], 0, n);
            return this;
        }

        Box box(Box child) {
            byte[] b = child.toBytes();
            body.write(b, 0, b.length);
            return this;
        }

        Box matrix() {
            return u32(0x00010000).u32(0).u32(0).u32(0).u32(0x00010000).u32(0).u32(0).u32(0).u32(0x40000000);
        }

        byte[] toBytes() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n = body.size() + 8;
            out.write(n >>> 24);
            out.write(n >>> 16);
            out.write(n >>> 8);
            out.write(n);
            out.write(type.getBytes(), 0, 4);
            byte[] b = body.toByteArray();
            out.write(b, 0, b.length);
            return out.toByteArray();
        }
    }
}
