/*
 * Encrypts text or raw bytes with AES under a key taken from a string's UTF-8 bytes, then passes
 * the ciphertext to ByteEncoder to get a string form. Both text overloads funnel into
 * encryptBytes. That method picks ECB when no IV is given and CBC when one is. Any exception from
 * the cipher is rethrown as IllegalStateException.
 */
package com.ralrilor.casnetlib.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryption {

    private static final String ECB_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Encrypt with ECB mode
     */
    public static String encrypt(String plaintext, String key) {
        return encrypt(plaintext, key, null);
    }

    /**
     * Encrypt plaintext with key
     * If iv is null or empty, ECB mode will be used.
     */
    public static String encrypt(String plaintext, String key, String iv) {
        return encryptBytes(plaintext.getBytes(StandardCharsets.UTF_8), key, iv);
    }

    public static String encryptBytes(byte[] bytes, String key, String iv) {
        try {
            Cipher cipher;
            // An empty IV string is treated like null, so encrypt(text, key, "") gives the same
            // result as the two-argument overload.
            if (iv == null || iv.isEmpty()) {
                cipher = Cipher.getInstance(ECB_TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, createKey(key));
            } else {
                cipher = Cipher.getInstance(CBC_TRANSFORMATION);
                // The IV's UTF-8 bytes must come to 16, the AES block size, or init throws and the
                // error surfaces as the IllegalStateException below.
                cipher.init(Cipher.ENCRYPT_MODE, createKey(key),
                        new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            }
            byte[] encrypted = cipher.doFinal(bytes);
            return ByteEncoder.getInstance().encode(encrypted);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    public static synchronized SecretKeySpec createKey(String key) {
        // The key's UTF-8 byte length picks the AES key size (16, 24 or 32 bytes); any other
        // length makes Cipher.init throw inside encryptBytes.
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

}
