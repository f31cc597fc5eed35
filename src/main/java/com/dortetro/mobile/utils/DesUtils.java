package com.dortetro.mobile.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The QR payload encoding shared with the server: DES/ECB/PKCS5Padding under the app's own 8-byte
 * key, the cipher bytes written as Base64 text. The plain text is UTF-8 (the QR payload is the JSON
 * of a QrContentModel).
 */
public class DesUtils {

    private static final String KEY = "dortetro";

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    /**
     * Base64 cipher text back to the plain text. Anything that is not text encrypted with this
     * key (bad Base64, wrong length, wrong padding) gives null.
     */
    public static String decryptByDES(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            byte[] in = Base64.decode(text.trim(), Base64.DEFAULT);
            if (in.length == 0 || in.length % 8 != 0) {
                return null;
            }
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
