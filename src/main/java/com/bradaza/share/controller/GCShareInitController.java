/*
 * Builds the list of usable share channels by setting up four platforms in a fixed order: DouYin,
 * WeChat, Tencent QQ, then Sina Weibo. Each platform's init method checks the share config JSON in
 * GCShareConfig for that platform's key. It creates the SDK client objects (TikTok API, IWXAPI,
 * Tencent, WbShareHandler) and stores them in GCShareGlobalConfig, where the per-platform share
 * controllers read them. A ShareBean is added to the channel list only when the platform is both
 * configured and installed. A context must already be stored in GCShareGlobalConfig before
 * InitShareSDK runs.
 */
package com.bradaza.share.controller;

import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.bytedance.sdk.open.aweme.impl.TikTokOpenApiFactory;
import com.bradaza.share.bean.ShareBean;
import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareConfig;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.receiver.WeChatRegisteReceiver;
import com.bradaza.share.utils.GCShareLogUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GCShareInitController {

    /**
     * Created lazily on the first getInstance call and then kept; the private constructor makes
     * this the only instance.
     */
    private static GCShareInitController INST;
    public static GCShareInitController getInstance() {
        if(INST==null){
            INST = new GCShareInitController();
        }
        return INST;
    }
    private GCShareInitController(){}

    /**
     * 初始化分享SDK
     */
    void InitShareSDK() {
        // Each init method builds a ShareBean but adds it only when the key is configured and the
        // app is installed, so the list holds installed channels in the call order DouYin, WeChat,
        // Tencent, Sina.
        ArrayList<ShareBean> shareChannels = new ArrayList<>();
        initTiktok(shareChannels);
        initWeChat(shareChannels);
        initTencent(shareChannels);
        initSina(shareChannels);
        // Replaces the global channel list wholesale; an empty list means no platform was both
        // configured and installed.
        GCShareGlobalConfig.getInstance().setShareChannels(shareChannels);
    }

    private void initSina(List<ShareBean>shareChannels){
        try{
            ShareBean shareBean = new ShareBean();
            shareBean.setAppName("Sina");
            // Only the key's presence is tested here, so an empty value still marks the channel as
            // applied.
            if (GCShareConfig.getInstance().getShareParam().has("channel_wbShareAppKey")) {
                shareBean.setChannelApplied(true);
                GCShareLogUtil.d("Weibo:"+WbSdk.isWbInstall(GCShareGlobalConfig.getInstance().getContext()));
                if (WbSdk.isWbInstall(GCShareGlobalConfig.getInstance().getContext())) {
                    shareBean.setAppInstalled(true);
                    // The bean is added before the SDK is set up, and initSinaShare catches its
                    // own errors, so Sina can be listed even if its handler was never created.
                    shareChannels.add(shareBean);
                    initSinaShare(GCShareConfig.getInstance().getShareParam());
                }else{
                    shareBean.setAppInstalled(false);
                }
            }else{
                shareBean.setChannelApplied(false);
            }
        } catch (Exception e) {
            GCShareLogUtil.e(e);
        }
    }

    private void initTencent(List<ShareBean>shareChannels) {
        try{
            ShareBean shareBean = new ShareBean();
            shareBean.setAppName("Tencent");
            if (GCShareConfig.getInstance().getShareParam().has("channel_qqShareAppId")) {
                shareBean.setChannelApplied(true);
                // Installation is detected by scanning installed packages, because no QQ client
                // object exists yet at this point.
                if (isQQClientInstalled()) {
                    shareBean.setAppInstalled(true);
                    shareChannels.add(shareBean);
                    // Runs only when QQ is installed, so otherwise the Tencent instance stays
                    // unset and TencentShareController reports failure.
                    initTencentShare(GCShareConfig.getInstance().getShareParam());
                }else{
                    shareBean.setAppInstalled(false);
                }
            }else{
                shareBean.setChannelApplied(false);
            }
        } catch (Exception e) {
            GCShareLogUtil.e(e);
        }
    }

    private void initWeChat(List<ShareBean>shareChannels) {
        try{
            ShareBean shareBean = new ShareBean();
            shareBean.setAppName("WeChat");
            if (GCShareConfig.getInstance().getShareParam().has("channel_wxShareAppId")) {
                shareBean.setChannelApplied(true);
                String appId = GCShareConfig.getInstance().getShareParam().getString("channel_wxShareAppId");
                // The WeChat API object must exist before the install check because
                // isWXAppInstalled is asked on it, so it is stored globally even when WeChat turns
                // out to be missing.
                GCShareGlobalConfig.getInstance().setIWXAPI(WXAPIFactory.createWXAPI(GCShareGlobalConfig.getInstance().getContext().getApplicationContext(), appId,
                        true));
                if (GCShareGlobalConfig.getInstance().getIWXAPI().isWXAppInstalled()) {
                    shareBean.setAppInstalled(true);
                    shareChannels.add(shareBean);
                    // Only an installed WeChat gets the refresh receiver registered.
                    initWeChatShare();
                }else{
                    shareBean.setAppInstalled(false);
                }
            }else{
                shareBean.setChannelApplied(false);
            }
        } catch (JSONException e) {
            GCShareLogUtil.e(e);
        }
    }

    private void initTiktok(List<ShareBean>shareChannels){
        try{
            ShareBean shareBean = new ShareBean();
            shareBean.setAppName("DouYin");
            if (GCShareConfig.getInstance().getShareParam().has("channel_dyShareClientId")) {
                shareBean.setChannelApplied(true);
                // Unlike the other platforms, the DouYin SDK is initialised and its API object
                // created before the install check, so both exist even when the app is absent.
                initTiktokShare(GCShareConfig.getInstance().getShareParam());
                GCShareGlobalConfig.getInstance().setTiktokOpenApi(TikTokOpenApiFactory.create(GCShareGlobalConfig.getInstance().getContext()));
                if (GCShareGlobalConfig.getInstance().getTiktokOpenApi().isAppInstalled(1)) {
                    shareBean.setAppInstalled(true);
                    shareChannels.add(shareBean);
                }else{
                    shareBean.setAppInstalled(false);
                }
            }else{
                shareBean.setChannelApplied(false);
            }
        } catch (Exception e) {
            GCShareLogUtil.e(e);
        }
    }


    private void initSinaShare(JSONObject param){
        GCShareLogUtil.d("initSinaShare");

        try{
            // All three Weibo keys are read with getString, so a missing redirect URL or scope
            // throws, the catch below logs it, and WbSdk.install and the handler are skipped.
            String appKey = param.getString("channel_wbShareAppKey");
            String redirectUrl = param.getString("channel_wbShareRedirectUrl");
            String scope = param.getString("channel_wbShareScope");
            // 1. 初始化微博的分享SDK
            WbSdk.install(GCShareGlobalConfig.getInstance().getContext(),new AuthInfo(GCShareGlobalConfig.getInstance().getContext(),appKey,redirectUrl,scope));
            GCShareGlobalConfig.getInstance().setWbShareHandler(new WbShareHandler(GCShareGlobalConfig.getInstance().getContext()));
            // This registered handler is the one SinaShareController uses for every Weibo share.
            GCShareGlobalConfig.getInstance().getWbShareHandler().registerApp();
        } catch (Exception e) {
            GCShareLogUtil.e(e);
        }
    }

    private void initWeChatShare() {
        // 1. 初始化微信的分享SDK
        //SDK 和微信终端版本通信服务注册
        WeChatRegisteReceiver weChatRegisteReceiver = new WeChatRegisteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Registered on the global context; storing the receiver in GCShareGlobalConfig keeps this
        // instance reachable after the method returns.
        GCShareGlobalConfig.getInstance().getContext().registerReceiver(weChatRegisteReceiver, intentFilter);
        GCShareGlobalConfig.getInstance().setReceiver(weChatRegisteReceiver);
    }

    private void initTiktokShare(JSONObject param) {
        GCShareLogUtil.d("initTiktokShare");
        // Stays null only when getString throws.
        String clientKey = null;
        try {
            clientKey = param.getString("channel_dyShareClientId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (clientKey != null) {
            // There are three outcomes. An empty key reports a DouYin failure through the callback
            // (or just logs when none is set) and skips SDK init. A non-empty key initialises the
            // SDK. A null key from a failed read still calls init, with null.
            if ("".equals(clientKey)) {
                if (GCShareCallback.getInstance().getInterfaceCallback() == null) {
                    GCShareLogUtil.d("Share callback is null");
                } else {
                    GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_DOUYIN);
                }
            } else {
                TikTokOpenApiFactory.init(new BDOpenConfig(clientKey));
            }
        }else{
            TikTokOpenApiFactory.init(new BDOpenConfig(clientKey));
        }
    }

    private void initTencentShare(JSONObject param) {
        try{
            String qqShareAppId = param.getString("channel_qqShareAppId");
            // An empty app ID leaves the Tencent instance unset and reports a Tencent failure if a
            // callback is registered; any non-empty ID creates the instance.
            if (qqShareAppId != null && "".equals(qqShareAppId)) {
                if (GCShareCallback.getInstance().getInterfaceCallback() == null) {
                    GCShareLogUtil.d("Share callback is null");
                } else {
                    GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_TENCENT);
                }
            }
            else {
                // Uses the application context, which lives as long as the process, rather than
                // the stored context itself.
                GCShareGlobalConfig.getInstance().setTencent(Tencent.createInstance(qqShareAppId, GCShareGlobalConfig.getInstance().getContext().getApplicationContext()));
            }
        } catch (JSONException e) {
            GCShareLogUtil.e(e);
        }
    }

    /**
     * 判断 qq 是否可用;
     */
    private boolean isQQClientInstalled() {
        PackageManager pm = GCShareGlobalConfig.getInstance().getContext().getPackageManager();
        // Flag 0 asks for basic package info only. The package name is compared
        // case-insensitively, and a null list counts as not installed.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        if (installedPackages != null) {
            for (PackageInfo pi : installedPackages) {
                if ("com.tencent.mobileqq".equalsIgnoreCase(pi.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
