/*
 * Handles the callback intent that the TikTok/Douyin open SDK sends back to the app after a share.
 * onCreate builds a TiktokOpenApi and hands it the launching intent with this activity as the
 * event handler, so the SDK calls onReq, onResp or onErrorIntent here. onResp reports share
 * results to GCShareCallback under the Douyin channel. It then relaunches the game's main
 * activity, whose class name is read from manifest meta-data, and always finishes.
 */
package com.bradaza.golfclash.gc.bdopen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.impl.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bradaza.share.callback.GCShareCallback;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.utils.GCShareLogUtil;
import com.bradaza.share.config.GCShareConfig;

public class BdEntryActivity extends Activity implements BDApiEventHandler {
    TiktokOpenApi ttOpenApi;

    /**
     * Meta-data key in the application's manifest whose value is the fully qualified class name of
     * the game's main activity, looked up in onResp.
     */
    private String GAME_MAINACTIVITY = "Game_MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ttOpenApi = TikTokOpenApiFactory.create(this);
        // Passing this as handler routes the decoded result back into onReq, onResp or
        // onErrorIntent of this same activity.
        ttOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        GCShareLogUtil.d("onResp");
        // 4: share command response
        if (resp.getType() == 4) {
            Share.Response shareResp = (Share.Response) resp;
            // Only errorCode 0 counts as success; any other code is forwarded unchanged with the
            // failure callback.
            if (shareResp.errorCode == 0) {
                GCShareCallback.getInstance().onSuccess(GCShareConfig.CHANNEL_DOUYIN);
            } else {
                GCShareCallback.getInstance().onFailed(shareResp.errorCode, GCShareConfig.CHANNEL_DOUYIN);
            }
        }
        try {
            if(GCShareGlobalConfig.getInstance().getContext() != null){
                // Meta-data is read through the context held in GCShareGlobalConfig, not through
                // this activity, so the lookup depends on that context having been stored earlier.
                String mainActivityName = GCShareGlobalConfig.getInstance().getContext().getPackageManager().getApplicationInfo(GCShareGlobalConfig.getInstance().getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString(GAME_MAINACTIVITY);
                Class mainActivityClass = Class.forName(mainActivityName);
                Intent intent = new Intent(this,mainActivityClass);
                // Returns the user to the game after the share, whatever its outcome.
                startActivity(intent);
            }else{
                GCShareLogUtil.d("GameMainActivity context 为 null");
            }
        } catch (ClassNotFoundException e) {
            GCShareLogUtil.e(e);
        } catch (PackageManager.NameNotFoundException e) {
            GCShareLogUtil.e(e);
        } finally {
            // Also when the lookup above throws, so no blank screen stays open.
            this.finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        //错误回调
        GCShareLogUtil.d("onErrorIntent");
        // No error code is available for a malformed intent, so the channel-only failure overload
        // is used.
        GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_DOUYIN);
    }
}
