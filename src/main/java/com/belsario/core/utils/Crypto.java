package com.belsario.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The web service's parameter encryption: AES-GCM with the first 16 bytes of SHA-256(key) as
 * key; the text is Base64 of the 12-byte IV followed by the cipher text.
 */
public class Crypto {
    private static final int IV = 12;

    private static Cipher cipher(int mode, String key, byte[] data) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new GCMParameterSpec(128, data, 0, IV));
        return cipher;
    }

    public static String encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[IV];
        new SecureRandom().nextBytes(iv);
        byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV + body.length];
        System.arraycopy(iv, 0, out, 0, IV);
        System.arraycopy(body, 0, out, IV, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** The service's side of encrypt; throws when key is not the one it was encrypted with. */
    public static String decrypt(String text, String key) throws Exception {
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        return new String(cipher(Cipher.DECRYPT_MODE, key, data).doFinal(data, IV, data.length - IV),
                StandardCharsets.UTF_8);
    }
}
