/*
 * Posts a heartbeat-callback request. The JSON map is logged, serialized, converted to bytes with
 * the communication key and sent asynchronously to the heartbeat-callback URL, and the result is
 * forwarded to the caller.
 */
package com.bradaza.gcsdk.model;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.callback.GCOHttpResultCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.helper.GCHttpHelper;
import com.bradaza.gcsdk.helper.GCUrlHelper;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCParamsUtil;

/**
 * GCOHeartbeatCallbackModel 心跳回调<br>
 * 功能：send<br>
 */
public class GCOHeartbeatCallbackModel {

    private static GCOHeartbeatCallbackModel instance;

    /**
     * Returns the one lazily created instance shared by all callers.
     */
    public static synchronized GCOHeartbeatCallbackModel getInstance() {
        if (instance == null) {
            synchronized (GCOHeartbeatCallbackModel.class) {
                if (instance == null) {
                    instance = new GCOHeartbeatCallbackModel();
                }
            }
        }
        return instance;
    }

    /**
     * 心跳
     *
     * @param map
     * @param gcDataCallbackInterface
     */
    public void sendRequest(JsonObject map, final GCODataCallbackInterface gcDataCallbackInterface) {
        // The map is logged before conversion, so the debug log shows the readable JSON rather
        // than the request bytes.
        GCLogUtil.d(map);
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(map));
        // Unlike the login, SMS and authentication models, this request passes true as the boolean
        // flag. Apart from the URL, it matches GCOHeartbeatModel.
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_HEARTBEATCALLBACK_URL, params, GCOSysConfig.COMMUNICAT_KEY, true, new GCOHttpResultCallback() {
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
