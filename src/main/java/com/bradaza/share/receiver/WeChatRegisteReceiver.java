/*
 * Handles a broadcast by registering the app id stored under "channel_wxShareAppId" in the share
 * parameters with the globally held IWXAPI. When the id is missing or empty, or no IWXAPI is held,
 * it logs and reports a WeChat failure through the shared callback. unregisterReceiver detaches
 * the receiver kept in the global config from the context kept there.
 */
package com.bradaza.share.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareConfig;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.utils.GCShareLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatRegisteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GCShareLogUtil.d("onReceive");
        JSONObject shareParam = GCShareConfig.getInstance().getShareParam();
        String WX_APP_ID = null;
        try {
            // A missing key throws JSONException, which is only logged, so WX_APP_ID stays null
            // and the else branch reports the failure.
            WX_APP_ID = shareParam.getString("channel_wxShareAppId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!"".equals(WX_APP_ID) && WX_APP_ID != null && GCShareGlobalConfig.getInstance().getIWXAPI() != null) {
            GCShareGlobalConfig.getInstance().getIWXAPI().registerApp(WX_APP_ID);
        } else {
            GCShareLogUtil.d("WX_APP_ID 为空");
            GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_WECHAT);
        }
    }

    public static void unregisterReceiver() {
        GCShareGlobalConfig.getInstance().getContext().unregisterReceiver(GCShareGlobalConfig.getInstance().getReceiver());
    }

}
