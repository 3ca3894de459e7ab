/*
 * Turns strings into AES/CBC/PKCS5Padding ciphertext written as Base64 characters, and back, using
 * its own Base64 encoder and decoder. doCipher and deCipher both build their Cipher from the same
 * key bytes and the same iv array, so deCipher reverses doCipher.
 */
package com.renriza.im;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption {
    private static String secretKey = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
    private static String transformation = "AES/CBC/PKCS5Padding";
    private static byte[] iv = new byte[16];
    
    /**
     * Index 64 is the '=' pad written by encode; the decode table leaves it at -1, so decode skips
     * padding.
     */
    private static char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static byte[] base64DecodeTable = new byte[256];
    static {
        for (int i = 0; i < base64DecodeTable.length; i++) {
            base64DecodeTable[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++)
            base64DecodeTable[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++)
            base64DecodeTable[i] = (byte) (i + 26 - 'a');
        for (int i = '0'; i <= '9'; i++)
            base64DecodeTable[i] = (byte) (i + 52 - '0');
        base64DecodeTable['+'] = 62;
        base64DecodeTable['/'] = 63;
    }
    
    public static char[] encode(byte[] msg) {
        // Each group of up to 3 bytes becomes 4 characters; for example 1 byte gives ((1+2)/3)*4 =
        // 4 characters.
        char[] out = new char[((msg.length + 2) / 3) * 4];
        for (int i = 0, index = 0; i < msg.length; i += 3, index += 4) {
            boolean quad = false;
            boolean trip = false;
            int val = (0xFF & (int) msg[i]);
            val <<= 8;
            if ((i + 1) < msg.length) {
                val |= (0xFF & (int) msg[i + 1]);
                trip = true;
            }
            val <<= 8;
            if ((i + 2) < msg.length) {
                val |= (0xFF & (int) msg[i + 2]);
                quad = true;
            }
            // A missing second or third input byte writes index 64 ('='); with 1 input byte, both
            // flags stay false and the last two characters are '='.
            out[index + 3] = base64Alphabet[(quad ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 2] = base64Alphabet[(trip ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 1] = base64Alphabet[val & 0x3F];
            val >>= 6;
            out[index + 0] = base64Alphabet[val & 0x3F];
        }
        return out;
    }
    public static byte[] decode(char[] s) {
        // Counts only characters found in the table; padding, whitespace and characters above 255
        // are ignored.
        int delta = s.length;
        for (int i = 0; i < s.length; i++) {
            if (s[i] > 255 || base64DecodeTable[s[i]] < 0)
                --delta;
        }
        // Every 4 valid characters give 3 bytes, 3 left over give 2, and 2 left over give 1; a
        // group with two '=' has 2 valid characters and yields 1 byte.
        int len = (delta / 4) * 3;
        len += delta % 4 == 3 ? 2 : 0;
        len += delta % 4 == 2 ? 1 : 0;
        byte[] bytes = new byte[len];
        int shift = 0;
        int accum = 0;
        int index = 0;
        for (int ix = 0; ix < s.length; ix++) {
            int value = (s[ix] > 255) ? -1 : base64DecodeTable[s[ix]];
            if (value >= 0) {
                accum <<= 6;
                shift += 6;
                accum |= value;
                // Each character adds 6 bits; once 8 or more are pending the top 8 are written,
                // and only the low bits below shift carry over.
                if (shift >= 8) {
                    shift -= 8;
                    bytes[index++] = (byte) ((accum >> shift) & 0xff);
                }
            }
        }
        if (index != bytes.length) {
            throw new Error("Miscalculated data length (wrote " + index + " instead of " + bytes.length + ")");
        }
        return bytes;
    }

    public static char[] doCipher(String str) throws Exception {
        Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
        byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
        char[] base64 = encode(encrypted);
        return base64;
    }
    
    public static String deCipher(String str) throws Exception {
        Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
        byte[] decoded = decode(str.toCharArray());
        byte[] decrypted = cipher.doFinal(decoded);
        return new String(decrypted, "UTF-8");
    }
    
    /**
     * A new Cipher is built on each call, so calls share no cipher state.
     */
    private static Cipher createCipher(int mode) throws Exception{
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance(transformation);
        
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        
        if (mode == Cipher.ENCRYPT_MODE) {
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
        }
        
        return cipher;
    }
}
