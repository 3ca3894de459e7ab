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
            file.write(Media.ftyp().toBytes());
            mdatStart = file.getFilePointer();
            file.write(new Media.Box("mdat").toBytes()); // its size is set by finish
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

        /** Each frame lasts until the next (the last 100 ms). */
        private Media.Box moov() {
            List<Long> deltas = new ArrayList<Long>();
            for (int i = 0; i < times.size(); i++) {
                deltas.add(i + 1 < times.size() ? Math.max(1, times.get(i + 1) - times.get(i)) : 100);
            }
            return Media.moov(width, height, sizes, offsets, deltas);
        }
    }
}
