package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in cloud (see StandIn): the pictures and sounds it serves, made at run time
 * with the JDK alone. JPEG frames and thumbnails (a coloured picture with a bar that moves with
 * the frame number), G.711 mu-law audio (a tone), and a short MP4 clip holding JPEG frames.
 */
final class Media {

    static {
        // pictures are drawn off screen; no display is needed or wanted
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private Media() {
    }

    /** A w x h JPEG in the given colour; the bar's place follows n, so frames differ. */
    static byte[] jpeg(int w, int h, int rgb, int n) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        int bar = Math.max(2, w / 16);
        g.fillRect((n * bar) % Math.max(1, w - bar), h / 3, bar, h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** "#rrggbb" or "rrggbb" to an int; a bad value gives grey. */
    static int color(String s) {
        try {
            return Integer.parseInt(s.startsWith("#") ? s.substring(1) : s, 16);
        } catch (Exception e) {
            return 0x808080;
        }
    }

    /** n bytes of G.711 mu-law holding a tone of hz at 8 kHz, starting at sample offset start. */
    static byte[] ulawTone(int n, int hz, long start) {
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            double t = (start + i) / 8000.0;
            out[i] = ulaw((int) (8000 * Math.sin(2 * Math.PI * hz * t)));
        }
        return out;
    }

    /** Linear 16-bit PCM sample to mu-law (ITU G.711). */
    static byte ulaw(int pcm) {
        int sign = (pcm < 0) ? 0x80 : 0;
        if (pcm < 0) {
            pcm = -pcm;
        }
        pcm = Math.min(pcm, 32635) + 0x84;
        int exp = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exp > 0; mask >>= 1) {
            exp--;
        }
        int mant = (pcm >> (exp + 3)) & 0x0F;
        return (byte) ~(sign | (exp << 4) | mant);
    }

    /** A playable MP4 of frames JPEG pictures (codec 'jpeg') at fps. */
    static byte[] mp4(int w, int h, int rgb, int frames, int fps) {
        long delta = 1000 / Math.max(1, fps);
        Box ftyp = ftyp();
        Box mdat = new Box("mdat");
        List<Integer> sizes = new ArrayList<Integer>();
        List<Long> offsets = new ArrayList<Long>();
        List<Long> deltas = new ArrayList<Long>();
        long offset = ftyp.size() + 8;
        for (int i = 0; i < frames; i++) {
            byte[] sample = jpeg(w, h, rgb, i);
            mdat.bytes(sample);
            sizes.add(sample.length);
            offsets.add(offset);
            deltas.add(delta);
            offset += sample.length;
        }
        Box moov = moov(w, h, sizes, offsets, deltas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ftyp.toBytes(), 0, ftyp.size());
        out.write(mdat.toBytes(), 0, mdat.size());
        out.write(moov.toBytes(), 0, moov.size());
        return out.toByteArray();
    }

    /** The MP4 file type box that starts a file. */
    static Box ftyp() {
        return new Box("ftyp").str("isom").u32(512).str("isom").str("iso2").str("mp41");
    }

    /**
     * The index of one video track of w x h JPEG samples, each its own chunk at its file offset,
     * lasting its delta in ms (timescale 1000).
     */
    static Box moov(int w, int h, List<Integer> sizes, List<Long> offsets, List<Long> deltas) {
        int n = sizes.size();
        Box stts = new Box("stts").u32(0).u32(n);
        Box stsz = new Box("stsz").u32(0).u32(0).u32(n);
        Box stco = new Box("stco").u32(0).u32(n);
        long duration = 0;
        for (int i = 0; i < n; i++) {
            duration += deltas.get(i);
            stts.u32(1).u32(deltas.get(i).intValue());
            stsz.u32(sizes.get(i));
            stco.u32(offsets.get(i).intValue());
        }
        int d = (int) duration;
        Box stbl = new Box("stbl")
                .box(new Box("stsd").u32(0).u32(1).box(new Box("jpeg").zeros(6).u16(1).zeros(16)
                        .u16(w).u16(h).u32(0x00480000).u32(0x00480000).u32(0).u16(1).zeros(32)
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
                        .u16(0).u16(0).u16(0).u16(0).matrix().u32(w << 16).u32(h << 16))
                .box(mdia);
        return new Box("moov")
                .box(new Box("mvhd").u32(0).u32(0).u32(0).u32(1000).u32(d).u32(0x00010000)
                        .u16(0x0100).zeros(10).matrix().zeros(24).u32(2))
                .box(trak);
    }

    /** One ISO base media box: a 32-bit size, a four-letter type, then its content. */
    static final class Box {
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
            return bytes(s.getBytes());
        }

        Box zeros(int n) {
            return bytes(new byte[n]);
        }

        Box bytes(byte[] b) {
            body.write(b, 0, b.length);
            return this;
        }

        Box box(Box child) {
            return bytes(child.toBytes());
        }

        Box matrix() {
            return u32(0x00010000).u32(0).u32(0).u32(0).u32(0x00010000).u32(0).u32(0).u32(0).u32(0x40000000);
        }

        int size() {
            return body.size() + 8;
        }

        byte[] toBytes() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n = size();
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
