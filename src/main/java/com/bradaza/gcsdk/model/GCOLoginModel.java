/*
 * Sends the login-related requests: quick, first-time, one-key and account login, binding a phone
 * to a guest, and guest registration. Every method follows one path. The caller's JsonObject is
 * serialized by the shared Gson helper and passed with GCOSysConfig.COMMUNICAT_KEY to
 * GCParamsUtil.enParams. The resulting bytes are posted asynchronously, with the flag false, to
 * that method's own GCUrlHelper endpoint. The server's success or failure text goes unchanged to
 * the caller's GCODataCallbackInterface, and since no state is kept between calls, the methods can
 * run in any order.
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
 * GCOLoginModel <br>
 * 功 能: 登录model <br>
 */
public class GCOLoginModel {
    /**
     * The private constructor leaves getInstance as the only way to obtain the object.
     */
    private GCOLoginModel() {
    }

    private static GCOLoginModel instance;

    /**
     * Lazily builds the single shared instance under the class lock, so concurrent first calls get
     * the same object.
     */
    public static synchronized GCOLoginModel getInstance() {
        if (instance == null) {
            synchronized (GCOLoginModel.class) {
                if (instance == null) {
                    instance = new GCOLoginModel();
                }
            }
        }
        return instance;
    }

    /**
     * 快速登陆
     *
     * @param map
     * @param gcDataCallbackInterface
     */
    public void sendQuickLoginRequest(JsonObject map, final GCODataCallbackInterface gcDataCallbackInterface) {
        // Serialization and conversion run on the calling thread before the asynchronous post
        // starts. Later changes to the map therefore do not affect this request.
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(map));
        // The quick-login endpoint gets false as the flag, like every request in this class.
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_QUICK_LOGIN_URL, params, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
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

    /**
     * 第一次登陆
     *
     * @param map
     * @param gcDataCallbackInterface
     */
    public void sendFirstLoginRequest(JsonObject map, final GCODataCallbackInterface gcDataCallbackInterface) {
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(map));
        // Same flow as quick login but aimed at the first-login endpoint; the caller's callback
        // receives the raw response text and must parse it itself.
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_FIRST_LOGIN_URL, params, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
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

    /**
     * 一键登陆
     *
     * @param map
     * @param gcDataCallbackInterface
     */
    public void sendOneKeyLoginRequest(JsonObject map, final GCODataCallbackInterface gcDataCallbackInterface) {
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(map));
        // Posts to the one-key login endpoint; failures reported by the HTTP helper arrive as the
        // failedJson string.
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_ONEKEY_LOGIN_URL, params, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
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

    /**
     * 游客绑定手机
     *
     * @param map
     * @param gcDataCallbackInterface
     */
    public void sendGuestBindingPhoneRequest(JsonObject map, final GCODataCallbackInterface gcDataCallbackInterface) {
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(map));
        // Binds a phone to a guest account through its own endpoint. This method does not check
        // which fields the map holds.
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_GUEST_BINDING_PHONE_URL, params, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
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

    /**
     * 账号登陆
     *
     * @param param
     * @param gcDataCallbackInterface
     */
    public void sendAccountLoginRequest(JsonObject param, final GCODataCallbackInterface gcDataCallbackInterface) {
        // The argument is named param here, but it is handled exactly as map is in the other
        // methods.
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(param));
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_ACCOUNT_LOGIN_URL, params, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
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

    /**
     * 游客注册
     *
     * @param param
     * @param gcDataCallbackInterface
     */
    public void sendGuestRegisterRequest(JsonObject param, final GCODataCallbackInterface gcDataCallbackInterface) {
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(param));
        // Guest registration uses its own URL, and its success and failure strings are relayed
        // unchanged, like those of the other requests.
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_GUEST_REGISTER_URL, params, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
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
