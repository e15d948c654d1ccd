/*
 * Process-wide singleton that holds the platform SDK handles, the current Activity and the list of
 * candidate share channels, so controllers and callbacks can reach them without passing them
 * around. Setters store values as given and getters return them as-is, null until set.
 */
package com.bradaza.share.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bradaza.share.bean.ShareBean;
import com.bradaza.share.receiver.WeChatRegisteReceiver;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class GCShareGlobalConfig {
    private static GCShareGlobalConfig INST;
    private Activity mContext;
    private IWXAPI iwxapi; /// 微信API
    private WeChatRegisteReceiver receiver; /// 微信注册广播
    private Tencent tencent; /// 腾讯QQAPI
    private WbShareHandler wbShareHandler; /// 新浪微博API
    private TiktokOpenApi tiktokOpenApi; /// 抖音API
    /**
     * Starts empty; gcShare treats an empty list as having no supported channel and fails.
     */
    private List<ShareBean> shareChannels = new ArrayList<>(); /// 分享渠道

    public static synchronized GCShareGlobalConfig getInstance() {
        if (INST == null) {
            INST = new GCShareGlobalConfig();
        }

        return INST;
    }

    private GCShareGlobalConfig() {

    }

    public Activity getContext() {
        return mContext;
    }

    public void setContext(Context ctx) {
        // Casts to Activity, so passing a Context that is not an Activity throws
        // ClassCastException.
        mContext = (Activity)ctx;
    }

    public IWXAPI getIWXAPI() {
        return iwxapi;
    }

    public void setIWXAPI(IWXAPI iwxapi) {
        this.iwxapi = iwxapi;
    }

    public WeChatRegisteReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(WeChatRegisteReceiver receiver) {
        this.receiver = receiver;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public void setTencent(Tencent tencent) {
        this.tencent = tencent;
    }

    public WbShareHandler getWbShareHandler() {
        return wbShareHandler;
    }

    public void setWbShareHandler(WbShareHandler handler) {
        wbShareHandler = handler;
    }

    public TiktokOpenApi getTiktokOpenApi() {
        return tiktokOpenApi;
    }

    public void setTiktokOpenApi(TiktokOpenApi openApi) {
        tiktokOpenApi = openApi;
    }

    public List<ShareBean> getShareChannels() {
        // Returns the live list, so changes a caller makes are seen by every later reader.
        return shareChannels;
    }

    public void setShareChannels(List<ShareBean> channels) {
        shareChannels = channels;
    }

}
