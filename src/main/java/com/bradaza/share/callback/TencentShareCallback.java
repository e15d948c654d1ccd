package com.bradaza.share.callback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Adapts QQ listener events to GCShareCallback under "tencent". The object passed to onComplete is
 * ignored.
 */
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

    @Override
    public void onComplete(Object o) {
        GCShareCallback.getInstance().onSuccess("tencent");
    }

    @Override
    public void onError(UiError uiError) {
        // The QQ error code and message become the reported code and failure reason.
        GCShareCallback.getInstance().onFailed(uiError.errorCode, uiError.errorMessage, "tencent");
    }

    @Override
    public void onCancel() {
        GCShareCallback.getInstance().onCancel("tencent");
    }

}
