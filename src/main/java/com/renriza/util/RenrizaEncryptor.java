package com.renriza.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short strings (stored credentials) with AES/CBC/PKCS5Padding. The key and the IV are
 * the two halves of the SHA-256 digest of the key seed, so the same seed always reads back what
 * it wrote. Ciphertext is Base64 text without line breaks.
 */
public class RenrizaEncryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    // seed of the encryptor that getDefaultEncryptor returns
    private static final String DEFAULT_KEY_SEED = "RenrizaEncryptor";

    private static RenrizaEncryptor defaultEncryptor;

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    /**
     * A null seed is taken as the empty seed.
     */
    public RenrizaEncryptor(String keySeed) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest((keySeed == null ? "" : keySeed).getBytes("UTF-8"));
        } catch (Exception e) {
            // SHA-256 and UTF-8 are always present
            throw new IllegalStateException(e);
        }
        key = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
        iv = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
    }

    /**
     * The shared encryptor built from the built-in seed.
     */
    public static synchronized RenrizaEncryptor getDefaultEncryptor() {
        if (defaultEncryptor == null) {
            defaultEncryptor = new RenrizaEncryptor(DEFAULT_KEY_SEED);
        }
        return defaultEncryptor;
    }

    public String encrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Throws when cipherText is not Base64 or was not written with this seed.
     */
    public String decrypt(String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
    }
}
