package com.almetix.license;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * CipherUtils' cipher with android.util.Base64 text; flags are Base64 flags.
 */
class ResponseCipher {

    public static byte[] encrypt(String text, String key, int flags) throws Exception {
        return Base64.encode(CipherUtils.seal(text.getBytes(StandardCharsets.UTF_8), key), flags);
    }

    /**
     * Null when the text does not decrypt with this key.
     */
    public static String decrypt(String cipherText, String key, int flags) {
        try {
            return new String(CipherUtils.open(Base64.decode(cipherText, flags), key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
