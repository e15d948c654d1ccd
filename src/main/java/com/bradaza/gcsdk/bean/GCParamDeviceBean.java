/*
 * A write-only record of device, network and SIM facts. Each value goes in through its setter, and
 * with no getters the fields can be read only through reflection, such as Gson serialization.
 * Until set, the booleans are false and the strings are null, so for a boolean an unset field
 * looks the same as a false reading.
 */
package com.bradaza.gcsdk.bean;

/**
 * The device and network state sent with a crash log; each field is named after the call that gave it.
 */
public class GCParamDeviceBean {
    /**
     * Network link state: connection, mobile data, 4G and the three Wi-Fi flags.
     */
    private boolean isConnected;
    private boolean getMobileDataEnabled;
    private boolean isMobileData;
    private boolean is4G;
    private boolean getWifiEnabled;
    private boolean isWifiConnected;
    private boolean isWifiAvailable;
    /**
     * The carrier name and the network type are kept as text, not as codes.
     */
    private String getNetworkOperatorName;
    private String getNetworkType;
    /**
     * The device address plus the Wi-Fi address, gateway, netmask and server, each stored as text.
     */
    private String getIPAddress;
    private String getIpAddressByWifi;
    private String getGatewayByWifi;
    private String getNetMaskByWifi;
    private String getServerAddressByWifi;
    /**
     * Both the SDK version name and the SDK version code are stored as text.
     */
    private String getSDKVersionName;
    private String getSDKVersionCode;
    /**
     * Device identity: Android ID, manufacturer, model and supported ABIs, all as text.
     */
    private String getAndroidID;
    private String getManufacturer;
    private String getModel;
    private String getABIs;
    private boolean isPhone;
    private String getIMEI;
    private String getPhoneType;
    /**
     * Unlike isPhone and the other is-prefixed fields, this one holds a String.
     */
    private String isSimCardReady;
    private String getSimOperatorName;
    private String getSimOperatorByMnc;
    /**
     * The only field whose name has no get or is prefix.
     */
    private String gcDeviceId;

    /**
     * Setter names are set plus the field name with its first letter raised: field isConnected has
     * setIsConnected, and field getIMEI has setGetIMEI.
     */
    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setGetMobileDataEnabled(boolean getMobileDataEnabled) {
        this.getMobileDataEnabled = getMobileDataEnabled;
    }

    public void setIsMobileData(boolean isMobileData) {
        this.isMobileData = isMobileData;
    }

    public void setIs4G(boolean is4G) {
        this.is4G = is4G;
    }

    public void setGetWifiEnabled(boolean getWifiEnabled) {
        this.getWifiEnabled = getWifiEnabled;
    }

    public void setIsWifiConnected(boolean isWifiConnected) {
        this.isWifiConnected = isWifiConnected;
    }

    public void setIsWifiAvailable(boolean isWifiAvailable) {
        this.isWifiAvailable = isWifiAvailable;
    }

    public void setGetNetworkOperatorName(String getNetworkOperatorName) {
        this.getNetworkOperatorName = getNetworkOperatorName;
    }

    public void setGetNetworkType(String getNetworkType) {
        this.getNetworkType = getNetworkType;
    }

    public void setGetIPAddress(String getIPAddress) {
        this.getIPAddress = getIPAddress;
    }

    public void setGetIpAddressByWifi(String getIpAddressByWifi) {
        this.getIpAddressByWifi = getIpAddressByWifi;
    }

    public void setGetGatewayByWifi(String getGatewayByWifi) {
        this.getGatewayByWifi = getGatewayByWifi;
    }

    public void setGetNetMaskByWifi(String getNetMaskByWifi) {
        this.getNetMaskByWifi = getNetMaskByWifi;
    }

    public void setGetServerAddressByWifi(String getServerAddressByWifi) {
        this.getServerAddressByWifi = getServerAddressByWifi;
    }

    public void setGetSDKVersionName(String getSDKVersionName) {
        this.getSDKVersionName = getSDKVersionName;
    }

    public void setGetSDKVersionCode(String getSDKVersionCode) {
        this.getSDKVersionCode = getSDKVersionCode;
    }

    public void setGetAndroidID(String getAndroidID) {
        this.getAndroidID = getAndroidID;
    }

    public void setGetManufacturer(String getManufacturer) {
        this.getManufacturer = getManufacturer;
    }

    public void setGetModel(String getModel) {
        this.getModel = getModel;
    }

    public void setGetABIs(String getABIs) {
        this.getABIs = getABIs;
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public void setGetIMEI(String getIMEI) {
        this.getIMEI = getIMEI;
    }

    public void setGetPhoneType(String getPhoneType) {
        this.getPhoneType = getPhoneType;
    }

    public void setIsSimCardReady(String isSimCardReady) {
        this.isSimCardReady = isSimCardReady;
    }

    public void setGetSimOperatorName(String getSimOperatorName) {
        this.getSimOperatorName = getSimOperatorName;
    }

    public void setGetSimOperatorByMnc(String getSimOperatorByMnc) {
        this.getSimOperatorByMnc = getSimOperatorByMnc;
    }

    public void setGcDeviceId(String gcDeviceId) {
        this.gcDeviceId = gcDeviceId;
    }
}
