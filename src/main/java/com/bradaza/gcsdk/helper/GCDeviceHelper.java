/*
 * Produces a device identifier once per process, caches it in a static field and saves it to files
 * so later launches read it back instead of rebuilding it. getGCDeviceId chooses file locations by
 * storage permission and Android version. When no file exists, it joins an IMEI part from
 * getGCImei with an Android ID from getAndroidId, which falls back to a generated UUID.
 */
package com.bradaza.gcsdk.helper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.utils.GCDeviceUtil;
import com.bradaza.gcsdk.utils.GCEmptyUtil;
import com.bradaza.gcsdk.utils.GCFileIOUtil;
import com.bradaza.gcsdk.utils.GCFileUtil;
import com.bradaza.gcsdk.utils.GCPhoneUtil;
import com.bradaza.gcsdk.utils.GCUUIDS;

import java.io.File;

public class GCDeviceHelper {

    /**
     * Empty means not computed yet; later calls return any non-empty value directly.
     */
    private static String deviceInfo = "";

    /**
     * The activity context is dereferenced without a null check, so the global config must hold it
     * before the first call.
     */
    public static String getGCDeviceId() {
        if ("".equals(deviceInfo)) {
            String externalDeviceFile = "";
            int permission = ContextCompat.checkSelfPermission(GCOGlobalConfig.getInstance().getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            File file = GCOGlobalConfig.getInstance().getActivityContext().getFilesDir();
            String externalFileDeviceInfo = GCOSysConfig.BASE_DIR + GCOSysConfig.DEVICE_INFO_FILE_PATH + "/" + GCOSysConfig.DEVICE_INFO_FILE;
            String internalFileDeviceInfo = file.toString() + GCOSysConfig.DEVICE_INFO_FILE_PATH + "/" + GCOSysConfig.DEVICE_INFO_FILE;
            // Both branches below reassign the same private path, so only externalDeviceFile
            // depends on the permission.
            if (permission == PackageManager.PERMISSION_GRANTED) {//有权限
                // Without storage permission externalDeviceFile stays empty, so the external
                // write below is skipped and only the private file is written.
                externalDeviceFile = externalFileDeviceInfo;
                internalFileDeviceInfo = file.toString() + GCOSysConfig.DEVICE_INFO_FILE_PATH + "/" + GCOSysConfig.DEVICE_INFO_FILE;
            } else { //无权限
                internalFileDeviceInfo = file.toString() + GCOSysConfig.DEVICE_INFO_FILE_PATH + "/" + GCOSysConfig.DEVICE_INFO_FILE;
            }
            //Android Q 及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q on, only the private file is read or written, and the IMEI part
                // is the literal "0".
                if (GCFileUtil.isFileExists(internalFileDeviceInfo)) {
                    deviceInfo = GCFileIOUtil.readFile2String(internalFileDeviceInfo);
                } else {
                    deviceInfo = "0_" + getAndroidId();
                    if (GCEmptyUtil.isNotEmpty(internalFileDeviceInfo)) {
                        GCFileIOUtil.writeFileFromString(internalFileDeviceInfo, deviceInfo);
                    }
                }
            } else { //Android Q以下
                // The external copy is tried first, so an id left on shared storage wins over the
                // private copy.
                if (GCFileUtil.isFileExists(externalDeviceFile)) {
                    deviceInfo = GCFileIOUtil.readFile2String(externalDeviceFile);

                } else if (GCFileUtil.isFileExists(internalFileDeviceInfo)) {
                    deviceInfo = GCFileIOUtil.readFile2String(internalFileDeviceInfo);

                } else {
                    // Example: without phone-state permission getGCImei gives "0", so the id is
                    // "0_" plus the Android ID, the same shape as on Android Q.
                    deviceInfo = GCDeviceHelper.getGCImei() + "_" + getAndroidId();
                    if (GCEmptyUtil.isNotEmpty(externalDeviceFile)) {
                        GCFileIOUtil.writeFileFromString(externalDeviceFile, deviceInfo);
                    }
                    if (GCEmptyUtil.isNotEmpty(internalFileDeviceInfo)) {
                        GCFileIOUtil.writeFileFromString(internalFileDeviceInfo, deviceInfo);
                    }
                }
            }
            return deviceInfo;
        } else {
            return deviceInfo;
        }
    }

    /**
     * Returns "0" when there is no activity context, READ_PHONE_STATE is not granted, or
     * GCPhoneUtil.getIMEI returns null. getIMEI is called a second time to produce the returned
     * value.
     */
    public static String getGCImei() {
        if (GCOGlobalConfig.getInstance().getActivityContext() == null) {
            return "0";
        } else {
            if (ContextCompat.checkSelfPermission(GCOGlobalConfig.getInstance().getActivityContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && GCPhoneUtil.getIMEI() != null) {
                return GCPhoneUtil.getIMEI();
            } else {
                return "0";
            }
        }
    }

    private static String getAndroidId() {
        String androidId = GCDeviceUtil.getAndroidID();
        // A null ID, or one equal to the fixed literal, is replaced by the UUID from GCUUIDS,
        // which is read after check runs on the builder for the current activity.
        if ("9774d56d682e549c".equals(androidId) || androidId == null) {
            GCUUIDS.buidleID(GCOGlobalConfig.getInstance().getActivityContext()).check();
            return GCUUIDS.getUUID();
        } else {
            return androidId;
        }
    }
}
