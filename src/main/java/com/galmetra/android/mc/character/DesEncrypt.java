/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode with PKCS5 padding, and carries ciphertext
 * as single-line Base64. Both directions derive the 8-byte key the same way, so text encrypted
 * with one key decrypts only with a key whose padded first eight UTF-8 bytes match.
 */
package com.galmetra.android.mc.character;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密，密文为Base64文本.
 */
public class DesEncrypt {

    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 加密.
     *
     * @param text 明文
     * @param key  密钥
     * @return Base64密文
     */
    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
            byte[] result = cipher.doFinal(text.getBytes(UTF_8));
            // NO_WRAP keeps the output on one line, matching the NO_WRAP decode in decrypt.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null text or a null key, is rethrown unchecked with its
            // cause kept.
            throw new RuntimeException("DES加密失败", e);
        }
    }

    /**
     * 解密.
     *
     * @param text Base64密文
     * @param key  密钥
     * @return 明文；密文无法用此密钥解开时返回null
     */
    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getKey(key));
            byte[] result = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(result, UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64 or a padding mismatch, returns null instead of
            // throwing.
            return null;
        }
    }

    /**
     * 密钥字节补0到8位（超出部分不用）.
     */
    private static SecretKeySpec getKey(String key) {
        byte[] keyBytes = new byte[8];
        byte[] src = key.getBytes(UTF_8);
        // Copies at most 8 bytes: a 5-byte key leaves the last 3 bytes zero, and a 12-byte key
        // keeps only its first 8. Length counts UTF-8 bytes, so a multibyte character can be cut
        // in half.
        System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
        return new SecretKeySpec(keyBytes, "DES");
    }
}
