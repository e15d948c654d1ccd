/*
 * Collects a crash report with game, channel, session and device details, stores it through the
 * database writer thread, and queues an upload when logging is enabled in the SDK configuration.
 * The crash text, label and code come from the caller; everything else is read from global state
 * and device utilities at the moment of the call. The report is serialized to JSON once and saved
 * as a single crash log record. The insert is always queued before any upload request.
 */
package com.bradaza.gcsdk.presenter;

import com.bradaza.gcsdk.bean.GCParamCrashBean;
import com.bradaza.gcsdk.bean.GCParamDeviceBean;
import com.bradaza.gcsdk.bean.db.GCDbCrashLogBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.thread.GCSendLogThread;
import com.bradaza.gcsdk.thread.GCWriteDbThread;
import com.bradaza.gcsdk.utils.GCDeviceUtil;
import com.bradaza.gcsdk.utils.GCDisplayMetricsUtil;
import com.bradaza.gcsdk.utils.GCEmptyUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCPhoneUtil;

import java.util.Arrays;
import java.util.Date;

/**
 * 用户这里获取App的错误崩溃日志
 */

public class GCOCrashPresenter extends GCOBasePresenter {
	private static final int START_STACK_INDEX = 4;
	private static final int PRINT_STACK_COUTN = 2;

