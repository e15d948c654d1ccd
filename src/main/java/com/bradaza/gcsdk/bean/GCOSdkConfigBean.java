/*
 * Holds the SDK switches and service addresses as strings, each starting at a built-in default
 * until a setter replaces it. Every getter here except getEnableLocalLog removes all double-quote
 * characters before returning. A value stored as "1" with its quotes therefore reads back as 1.
 * Switches are plain text such as 0/1 or open/close, so callers compare them as strings.
 * GCOfficial.startPay reads getEnablePayCertification and getEnableCertification from the instance
 * that GCOGlobalConfig returns.
 */
package com.bradaza.gcsdk.bean;

public class GCOSdkConfigBean
{
	//渠道支持的支付方式
	private String payType = "[1]";
	//是否官方包：0-否，1-是
	private String isOfficial = "1";
	//是否开启日志：0-否，1-是
	private String enableLog = "1";
	//是否开启app功能：0-否，1-是
	private String enableApp = "1";
	//是否开启数据统计：0-否，1-是
	private String enableData = "1";
	//是否开启server功能：0-否，1-是
	private String enableServer = "1";
	//是否开启活动功能：0-否，1-是
	private String enableActivity = "0";
	//是否开启登录功能：0-否，1-是
	private String enableLogin = "1";
	//是否开启支付功能：0-否，1-是
	private String enablePay = "0";
	//是否开启实名认证弹框功能：open-开启，close-关闭
	private String enableCertification = "open";
	//数据统计上报地址
	private String dataUrl = "";
	//日志上报地址
	private String logUrl = "";
	//活动上报地址
	private String activeUrl = "";
	//官方sdk版本号
	private String sdkVersion = "";
	//server请求地址
	private String serverUrl = "";
	private String activeApiUrl = "";
	//web页面配置地址
	private String webUrl = "";
	/**
	 * getOssConfig removes every double quote in the value, including ones inside it, not only
	 * surrounding ones. For example, {"a":"b"} reads back as {a:b}.
	 */
	private String ossConfig = "";
	/**
	 * This class declares no setter for this field or for enablePayCertification, so within it
	 * they keep their defaults "0" and "1".
	 */
	private String enableOneKeyLogin = "0";
	/**
	 * startPay compares this value, with quotes removed, against GCOSysConfig.CONFIG_SWITCH_ON to
	 * decide whether an uncertified user must certify before paying.
	 */
	private String enablePayCertification = "1";
	//是否开启日志缓存：-1：关闭；1：开启
	private String enableLocalLog = "-1";
	//问题反馈界面地址
	private String questionUrl = "";

	private String certificationUrl = "";


	private String redeemCodeUrl = "";

	/**
	 * Setters accept null, but this getter and its siblings then throw NullPointerException
	 * because they call replace on the field.
	 */
	public String getIsOfficial() {
		return this.isOfficial.replace("\"", "");
	}

	public void setIsOfficial(String isOfficial) {
		this.isOfficial = isOfficial;
	}

	public String getEnableLog() {
		return this.enableLog.replace("\"", "");
	}

	public void setEnableLog(String enableLog) {
		this.enableLog = enableLog;
	}

	public String getEnableApp() {
		return this.enableApp.replace("\"", "");
	}

	public void setEnableApp(String enableApp) {
		this.enableApp = enableApp;
	}

	public String getEnableData() {
		return this.enableData.replace("\"", "");
	}

	public void setEnableData(String enableData) {
		this.enableData = enableData;
	}

	public String getEnableServer() {
		return this.enableServer.replace("\"", "");
	}

	public void setEnableServer(String enableServer) {
		this.enableServer = enableServer;
	}

	public String getEnableActivity() {
		return this.enableActivity.replace("\"", "");
	}

	public void setEnableActivity(String enableActivity) {
		this.enableActivity = enableActivity;
	}

	public String getEnableLogin() {
		return this.enableLogin.replace("\"", "");
	}

	public void setEnableLogin(String enableLogin) {
		this.enableLogin = enableLogin;
	}

	public String getEnablePay() {
		return this.enablePay.replace("\"", "");
	}

	public void setEnablePay(String enablePay) {
		this.enablePay = enablePay;
	}

	public String getEnableCertification() {
		return this.enableCertification.replace("\"", "");
	}

	public void setEnableCertification(String enableCertification) {
		this.enableCertification = enableCertification;
	}

	public String getDataUrl() {
		return this.dataUrl.replace("\"", "");
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	public String getLogUrl() {
		return this.logUrl.replace("\"", "");
	}

	public void setLogUrl(String logUrl) {
		this.logUrl = logUrl;
	}

	public String getActiveUrl() {
		return this.activeUrl.replace("\"", "");
	}

	public void setActiveUrl(String activeUrl) {
		this.activeUrl = activeUrl;
	}

	public String getSdkVersion() {
		return this.sdkVersion.replace("\"", "");
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getPayType() {
		return this.payType.replace("\"", "");
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getServerUrl() {
		return this.serverUrl.replace("\"", "");
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getActiveApiUrl() {
		return this.activeApiUrl.replace("\"", "");
	}

	public void setActiveApiUrl(String activeApiUrl) {
		this.activeApiUrl = activeApiUrl;
	}

	public String getWebUrl() {
		return this.webUrl.replace("\"", "");
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getOssConfig() {
		return this.ossConfig.replace("\"", "");
	}

	public void setOssConfig(String ossConfig) {
		this.ossConfig = ossConfig;
	}

	public String getEnableOneKeyLogin() {
		return this.enableOneKeyLogin.replace("\"", "");
	}

	/**
	 * Has no matching setter here, so it returns the default 1 unless the field is filled by other
	 * means.
	 */
	public String getEnablePayCertification() {
		return this.enablePayCertification.replace("\"", "");
	}

	/**
	 * Returns the raw value with any quotes kept; the default is -1.
	 */
	public String getEnableLocalLog() {
		return this.enableLocalLog;
	}

	public void setEnableLocalLog(String enableLocalLog) {
		this.enableLocalLog = enableLocalLog;
	}

	public String getQuestionUrl() {
		return this.questionUrl.replace("\"", "");
	}

	public void setQuestionUrl(String questionUrl) {
		this.questionUrl = questionUrl;
	}

	public String getCertificationUrl() {
		return this.certificationUrl.replace("\"", "");
	}

	public void setCertificationUrl(String certificationUrl) {
		this.certificationUrl = certificationUrl;
	}


	public String getRedeemCodeUrl() {
		return this.redeemCodeUrl.replace("\"", "");
	}

	public void setRedeemCodeUrl(String redeemCodeUrl) {
		this.redeemCodeUrl = redeemCodeUrl;
	}

}
