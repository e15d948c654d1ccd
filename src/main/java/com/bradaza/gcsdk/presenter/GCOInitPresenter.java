/*
 * Prepares the SDK at startup. It loads the saved SDK version and session ID from shared
 * preferences into global config, stores the handler, records the game's version name, and then
 * opens the one-key login view. makePublicParams later reads the values stored here, so this
 * should run before any request.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.utils.GCSPUtil;
import com.bradaza.gcsdk.view.GCOOneKeyLoginView;

public class GCOInitPresenter extends GCOBasePresenter {
	protected static GCOInitPresenter Instance;

	public static GCOInitPresenter getInstance() {
		if (Instance == null) {
			Instance = new GCOInitPresenter();
		}
		return Instance;
	}

	/**
	 * 轻SDK初始化
	 */
	public void init(Activity activity, Handler handler , GCOCallback gcoCallback) {
		String sdkVersion = GCSPUtil.getInstance(GCOSysConfig.SP_KEY).getString(GCOSysConfig.SP_SDKVERSION);
        GCOGlobalConfig.getInstance().setSdkVersion(sdkVersion);//存储SDK版本
		String gcSessionId = GCSPUtil.getInstance(GCOSysConfig.SP_KEY).getString(GCOSysConfig.SP_GCSESSIONID);
        GCOGlobalConfig.getInstance().setGcSessionId(gcSessionId);
        GCOGlobalConfig.getInstance().setHandler(handler);

		PackageInfo packageInfo = null;
		try {
			// If the package cannot be found, the exception is only printed and the game version
			// stays unchanged.
			packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			String version = packageInfo.versionName;
            GCOGlobalGame.getInstance().setGameVersion(version);   //设置游戏版本
		}
		//初始化一键登录界面
		GCOOneKeyLoginView.getInstance().init(activity, gcoCallback);
	}
}
