/*
 * Receives WeChat SDK callback intents for the WeChat share channel. onCreate passes the intent to
 * the IWXAPI held in GCShareGlobalConfig, which must have been set beforehand, and that API
 * dispatches to onReq or onResp here. onResp reports ERR_OK as success and any other code as
 * failure through GCShareCallback. It then closes the activity and unregisters the WeChat
 * receiver.
 */
package com.bradaza.golfclash.gc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.receiver.WeChatRegisteReceiver;
import com.bradaza.share.utils.GCShareLogUtil;
import com.bradaza.share.config.GCShareConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // With no IWXAPI registered, the intent is not handled. Failure is reported and
            // the activity closes.
            if (GCShareGlobalConfig.getInstance().getIWXAPI() == null) {
                GCShareLogUtil.d("IWXAPI is null");

                GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_WECHAT);
                finish();
                return;
            }
            GCShareGlobalConfig.getInstance().getIWXAPI().handleIntent(getIntent(), this);
        } catch (Exception e) {
            // An exception here closes the activity without calling GCShareCallback, so the caller
            // gets no result for this intent.
            GCShareLogUtil.e(e);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        GCShareLogUtil.d("onReq()");
        // Requests started from WeChat are not processed; the activity only closes.
        this.finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        GCShareLogUtil.d("onResp()");
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            GCShareLogUtil.d("ShareWXCallback");
            GCShareCallback.getInstance().onSuccess(baseResp.errCode, GCShareConfig.CHANNEL_WECHAT);
        } else {
            GCShareCallback.getInstance().onFailed(baseResp.errCode, GCShareConfig.CHANNEL_WECHAT);
        }
        this.finish();
        // Unregistered only after the share result has been delivered.
        WeChatRegisteReceiver.unregisterReceiver();
    }
}
