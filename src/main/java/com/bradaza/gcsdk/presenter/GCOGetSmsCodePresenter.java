/*
 * Requests an SMS verification code for a phone number and reports the outcome with a toast on the
 * given activity's UI thread.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.model.GCOGetSmsCodeModel;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.view.GCOBaseView;

/**
 * 获取短信验证码
 */

public class GCOGetSmsCodePresenter extends GCOBasePresenter {
    private GCOBaseView gcoBaseView;

    public GCOGetSmsCodePresenter(GCOBaseView gcoBaseView) {
        this.gcoBaseView = gcoBaseView;
    }

    /**
     * smsType goes to the model as a separate argument and is not added to the JSON body; only
     * phoneNum is added to the common parameters.
     */
    public void getSmsCode(final Activity context, String phoneNum, String smsType) {
        JsonObject jsonObject = super.makePublicParams();
        jsonObject.addProperty("phoneNum", phoneNum);
        GCOGetSmsCodeModel.getInstance().getSmsCodeRequest(jsonObject, smsType, new GCODataCallbackInterface() {
            @Override
            public void onSuccess(String dataJsonString) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject jsonData = GCGsonHelper.gson().fromJson(dataJsonString, JsonObject.class);
                        int errCode = jsonData.get("errCode").getAsInt();
                        String msg = jsonData.get(GCOSysConfig.HTTP_MSG).getAsString();
                        // On success the server message is replaced with a fixed confirmation
                        // text; for any other code the server's own message is shown.
                        if (errCode == 0) { // 发送成功
                            msg = "验证码已发送，请查收";
                        }
                        if (msg != null) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            @Override
            public void onFailed(String errorMsg) {
                // Network failures are logged and shown as a generic retry toast, with no result
                // passed back to the view.
                GCLogUtil.eTag(GCOSysConfig.TAG,errorMsg);
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
