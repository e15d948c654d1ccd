/*
 * Extends the shared identifying fields with a single crash report. It adds the crash log, label
 * and date, a client time, device and network descriptions, the game version, a numeric code and a
 * nested GCParamDeviceBean. It is a plain mutable holder with no checks, and callers fill it
 * through its setters.
 */
package com.bradaza.gcsdk.bean;

public class GCParamCrashBean extends GCParamBaseBean {

	/**
	 * Only this field and code have initial values, so an unset session id reads as an empty
	 * string while the other string fields read as null.
	 */
	private String gcSessionId = "";
	private String crashDate;
	/**
	 * A primitive long, so an unset client time reads as 0 rather than null.
	 */
	private long optime_client;
	private String crashLog;
	private String brandType;
	private String osVersion;
	private String netenvir;
	private String telecomoper;
	private String resolution;
	private String gameVersion;
	/**
	 * Reads as 0 until setCode assigns another value.
	 */
	private int code = 0;
	private String crashLabel;
	private String manufacturer;

	/**
	 * Exposed through getDeviceBean and setDeviceBean, names that differ from this field's name.
	 */
	private GCParamDeviceBean gcParamDeviceBean;

	public String getBrandType() {
		return brandType;
	}

	public int getCode() {
		return code;
	}

	public String getCrashDate() {
		return crashDate;
	}

	public String getCrashLabel() {
		return crashLabel;
	}

	public String getCrashLog() {
		return crashLog;
	}

	public GCParamDeviceBean getDeviceBean() {
		return this.gcParamDeviceBean;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public String getGcSessionId() {
		return gcSessionId;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getNetenvir() {
		return netenvir;
	}

	public long getOptime_client() {
		return optime_client;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getResolution() {
		return resolution;
	}

	public String getTelecomoper() {
		return telecomoper;
	}

	/**
	 * Stores the given reference as is, so later changes to that device bean show through
	 * getDeviceBean.
	 */
	public void setDeviceBean(GCParamDeviceBean pb) {
		this.gcParamDeviceBean = pb;
	}

	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCrashDate(String crashDate) {
		this.crashDate = crashDate;
	}

	public void setCrashLabel(String crashLabel) {
		this.crashLabel = crashLabel;
	}

	public void setCrashLog(String crashLog) {
		this.crashLog = crashLog;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setGcSessionId(String gcSessionId) {
		this.gcSessionId = gcSessionId;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setNetenvir(String netenvir) {
		this.netenvir = netenvir;
	}

	public void setOptime_client(long optime_client) {
		this.optime_client = optime_client;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setTelecomoper(String telecomoper) {
		this.telecomoper = telecomoper;
	}
}
