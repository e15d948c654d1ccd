/*
 * Wraps javax.crypto AES so that encryption produces Base64 text bytes and decryption takes them
 * back. encryptAES2Base64 runs aes and then encodes; decryptBase64AES decodes and then runs aes.
 * Both share aes, which builds the cipher from the transformation given and uses the IV only when
 * one is passed. Errors are logged through GCLogUtil rather than thrown.
 */
package com.bradaza.gcsdk.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with Base64 around it, as the SDK's request and reply bodies use it, and MD5 in hex.
 * Failures are logged and give null.
 */
public class GCEncryptUtil {

    public static byte[] encryptAES2Base64(byte[] data, byte[] key, String transformation, byte[] iv) {
        byte[] encrypted = aes(data, key, transformation, iv, Cipher.ENCRYPT_MODE);
        // NO_WRAP keeps the Base64 on one line with no trailing newline; a failed encryption
        // passes its null straight through.
        return encrypted == null ? null : Base64.encode(encrypted, Base64.NO_WRAP);
    }

    public static byte[] decryptBase64AES(byte[] data, byte[] key, String transformation, byte[] iv) {
        try {
            // The input must be single-line Base64 too; malformed Base64 raises
            // IllegalArgumentException, which gives null.
            return aes(Base64.decode(data, Base64.NO_WRAP), key, transformation, iv, Cipher.DECRYPT_MODE);
        } catch (IllegalArgumentException e) {
            GCLogUtil.e(e);
            return null;
        }
    }

    private static byte[] aes(byte[] data, byte[] key, String transformation, byte[] iv, int mode) {
        // Null data or a null key gives null without logging anything.
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // With no IV the cipher is initialized with the key alone; otherwise the IV goes in
            // through IvParameterSpec.
            if (iv == null) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure, such as a key of the wrong length or bad padding, is logged and gives
            // null.
            GCLogUtil.e(e);
            return null;
        }
    }

    /** Upper-case hex MD5 of the UTF-8 text. */
    public static String encryptMD5ToString(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF makes the byte unsigned so that %02X prints two digits, turning byte -1
                // into FF; the 16-byte digest becomes 32 characters.
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            GCLogUtil.e(e);
            // A failure, null input included, gives an empty string rather than null.
            return "";
        }
    }
}
