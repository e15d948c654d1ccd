/*
 * Sends a heartbeat request. The caller's JSON is logged, serialized with the shared Gson helper,
 * turned into bytes with the communication key and posted asynchronously to the heartbeat URL, and
 * the outcome is relayed back.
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
 * GCOHeartbeatModel <br>
 * 功能：心跳 <br>
 */
public class GCOHeartbeatModel {
    private static GCOHeartbeatModel instance;

    /**
     * Creates the single instance on first use; the method lock stops two threads from each
     * building one.
     */
    public static synchronized GCOHeartbeatModel getInstance() {
        if (instance == null) {
            synchronized (GCOHeartbeatModel.class) {
                if (instance == null) {
                    instance = new GCOHeartbeatModel();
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
        // Logs the readable map before it becomes the request body.
        GCLogUtil.d(map);
        byte[] params = GCParamsUtil.enParams(GCOSysConfig.COMMUNICAT_KEY, GCGsonHelper.gson().toJson(map));
        // Passes true as the flag, the same as the heartbeat-callback request, and forwards every
        // outcome unchanged to the caller's callback.
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_HEARTBEAT_URL, params, GCOSysConfig.COMMUNICAT_KEY, true, new GCOHttpResultCallback() {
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
