/*
 * Builds the header and body maps for the config request. The body carries gameId, the current
 * time in milliseconds, and a VerifyUtils sign over those values, a fixed access token, and the
 * request path. The time that is sent and the time that is signed are the same value.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class RequestParams {

    /**
     * 构建请求头数据
     */
    public static HashMap buildHeaders() {
        HashMap<String, String> header = new HashMap<>();
        header.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        header.put("sdkVersion", "1.0.5.0");
        GlobalManager.getInstance().handlerApiHeader(header);
        return header;
    }

    /**
     * 构建参数
     */
    public static HashMap buildConfigParams() {
        String gameId = CommonMananger.getInstance().getGameId();
        long time = System.currentTimeMillis();
        // The access token is part of the signed input but is not sent as a parameter.
        String accessToken = "0";
        String method = "game/forceSdk/getCheckConfig";
        String clientSecret = "YOUR_CLIENT_SECRET";
        String sign = VerifyUtils.getVerifySign(gameId, accessToken, method, String.valueOf(time), clientSecret);

        HashMap<String, Object> param = new HashMap<>();
        param.put("gameId", gameId);
        // Sent as a long but signed as its decimal string, for example 1700000000000 becomes
        // "1700000000000".
        param.put("time", time);
        param.put("sign", sign);

        return param;
    }
}
