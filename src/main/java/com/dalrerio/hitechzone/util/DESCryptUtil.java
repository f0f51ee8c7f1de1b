package com.dalrerio.hitechzone.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the key shared with the server, Base64 text on the wire: the login
 * sends the password and sign encrypted, and the pay answers come back encrypted.
 */
public class DESCryptUtil {

    private static final String KEY = "hitechzo";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Base64 without line breaks, so the result fits in one request field. Null content throws.
     */
    public static String encryptContentWithKey(String content) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws when the text is not valid Base64 or does not decrypt to valid padding, for example
     * text encrypted with another key.
     */
    public static String decryptContentWithKey(String content) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(data, UTF_8);
    }

    /**
     * A new Cipher on every call, so calls from different threads share no cipher state.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(UTF_8))));
        return cipher;
    }
}
