// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// The text of the app's QR codes, as the web page (or a test) makes it: the JSON of the app's
// QrContentModel {type, content}, DES/ECB/PKCS5Padding-encrypted under the app's key "dortetro"
// and written as Base64 (the app's utils.DesUtils decrypts it). Type 0: content is a QR-login
// session code (Store.newQrSession); type 1: the question-share invitation.
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class QrPayload {

    /** The key DesUtils uses. */
    public static final String KEY = "dortetro";

    private QrPayload() {
    }

    /** Base64 (no line breaks) of the DES cipher text of plain. */
    public static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("DES not available", e);
        }
    }

    /** The payload of {type, content}. */
    public static String of(int type, String content) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("content", content);
        return encrypt(o.toJSONString());
    }

    /** The payload of a QR-login session code (type 0). */
    public static String login(String sessionCode) {
        return of(0, sessionCode);
    }

    /** The payload of the question-share invitation (type 1). */
    public static String share(String content) {
        return of(1, content);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        return c;
    }
}
