/*
 * Answers connectivity questions by asking the platform services on every call. The
 * ConnectivityManager's active network gives type and state, TelephonyManager gives mobile data
 * and operator, WifiManager gives Wi-Fi state and DHCP values, and NetworkInterface gives IP
 * addresses. Every service comes from AppUtil's context, so that context must be set before any
 * call. A missing service or an absent network gives false, NETWORK_NO or an empty string rather
 * than an exception.
 */
package com.bradaza.gcsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.bradaza.gcframework.utils.AppUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network state, read from the system services of the app context.
 */
public class GCNetworkUtil {

    public enum NetworkType {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    private static Context context() {
        return AppUtil.getContext();
    }

    /**
     * Null when the service is missing or no network is active; every caller treats null as not
     * connected.
     */
    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobileData() {
        NetworkInfo info = activeInfo();
        // Uses isAvailable rather than isConnected, so a mobile network that is available but
        // still connecting counts.
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean getMobileDataEnabled() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Reflects the mobile data setting, whether or not mobile is the active network; a
            // SecurityException gives false.
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean is4G() {
        NetworkInfo info = activeInfo();
        // True only for the LTE subtype of the active network.
        return info != null && info.isAvailable() && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    private static WifiManager wifi() {
        return (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean getWifiEnabled() {
        WifiManager wm = wifi();
        return wm != null && wm.isWifiEnabled();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiAvailable() {
        // Both must hold: the Wi-Fi radio is on and Wi-Fi is the active, connected network.
        return getWifiEnabled() && isWifiConnected();
    }

    public static String getNetworkOperatorName() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo();
        // No active network, or one that is not available, gives NETWORK_NO before the type is
        // even checked.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // LTE is 4G, and GPRS, EDGE and CDMA are 2G; every other mobile subtype, known or
                // unknown, is reported as 3G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.NETWORK_4G;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return NetworkType.NETWORK_2G;
                    default:
                        return NetworkType.NETWORK_3G;
                }
            // Any other active type, such as Bluetooth or VPN, gives NETWORK_UNKNOWN.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /** The first non-loopback address of an interface that is up; "" when none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // If the platform returns a null interface list, Collections.list throws
            // NullPointerException, which is caught below and gives the empty result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // true takes the first IPv4 address and false the first non-IPv4 one, meaning
                    // IPv6; when several qualify, interface order decides which one wins.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any error, such as a SocketException, is logged and gives the empty string.
            GCLogUtil.e(e);
        }
        return "";
    }

    /**
     * which picks the field: 0 the address, 1 the gateway, 2 the netmask, any other value the DHCP
     * server. A missing Wi-Fi service or missing DHCP info gives an empty string.
     */
    private static String dhcp(int which) {
        WifiManager wm = wifi();
        if (wm == null) {
            return "";
        }
        DhcpInfo info = wm.getDhcpInfo();
        if (info == null) {
            return "";
        }
        int value = which == 0 ? info.ipAddress : which == 1 ? info.gateway : which == 2 ? info.netmask : info.serverAddress;
        // The int holds the address low byte first, and masking each byte with 0xFF drops the sign
        // bits of the arithmetic shift; 0x04030201 reads as 1.2.3.4.
        return (value & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 24) & 0xFF);
    }

    public static String getIpAddressByWifi() {
        return dhcp(0);
    }

    public static String getGatewayByWifi() {
        return dhcp(1);
    }

    public static String getNetMaskByWifi() {
        return dhcp(2);
    }

    public static String getServerAddressByWifi() {
        return dhcp(3);
    }
}
