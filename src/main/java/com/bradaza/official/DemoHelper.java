/*
 * Obtains the device OAID through the MSA identifier SDK (MdidSdkHelper) and passes it to an
 * AppIdsUpdater. The constructor calls loadLibrary first, which sets isArchSupport and loads the
 * native library on non-x86 ABIs. getDeviceIds initializes the certificate once per instance, sets
 * the SDK timeout and calls InitSdk with this instance as listener. The SDK, or getDeviceIds
 * itself on failure codes, then calls onSupport, which hands the OAID or null to the updater. The
 * static start and end times measure the span from getDeviceIds to onSupport.
 */
package com.bradaza.official;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.bradaza.official.utils.GCChannelLogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DemoHelper implements IIdentifierListener {

    public static final String TAG = "DemoHelper";

    /**
     * Called once per onSupport call; oaid is null when the architecture is unsupported.
     */
    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    /**
     * Compared with MdidSdkHelper.SDK_VERSION_CODE in the constructor; a mismatch only logs a
     * warning and does not stop initialization.
     */
    public static final int HELPER_VERSION_CODE = 20250409;

    /**
     * Becomes true after a successful InitCert; once true, later getDeviceIds calls on this
     * instance skip certificate setup.
     */
    private boolean isCertInit = false;

    /**
     * Set only by loadLibrary: false on x86 or when detection or library loading throws. It gates
     * the version check and the supplier queries in onSupport.
     */
    private boolean isArchSupport = false;

    private final AppIdsUpdater appIdsUpdater;

    /**
     * SDK log print switch, default log print on
     */
    public boolean isSDKLogOn = true;

    /**
     * Static, so every instance shares these values and the latest call overwrites them.
     */
    public static long startTimeNanos;
    public static long endTimeNanos;

    public DemoHelper(AppIdsUpdater updater, String libName) {
        // Must run before the version check below, since it decides isArchSupport.
        loadLibrary(libName);

        if (isArchSupport){
            if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE){
                Log.w(TAG, "SDK version not match.");
            }
        }
        appIdsUpdater = updater;
    }

    public void getDeviceIds(Context context, String certCont, boolean isLimitedMode, boolean isPlutosAppStore, boolean isDeviceChargerInsurance) {
        if (!isCertInit) {
            try {
                startTimeNanos = System.nanoTime();
                GCChannelLogUtil.d("getDeviceIds: addSpaces64(key)" + addSpaces64(certCont));
                // The raw certificate text is wrapped into PEM form before InitCert.
                isCertInit = MdidSdkHelper.InitCert(context,addSpaces64(certCont));

            } catch (Error e) {
                e.printStackTrace();
            }
            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }
        try {
            // Applied on every call, even when certificate initialization failed.
            MdidSdkHelper.setGlobalTimeout(5000);
        }catch (Error e){
            e.printStackTrace();
        }

        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(context, isSDKLogOn, isLimitedMode, isPlutosAppStore, isDeviceChargerInsurance, this);

        }catch (Error e) {
            e.printStackTrace();
        }finally {
            // endTimeNanos is set only in onSupport, so this reflects the current call only if
            // onSupport already ran.
            Log.d(TAG,"Time Consume:" + (endTimeNanos - startTimeNanos));
        }

        IdSupplierImpl supplier = new IdSupplierImpl();

        // Every failure code calls onSupport with an empty supplier so the caller still gets a
        // callback. 1008614 leaves the callback to the SDK. If InitSdk threw, errCode stays 0 and
        // falls into the unknown branch, which calls back too.
        if (errCode == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
            onSupport(supplier);
        }
        else if (errCode == 1008612) {
            Log.w(TAG, "device not supported");
            onSupport(supplier);
        }
        else if (errCode == 1008613) {
            Log.w(TAG, "failed to load config file");
            onSupport(supplier);
        }
        else if (errCode == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            onSupport(supplier);
        }
        else if (errCode == 1008614) {
            Log.i(TAG, "result delay (async)");
        }
        else if (errCode == 1008615) {
            Log.w(TAG, "sdk call error");
            onSupport(supplier);
        }
        else if (errCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
        }
        else {
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
            onSupport(supplier);
        }
    }

    /**
     * Splits input into lines of 64 characters and wraps them in PEM certificate header and footer
     * lines. For a 130-character input, newlines go before indexes 64 and 128, giving lines of 64,
     * 64 and 2 characters. An empty input yields the header, a blank line and the footer.
     */
    public static String addSpaces64(String input) {
        StringBuilder sb = new StringBuilder();
        for (int i=0;i<input.length();i++){
            // The i != 0 test stops a newline from being added before the first character.
            if(i%64 == 0 && i!=0){
                sb.append("\n");
            }
            sb.append(input.charAt(i));
        }
        sb.insert(0,"-----BEGIN CERTIFICATE-----"+"\n");
        sb.append("\n"+"-----END CERTIFICATE-----"+"\n");
        return sb.toString();
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        // Returning early leaves endTimeNanos unchanged, so getTimeConsume keeps the previous end
        // time.
        if (supplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }
        if (appIdsUpdater == null) {
            Log.w(TAG, "onSupport: callbackListener is null");
            return;
        }
        String oaid = null;
        // On an unsupported architecture the supplier is never queried, so oaid stays null.
        if (isArchSupport) {
            boolean isSupport = supplier.isSupported();

            boolean isLimited = supplier.isLimited();
            oaid = supplier.getOAID();
        }

        appIdsUpdater.onIdsValid(oaid);
        // Recorded after the updater returns, so the measured time includes the updater's own
        // work.
        endTimeNanos = System.nanoTime();
    }

    /**
     * Reads an asset file line by line and ends every line with '\n', including the last. It
     * returns an empty string if the asset cannot be opened or read.
     */
    public static String loadPemFromAssetFile(Context context ,String sourceFileName) {
        try (InputStream is = context.getAssets().open(sourceFileName);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder buf = new StringBuilder();
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str).append('\n');
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e("DemoHelper", "loadPemFromAssetFile failed");
            return "";
        }
    }

    /**
     * The returned text says x86 whenever isArchSupport is false, which also covers the case where
     * detection threw.
     */
    public String loadLibrary(String libName) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // Reads ro.product.cpu.abi through reflection. Any Throwable, such as a failed
            // System.loadLibrary, leaves isArchSupport false.
            String abi = (String)cls.getMethod("get", String.class, String.class).invoke(cls, "ro.product.cpu.abi", "");
            // contains also matches ABIs such as x86_64.
            if (abi.contains("x86")) {
                isArchSupport = false;
            } else {
                isArchSupport = true;
                System.loadLibrary(libName);
            }
        } catch (Throwable e) {
            isArchSupport = false;
        }
        if (!isArchSupport) {
            return "Arch: x86\n";
        } else {
            return "Arch: Not x86";
        }
    }

    /**
     * Both values are static, so the result reflects the latest start and end from any instance.
     * It is stale when onSupport has not yet run for the latest call.
     */
    public long getTimeConsume(){
        return endTimeNanos - startTimeNanos;
    }

    public boolean isArchSupport() {
        return isArchSupport;
    }

}
