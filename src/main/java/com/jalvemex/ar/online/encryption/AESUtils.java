/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding under the class key, and returns the
 * encrypted bytes as a single line of Base64.
 */
package com.jalvemex.ar.online.encryption;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数 datas 的加密：AES/ECB/PKCS5Padding，结果为 Base64(NO_WRAP)。服务端用同一 KEY 解密。
 */
public class AESUtils {

    public static final String KEY = "jalvemexArOnline";

    public static String encrypteContent(String content) {
        Charset utf8 = Charset.forName("UTF-8");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(utf8), "AES"));
            // Padding rounds the UTF-8 bytes up to the next multiple of 16 and adds a full block
            // when they are already aligned: 20 bytes become 32, which encode as 44 Base64
            // characters.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(utf8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
