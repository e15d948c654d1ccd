/*
 * Singleton listener given to the Weibo SDK that forwards each share result to GCShareCallback
 * under the sina channel; a failure carries the default code 1 and no reason, since this callback
 * receives none.
 */
package com.bradaza.share.callback;

import com.bradaza.share.config.GCShareConfig;
import com.sina.weibo.sdk.share.WbShareCallback;

public class SinaShareCallback implements WbShareCallback {
    private static SinaShareCallback INST;

    public static SinaShareCallback getInstance() {
        if (INST == null) {
            INST = new SinaShareCallback();
        }

        return INST;
    }

    private SinaShareCallback() {

    }

    @Override
    public void onWbShareSuccess() {
        GCShareCallback.getInstance().onSuccess(GCShareConfig.CHANNEL_SINA);
    }

    @Override
    public void onWbShareCancel() {
        GCShareCallback.getInstance().onCancel(GCShareConfig.CHANNEL_SINA);
    }

    @Override
    public void onWbShareFail() {
        GCShareCallback.getInstance().onFailed(GCShareConfig.CHANNEL_SINA);
    }

}
