/*
 * Converts between plain strings and Base64 AES text. enParams encodes the content as UTF-8 and
 * encrypts it, and deParams decodes and decrypts it back to a string. Both pass the cipher work to
 * GCEncryptUtil with AES/ECB/PKCS5Padding and a null IV, using the UTF-8 bytes of commuKey as the
 * key.
 */
package com.bradaza.official.utils;

import com.bradaza.gcsdk.utils.GCEncryptUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/* 加解密处理*/
public class GCParamsUtil {

    private final static String TAG = "GCParamsUtil";

    /*获取密匙数据*/
    private static final byte[] getKey(String commuKey) {
        // The key is exactly the UTF-8 bytes of commuKey, so the length of that string sets the
        // key length. The 1024-byte array is returned only if the UTF-8 lookup throws.
        byte[] k = new byte[1024];
        try {
            k = commuKey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            GCChannelLogUtil.eTag(TAG, e);
        }
        return k;
    }

    /*加密*/
    public static byte[] enParams(String commuKey, String content) {

        byte[] temp = new byte[1024];

        try {
            temp = content.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            GCChannelLogUtil.eTag(TAG, e);
        }
        // The last argument is null because ECB mode takes no IV.
        return GCEncryptUtil.encryptAES2Base64(temp, getKey(commuKey), "AES/ECB/PKCS5Padding", null);
    }

    /*解密*/
    public static String deParams(String commuKey, String content) {

        byte[] temp = new byte[1024];

        try {
            temp = content.getBytes("UTF-8");
        } catch (IOException e) {
            GCChannelLogUtil.eTag(TAG, e);
        }
        // content is Base64 text, so its UTF-8 bytes are the encoded ciphertext that is decoded
        // and then decrypted.
        byte[] decrypted = GCEncryptUtil.decryptBase64AES(temp, getKey(commuKey), "AES/ECB/PKCS5Padding", null);

        String deParamStr = "";
        try {
            deParamStr = new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            GCChannelLogUtil.eTag(TAG, e);
        }

        return deParamStr;
    }
}
