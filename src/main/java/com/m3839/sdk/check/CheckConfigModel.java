/*
 * Fetches the check config with a POST request and turns the raw reply into a CheckConfigResponse
 * for the presenter's listener. loadCheckConfig takes params and headers from RequestParams and
 * hands the reply to ConfigResponseListener. That listener calls the static handler for both a
 * live reply and a cached one. handler reports code -1 for an empty reply or any exception. For a
 * parsed reply it passes on the server's code and message.
 */
package com.m3839.sdk.check;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

import java.util.HashMap;

public final class CheckConfigModel extends AbstractModel<CheckPresenterInterface> implements CheckModelInterface {
    /**
     * Bound to the SDK API host when the model is constructed and reused for every request.
     */
    public HttpLoader httpLoader;

    public CheckConfigModel(CheckPresenterInterface presenter) {
        super(presenter);
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    @Override
    public void loadCheckConfig(OnRequestListener requestListener) {
        // This path must match the method string that RequestParams signs. If they differ, the
        // sign is computed for a different method.
        String url = "game/forceSdk/getCheckConfig";
        HashMap param = RequestParams.buildConfigParams();
        HashMap headers = RequestParams.buildHeaders();
        OnHttpRequestListener listener = new ConfigResponseListener(this, requestListener);

        httpLoader.requestPost(url, param, headers, listener);
    }

    public static void handler(CheckConfigModel model, String response, OnRequestListener listener) {
        if (TextUtils.isEmpty(response)) {
            if (null != listener) {
                listener.loadFailure(-1, CommonMananger.getInstance().getContext().getString(
                        R.string.hykb_common_server_exception));
            }
            return;
        }
        try {
            // Text that is not valid JSON throws here and ends in the catch, which reports -1 with
            // the exception message.
            JSONObject jsonObject = new JSONObject(response);
            CheckConfigResponse baseBean = new CheckConfigResponse();
            baseBean.setCode(jsonObject.optInt("code"));
            baseBean.setMsg(jsonObject.optString("msg"));

            LogUtils.i(model.TAG, "code:" + baseBean.getCode() + ":" + baseBean.getMsg());

            // The empty CheckConfig is attached before the code is checked. Only the 1000 branch
            // fills it and passes it on.
            CheckConfig data = new CheckConfig();
            baseBean.setData(data);

            JSONObject dataJson = jsonObject.optJSONObject("data");
            // Only code 1000 produces loadSuccess; any other code is the server's refusal.
            if (baseBean.getCode() == 1000) {
                // A missing "data" object makes dataJson null. parseJson then throws, and the
                // catch below reports -1.
                data.parseJson(dataJson);
                if (null != listener) {
                    listener.loadSuccess(baseBean);
                }
            } else if (null != listener) {
                listener.loadFailure(baseBean.getCode(), baseBean.getMsg());
            }
        } catch (Exception e) {
            if (null != listener) {
                listener.loadFailure(-1, e.getMessage());
            }
        }
    }

    /**
     * 供返回监听读取日志标签
     */
    public static String getTag(CheckConfigModel model) {
        return model.TAG;
    }

    /**
     * Returns the same value as getTag and is used for the log line on the error path.
     */
    public static String getErrorTag(CheckConfigModel model) {
        return model.TAG;
    }
}
