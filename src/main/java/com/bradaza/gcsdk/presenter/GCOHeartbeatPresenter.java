/*
 * Sends a status request for the last logged-in user and acts on the server's answer. heartbeat
 * builds the common parameters, adds the role, open ID and age from the stored login, and sends
 * them; if no login is stored, it sends nothing. A reply with errCode 0 is handled on the global
 * activity's UI thread. There, a logout flag triggers a data event, and the prompt mode chooses
 * between a dialog and a toast, with logout leading to an exit dialog or an app exit. Each shown
 * message whose key is not "none" is acknowledged with a second request whose result is ignored.
 */
package com.bradaza.gcsdk.presenter;

import android.content.Context;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.helper.GCSystemDialogHelper;
import com.bradaza.gcsdk.model.GCOHeartbeatCallbackModel;
import com.bradaza.gcsdk.model.GCOHeartbeatModel;
import com.bradaza.gcframework.utils.AppUtil;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳
 */

public class GCOHeartbeatPresenter extends GCOBasePresenter {

    /**
     * Shared instance created on first use and reused; it keeps no state between heartbeats.
     */
    protected static GCOHeartbeatPresenter Instance;

    public static GCOHeartbeatPresenter getInstance() {
        if (Instance == null) {
            Instance = new GCOHeartbeatPresenter();
        }
        return Instance;
    }

    /**
     * 心跳请求
     */
    public void heartbeat() {

        // The common parameters are built before the login check, so they are created even when
        // the heartbeat is skipped.
        JsonObject jsonObject = super.makePublicParams();
        GCOUserInfo gcoUserInfo = initLoginInfo(GCOGlobalConfig.getInstance().getActivityContext());
        if (gcoUserInfo == null) {
            return; // no one logged in: nothing to report
        }
        jsonObject.addProperty("roleId", GCOGlobalGame.getInstance().getRoleId());
        jsonObject.addProperty("gcOpenId", gcoUserInfo.getGcOpenId());
        jsonObject.addProperty("age", gcoUserInfo.getAge());

        GCOHeartbeatModel.getInstance().sendRequest(jsonObject, new GCODataCallbackInterface() {
            @Override
            public void onSuccess(String response) {
                final JsonObject reply = GCGsonHelper.gson().fromJson(response, JsonObject.class);
                // errCode is read on the calling thread, and any value other than 0 is dropped
                // without any UI.
                int errCode = reply.get("errCode").getAsInt();
                if (errCode == 0) {
                    GCOGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject jsonData = reply.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
                            // The five data fields are all read before any branch is taken, so
                            // each one is expected in the reply.
                            int logout = jsonData.get("logout").getAsInt();
                            int promptMode = jsonData.get("promptMode").getAsInt();
                            int limitMode = jsonData.get("limitMode").getAsInt();
                            String message = jsonData.get("message").getAsString();
                            String messageKey = jsonData.get("messageKey").getAsString();
                            //防沉迷发送数据
                            if (logout == 1){
                            	// limitMode is sent as eventValue01 and also picks eventValue02: 1
                            	// gives "a2", and any other value gives "b1".
                            	JsonObject event = new JsonObject();
                            	event.addProperty("eventValue01",limitMode);
                            	event.addProperty("eventValue02",limitMode == 1 ? "a2" : "b1");
								//数据上报
								GcFramework.getInstance().sdkDataEvent("c01006", "0", event.toString(), GCOGlobalGame.getInstance().getUserLevel(), GCOGlobalGame.getInstance().getVipLevel());
							}
                            // promptMode 1 shows a dialog: the exit dialog when logout is 1,
                            // otherwise a custom dialog with an empty title. Values other than 1
                            // and 2 show nothing and send no acknowledgment.
                            if (promptMode == 1) {
                                if (logout == 1) { //系统提示
                                    GCSystemDialogHelper.showSysteExitDialog(message);
                                } else { //普通游戏内提示
                                    GCSystemDialogHelper.showCustomDialog("", message);
                                }
                                // The acknowledgment carries only the message key, and both its
                                // success and its failure are ignored.
                                if (!"none".equals(messageKey)) {
                                    JsonObject jsonObjectMsg = new JsonObject();
                                    jsonObjectMsg.addProperty("messageKey", messageKey);
                                    GCOHeartbeatCallbackModel.getInstance().sendRequest(jsonObjectMsg, new GCODataCallbackInterface() {
                                        @Override
                                        public void onSuccess(String response) { }

                                        @Override
                                        public void onFailed(String errorMsg) { }
                                    });
                                }

                            } else if (promptMode == 2) { //弹出提示信息
                                Toast.makeText(GCOGlobalConfig.getInstance().getActivityContext(), message, Toast.LENGTH_LONG).show();
                                // In toast mode a logout calls exitApp right after the toast is
                                // shown, and the acknowledgment request is issued after that call.
                                if (logout == 1) {
                                    AppUtil.exitApp();
                                }
                                if (!"none".equals(messageKey)) {
                                    JsonObject jsonObjectMsg = new JsonObject();
                                    jsonObjectMsg.addProperty("messageKey", messageKey);
                                    GCOHeartbeatCallbackModel.getInstance().sendRequest(jsonObjectMsg, new GCODataCallbackInterface() {
                                        @Override
                                        public void onSuccess(String response) { }

                                        @Override
                                        public void onFailed(String errorMsg) { }
                                    });
                                }
                            }
                        }
                    });
                }
            }

            // A failed heartbeat is ignored with no log and no UI.
            @Override
            public void onFailed(String errorMsg) { }
        });
    }

    /**
     * Returns the stored login as a GCOUserInfo, or null when nothing is stored or the stored text
     * is not valid JSON.
     */
    private GCOUserInfo initLoginInfo(Context context) {
        String lastLoginInfo = GCOUserInfoUtil.getLastLoginInfo(context);
        if (lastLoginInfo.length() > 0) {
            try {
                return new GCOUserInfo(new JSONObject(lastLoginInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
