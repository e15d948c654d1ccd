/*
 * Builds a request signature from the given fields.
 */
package com.m3839.sdk.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VerifyUtils {
    /** Lower-case hex MD5 of the fields joined with "|", the secret last. */
    public static String getVerifySign(String gameId, String accessToken, String method, String time, String clientSecret) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (gameId + "|" + accessToken + "|" + method + "|" + time + "|" + clientSecret).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF stops negative bytes from formatting as ffffffxx. Each byte gives two
                // digits, so the result is 32 characters long.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
