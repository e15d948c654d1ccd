/*
 * Computes an MD5 fingerprint of the app's first signing certificate as lowercase hex and caches
 * it in a static field, so the package manager is queried again only while the cached value is
 * empty.
 */
package com.bradaza.gcsdk.helper;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GCPackageHelper {
    private static String packageSignMD5 = "";

    /**
     * Returns "" without caching when any lookup throws. If MD5 is unavailable the buffer stays
     * empty, and the cached "" makes the next call try again.
     */
    public static String getPackageSignMD5(Activity activity) {
        if (TextUtils.isEmpty(packageSignMD5)) {
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
                // Only the first certificate is hashed, even when the package reports several.
                Signature sig = packageInfo.signatures[0];
                StringBuffer signBuffer = new StringBuffer();
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.reset();
                    md.update(sig.toByteArray());
                    byte[] hexBytes = md.digest();
                    int digestLen = hexBytes.length;
                    for (int i = 0; i < digestLen; i++) {
                        // & 0xFF maps the signed byte to 0–255: byte -1 becomes "ff", and byte 10
                        // becomes "a" and gets a leading "0", so 16 digest bytes give 32
                        // characters.
                        String hex = Integer.toHexString(hexBytes[i] & 0xFF);
                        if (hex.length() == 1) {
                            signBuffer.append("0");
                            signBuffer.append(Integer.toHexString(hexBytes[i] & 0xFF));
                        } else {
                            signBuffer.append(Integer.toHexString(hexBytes[i] & 0xFF));
                        }
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                packageSignMD5 = signBuffer.toString();
                return packageSignMD5;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return packageSignMD5;
        }
    }

}
