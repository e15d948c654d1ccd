/*
 * Encrypts and decrypts request parameters with AES in ECB mode with PKCS5 padding, using
 * GCEncryptUtil, which also performs the Base64 step its method names describe. The key string and
 * the text are turned into UTF-8 bytes first.
 */
package com.bradaza.gcsdk.utils;

import com.bradaza.gcsdk.config.GCOSysConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class GCParamsUtil {
    /**
     * The UTF-8 bytes of the key string are used directly as the AES key, so the key string must
     * encode to a valid AES key length such as 16 bytes; UTF-8 is always supported, so the catch
     * branch is not reached.
     */
    private final static byte[] getKey(String key) {
        byte[] keyByte = new byte[0];
        try {
            keyByte = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG,e);
        }
        return keyByte;
    }

    public static byte[] enParams(String key, String params) {
        //内容
        byte[] paramsByte = new byte[0];
        try {
            paramsByte = params.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG,e);
        }
        // The final null is passed as the last argument of GCEncryptUtil; ECB mode does not use an
        // initialization vector.
        return GCEncryptUtil.encryptAES2Base64(paramsByte, getKey(key), "AES/ECB/PKCS5Padding",
                null);
    }

    public static String deParams(String key, String params) {
        byte[] paramsByte = new byte[0];
        try {
            paramsByte = params.getBytes("UTF-8");
        } catch (IOException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG,e);
        }
        // params is expected to be the Base64 text that enParams produces, turned back into bytes
        // before decryption.
        byte[] deByte = GCEncryptUtil.decryptBase64AES(paramsByte, getKey(key), "AES/ECB/PKCS5Padding",
                null);
        String ret = "";
        try {
            ret = new String(deByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            GCLogUtil.eTag(GCOSysConfig.TAG,e);
        }
        return ret;
    }

}
