package com.almetix.license;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/GCM keyed by the SHA-256 of the key string; the cipher text is the 12-byte IV followed by
 * the sealed data, so a wrong key never decrypts.
 */
class CipherUtils {

    static byte[] seal(byte[] data, String key) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }

    static byte[] open(byte[] data, String key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(data, 12)).doFinal(data, 12, data.length - 12);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(k, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }

    public static String encrypt(String text, String key) throws Exception {
        return Base64Codec.encode(seal(text.getBytes(StandardCharsets.UTF_8), key));
    }

    /**
     * Null when the text does not decrypt with this key.
     */
    public static String decrypt(String cipherText, String key) {
        try {
            return new String(open(Base64Codec.decode(cipherText), key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
