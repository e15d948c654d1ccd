/*
 * Receives the HTTP result of the config request, keeps the last good reply as an offline copy,
 * and passes the text to CheckConfigModel.handler. On an error, the stored copy is used in place
 * of a live reply when one exists, so the check can still pass without a network. With no copy,
 * the error code and message go straight to the listener.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 配置接口返回监听
 */
public final class ConfigResponseListener implements OnHttpRequestListener {
    public final CheckConfigModel model;
    public final OnRequestListener listener;

    public ConfigResponseListener(CheckConfigModel model, OnRequestListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(String response) {
        LogUtils.i(CheckConfigModel.getTag(model), "check onResponseSuccess response:" + response);
        // Only a good reply (code 1000) is cached, so an error reply never replaces the offline one.
        try {
            if (new JSONObject(response).optInt("code") == 1000) {
                PreferencesUtils.saveOfflineAuxsCheck(response);
            }
        } catch (JSONException e) {
            // not JSON: nothing worth keeping
        }
        // handler parses the text again, so a reply that is not JSON still ends as a -1 failure.
        CheckConfigModel.handler(model, response, listener);
    }

    @Override
    public void onResponseError(int code, String message) {
        LogUtils.i(CheckConfigModel.getErrorTag(model), "check onResponseError code:" + code + ",msg:" + message);
        String offline = PreferencesUtils.getOfflineAuxsCheck();
        if (StringUtils.isEmpty(offline)) {
            if (null != listener) {
                listener.loadFailure(code, message);
            }
        } else {
            // Only code-1000 replies are saved, so the cached text takes handler's success path
            // unless it fails to parse.
            CheckConfigModel.handler(model, offline, listener);
        }
    }
}
