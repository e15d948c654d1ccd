/*
 * Requests an SMS verification code. It posts the caller's JSON to one of two endpoints, in the
 * byte form that GCParamsUtil.enParams produces with the communication key, and relays the
 * server's reply or failure text to the caller.
 */
package com.bradaza.gcsdk.model;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.callback.GCOHttpResultCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.helper.GCHttpHelper;
import com.bradaza.gcsdk.helper.GCUrlHelper;
import com.bradaza.gcsdk.utils.GCParamsUtil;

/**
 * GCOGetSmsCodeModel <br>
 * 功 能: model <br>
 */

public class GCOGetSmsCodeModel {
    private static GCOGetSmsCodeModel instance;

    public static synchronized GCOGetSmsCodeModel getInstance() {
        if (instance == null) {
            synchronized (GCOGetSmsCodeModel.class) {
                if (instance == null) {
                    instance = new GCOGetSmsCodeModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取验证码
     *
     * @param map                        参数
     * @param smsType                    验证码用途区分
     * @param gcDataCallbackInterface 回调
     */
    public void getSmsCodeRequest(JsonObject map, String smsType, final GCODataCallbackInterface gcDataCallbackInterface) {
        // Only an smsType equal to GCOSysConfig.SMS_BIND selects the bind endpoint, and any other
        // value, including null, uses the general code endpoint. Calling equals on the constant
        // keeps a null smsType from throwing.
        String smsUrl = GCOSysConfig.SMS_BIND.equals(smsType) ? GCUrlHelper.GET_SMS_CODE_BIND_URL : GCUrlHelper.GET_SMS_CODE_URL;
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(map));
        // Failure and success strings pass straight through to the caller's callback, and this
        // model keeps no state between calls.
        GCHttpHelper.getInstance().asyncPostByteData(smsUrl, params, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
            @Override
            public void onFailed(String failedJson) {
                gcDataCallbackInterface.onFailed(failedJson);
            }

            @Override
            public void onSuccess(String responseJson) {
                gcDataCallbackInterface.onSuccess(responseJson);
            }
        });
    }
}
