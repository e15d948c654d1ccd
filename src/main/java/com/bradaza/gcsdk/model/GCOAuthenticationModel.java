/*
 * Sends a two-factor authentication request. The caller's JSON is serialized, turned into a byte
 * body with the communication key and posted asynchronously, and the outcome goes unchanged to the
 * caller's callback.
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
 * GCOAuthenticationModel <br>
 * 功 能: 双因认证model <br>
 */

public class GCOAuthenticationModel {
    private static GCOAuthenticationModel instance;

    /**
     * Lazily creates one shared instance; because the method is synchronized, concurrent first
     * calls see the same object.
     */
    public static synchronized GCOAuthenticationModel getInstance() {
        if (instance == null) {
            synchronized (GCOAuthenticationModel.class) {
                if (instance == null) {
                    instance = new GCOAuthenticationModel();
                }
            }
        }
        return instance;
    }

    public void getAuthenticationRequest(JsonObject map, final GCODataCallbackInterface gcDataCallbackInterface) {
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(map));
        // The boolean flag is false here, as in the login and SMS requests, while both heartbeat
        // models pass true.
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_AUTHENTICATION_URL, params, GCOSysConfig.COMMUNICAT_KEY, false, new GCOHttpResultCallback() {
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