	public void handleCrashLog(int crashCode, String crash, String crashlabel) {
		GCParamCrashBean gcParamCrashBean = new GCParamCrashBean();
		// Empty crash text is stored as an empty string rather than left unset.
		if (GCEmptyUtil.isEmpty(crash)) {
			gcParamCrashBean.setCrashLog("");
		} else {
			gcParamCrashBean.setCrashLog(crash);
		}

		gcParamCrashBean.setPlatType(GCOSysConfig.PLATFORM_TYPE_NUM);
		gcParamCrashBean.setOptime_client(System.currentTimeMillis());
		// crashDate is the Date.toString text in the device's default time zone, while
		// optime_client holds the same moment as epoch milliseconds.
		gcParamCrashBean.setCrashDate(String.valueOf(new Date(System.currentTimeMillis())));
		gcParamCrashBean.setGameId(GCOGlobalConfig.getInstance().getGameId());
		gcParamCrashBean.setChannelId(GCOGlobalConfig.getInstance().getChannelId());
		gcParamCrashBean.setBrandType(GCDeviceUtil.getModel());
		gcParamCrashBean.setGameVersion(GCOGlobalGame.getInstance().getGameVersion());
		gcParamCrashBean.setManufacturer(GCDeviceUtil.getManufacturer());
		gcParamCrashBean.setDeviceId(GCDeviceHelper.getGCDeviceId());
		gcParamCrashBean.setOsVersion(GCDeviceUtil.getSDKVersionName());
		gcParamCrashBean.setResolution(GCDisplayMetricsUtil.getMetrics());
		// The network type and operator name appear both here and in the nested device bean.
		gcParamCrashBean.setNetenvir(GCNetworkUtil.getNetworkType().toString());
		gcParamCrashBean.setTelecomoper(GCNetworkUtil.getNetworkOperatorName());
		gcParamCrashBean.setCrashLabel(crashlabel);
		gcParamCrashBean.setCode(crashCode);
		gcParamCrashBean.setGcSdk_Lite_Version(GCOGlobalConfig.getInstance().getSdkVersion());
		gcParamCrashBean.setGcSessionId(GCOGlobalConfig.getInstance().getGcSessionId());

		// Snapshot of network and phone state attached to the report, with every value read at the
		// time of the crash.
		GCParamDeviceBean gcParamDeviceBean = new GCParamDeviceBean();
		gcParamDeviceBean.setIsConnected(GCNetworkUtil.isConnected());
		gcParamDeviceBean.setGetMobileDataEnabled(GCNetworkUtil.getMobileDataEnabled());
		gcParamDeviceBean.setIsMobileData(GCNetworkUtil.isMobileData());
		gcParamDeviceBean.setIs4G(GCNetworkUtil.is4G());
		gcParamDeviceBean.setGetWifiEnabled(GCNetworkUtil.getWifiEnabled());
		gcParamDeviceBean.setIsWifiConnected(GCNetworkUtil.isWifiConnected());
		gcParamDeviceBean.setIsWifiAvailable(GCNetworkUtil.isWifiAvailable());
		gcParamDeviceBean.setGetNetworkOperatorName(GCNetworkUtil.getNetworkOperatorName());
		gcParamDeviceBean.setGetNetworkType(GCNetworkUtil.getNetworkType().toString());
		gcParamDeviceBean.setGetIPAddress(GCNetworkUtil.getIPAddress(true));
		gcParamDeviceBean.setGetIpAddressByWifi(GCNetworkUtil.getIpAddressByWifi());
		gcParamDeviceBean.setGetGatewayByWifi(GCNetworkUtil.getGatewayByWifi());
		gcParamDeviceBean.setGetNetMaskByWifi(GCNetworkUtil.getNetMaskByWifi());
		gcParamDeviceBean.setGetServerAddressByWifi(GCNetworkUtil.getServerAddressByWifi());
		gcParamDeviceBean.setGetSDKVersionName(GCDeviceUtil.getSDKVersionName());
		gcParamDeviceBean.setGetSDKVersionCode(String.valueOf(GCDeviceUtil.getSDKVersionCode()));
		gcParamDeviceBean.setGetAndroidID(GCDeviceUtil.getAndroidID());
		gcParamDeviceBean.setGetManufacturer(GCDeviceUtil.getManufacturer());
		gcParamDeviceBean.setGetModel(GCDeviceUtil.getModel());
		// The ABIs are stored as the List text form, a bracketed comma-separated list.
		gcParamDeviceBean.setGetABIs(String.valueOf(Arrays.asList(GCDeviceUtil.getABIs())));
		gcParamDeviceBean.setIsPhone(GCPhoneUtil.isPhone());
		gcParamDeviceBean.setGetIMEI(GCDeviceHelper.getGCImei());
		gcParamDeviceBean.setGetPhoneType(String.valueOf(GCPhoneUtil.getPhoneType()));
		gcParamDeviceBean.setIsSimCardReady(String.valueOf(GCPhoneUtil.isSimCardReady()));
		gcParamDeviceBean.setGetSimOperatorName(GCPhoneUtil.getSimOperatorName());
		gcParamDeviceBean.setGetSimOperatorByMnc(GCPhoneUtil.getSimOperatorByMnc());
		gcParamDeviceBean.setGcDeviceId(GCDeviceHelper.getGCDeviceId());

		gcParamCrashBean.setDeviceBean(gcParamDeviceBean);

		GCDbCrashLogBean gcDbCrashLogBean = new GCDbCrashLogBean();
		// The whole report, including the nested device bean, is stored as one Gson JSON string.
		gcDbCrashLogBean.setData(GCGsonHelper.gson().toJson(gcParamCrashBean));

		GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
		// The record goes to the writer thread's queue as an insert, so this method returns
		// without waiting for the database.
		gcDbThreadBean.setActionType(GCOSysConfig.SQLITE_ACTION_INSERT);
		gcDbThreadBean.setGcDbBaseBean(gcDbCrashLogBean);
		GCWriteDbThread.getInstance().addEnqueue(gcDbThreadBean);

		//崩溃日志先写入数据库，如果日志开关打开，则加入上传队列
		if (GCOGlobalConfig.getInstance().getGcoSdkConfigBean() != null && GCOSysConfig.CONFIG_SWITCH_ON.equals(GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableLog())) {
			GCSendLogThread.getInstance().addEnqueue(GCOSysConfig.SEND_LOG_TYPE_CRASH);
		}
	}
}
