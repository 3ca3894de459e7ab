/*
 * Checks that mu-law encoding and then decoding keeps PCM16 samples close to their originals, and
 * that AES ciphering a non-ASCII string deciphers to the same text.
 */
package com.renriza.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class G711AndAesTest {

    /** PCM16 (little-endian) through G711.encode at unity gain and back stays within mu-law's step. */
    @Test
    public void g711RoundTripKeepsSamples() {
        short[] samples = {0, 100, -100, 1000, -1000, 12000, -30000};
        byte[] pcm = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // Packs each sample little-endian: low byte first, then the high byte.
            pcm[2 * i] = (byte) samples[i];
            pcm[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        byte[] ulaw = new byte[samples.length];
        G711.encode(pcm, 0, ulaw, 0, samples.length, 32768);
        byte[] out = new byte[pcm.length];
        G711.decode(ulaw, 0, ulaw.length, out);

        for (int i = 0; i < samples.length; i++) {
            // Joins the two bytes again and casts to short so negative samples keep their sign.
            int back = (short) ((out[2 * i] & 0xFF) | (out[2 * i + 1] << 8));
            // Allows a sixteenth of the sample plus 8: 12000 may differ by up to 758, and 0 by up
            // to 8.
            assertTrue(samples[i] + " came back as " + back,
                    Math.abs(back - samples[i]) <= Math.abs(samples[i]) / 16 + 8);
        }
    }

    @Test
    public void aesRoundTrip() throws Exception {
        char[] cipherText = AESEncryption.doCipher("motion|cam-1|ünïcode");
        assertEquals("motion|cam-1|ünïcode", AESEncryption.deCipher(new String(cipherText)));
    }
}
