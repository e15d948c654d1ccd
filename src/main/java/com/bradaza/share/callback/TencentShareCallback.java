/*
 * Singleton IUiListener for QQ shares that forwards each result to GCShareCallback under the
 * tencent channel.
 */
package com.bradaza.share.callback;

import com.bradaza.share.config.GCShareConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class TencentShareCallback implements IUiListener {
    private static TencentShareCallback INST;

    public static TencentShareCallback getInstance() {
        if (INST == null) {
            INST = new TencentShareCallback();
        }

        return INST;
    }

    private TencentShareCallback() {

    }

    /**
     * The response object is ignored; any completion is reported as code 0.
     */
    @Override
    public void onComplete(Object response) {
        GCShareCallback.getInstance().onSuccess(GCShareConfig.CHANNEL_TENCENT);
    }

    @Override
    public void onError(UiError uiError) {
        // The SDK's own error code and message are passed through, so the reported code can differ
        // from the default 1.
        GCShareCallback.getInstance().onFailed(uiError.errorCode, uiError.errorMessage, GCShareConfig.CHANNEL_TENCENT);
    }

    @Override
    public void onCancel() {
        GCShareCallback.getInstance().onCancel(GCShareConfig.CHANNEL_TENCENT);
    }

}
