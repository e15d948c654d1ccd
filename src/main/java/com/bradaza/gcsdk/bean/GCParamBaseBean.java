/*
 * Carries the identifying fields shared by request parameter beans, and GCParamCrashBean inherits
 * them. Every field starts null and is read and written only through a plain getter and setter.
 */
package com.bradaza.gcsdk.bean;

public class GCParamBaseBean {

	private String gameId;
	private String channelId;
	/**
	 * The getter and setter names keep the underscores of this field name exactly.
	 */
	private String gcSdk_Lite_Version;
	private String deviceId;
	private String platType;

	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getGcSdk_Lite_Version() {
		return gcSdk_Lite_Version;
	}
	public void setGcSdk_Lite_Version(String gcSdk_Lite_Version) {
		this.gcSdk_Lite_Version = gcSdk_Lite_Version;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getPlatType() {
		return platType;
	}
	public void setPlatType(String platType) {
		this.platType = platType;
	}
}
