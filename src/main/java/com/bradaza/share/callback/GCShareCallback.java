/*
 * Turns share outcomes from the platform listeners and controllers into one JSON string and hands
 * it to a single host-supplied GCInterfaceCallback. The shorter overloads fill in default codes (0
 * for success, 2 for cancel, 1 for failure) and an empty reason before calling the full form.
 * setInterfaceCallback has to run before an outcome arrives, or the event is only logged and
 * dropped.
 */
package com.bradaza.share.callback;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.share.utils.GCShareLogUtil;

public class GCShareCallback {
    private static GCShareCallback INST;
    private GCInterfaceCallback interfaceCallback; // 接口回调
    /**
     * Three placeholders: integer code, message and shareType. For example, onSuccess("sina")
     * yields {"code":0,"message":"C:分享成功","data":{"shareType":"sina"}}.
     */
    private String FORMAT_MSG = "{\"code\":%d,\"message\":\"%s\",\"data\":{\"shareType\":\"%s\"}}"; // 消息格式

    /**
     * Lazily creates the one instance; synchronized so concurrent first calls cannot build two.
     */
    public static final synchronized GCShareCallback getInstance() {
        if (INST == null) {
            INST = new GCShareCallback();
        }
        return INST;
    }

    private GCShareCallback() {

    }

    /**
     * 设置接口回调
     * @param interfaceCallback 接口回调
     */
    public void setInterfaceCallback(GCInterfaceCallback interfaceCallback) {
        // Replaces any earlier callback, so only the most recently registered caller receives
        // later results.
        this.interfaceCallback = interfaceCallback;
    }

    /**
     * 获取接口回调
     * @return 回调
     */
    public GCInterfaceCallback getInterfaceCallback() {
        return interfaceCallback;
    }

    /**
     * 微博回调
     * @return 回调
     */
    public SinaShareCallback getSinaShareCallback() {
        return SinaShareCallback.getInstance();
    }

    /**
     * 腾讯回调
     * @return 回调
     */
    public TencentShareCallback getTencentShareCallback() {
        return TencentShareCallback.getInstance();
    }

    /**
     * 分享成功
     */
    public void onSuccess(String shareType) {
        onSuccess(0, shareType);
    }

    /**
     * 分享成功
     * @param code 状态码
     */
    public void onSuccess(int code, String shareType) {
        String message = String.format(FORMAT_MSG, code, "C:分享成功", shareType); // 拼接消息
        if (interfaceCallback != null) {
            interfaceCallback.onSuccess(message);
        } else {
            // With no callback registered, the result is lost apart from this log line.
            GCShareLogUtil.d("Callback is null");
        }
    }

    /**
     * 取消分享
     */
    public void onCancel(String shareType) {
        onCancel(2, shareType);
    }

    /**
     * 取消分享
     * @param code 状态码
     */
    public void onCancel(int code, String shareType) {
        String message = String.format(FORMAT_MSG, code, "C:取消分享", shareType);
        if (interfaceCallback != null) {
            interfaceCallback.onCancel(message);
        } else {
            GCShareLogUtil.d("Callback is null");
        }
    }

    /**
     * 分享失败
     */
    public void onFailed(String shareType) {
        onFailed(1, "", shareType);
    }

    /**
     * 分享失败
     * @param code 状态码
     */
    public void onFailed(int code, String shareType) {
        onFailed(code, "", shareType);
    }

    /**
     * 分享失败
     * @param message 失败原因
     */
    public void onFailed(String message, String shareType) {
        onFailed(1, message, shareType);
    }

    /**
     * 分享失败
     * @param code 状态码
     * @param message 失败原因
     */
    public void onFailed(int code, String message, String shareType) {
        // A null or empty reason gives just the base text; otherwise the reason follows a '|',
        // e.g. "timeout" becomes "C:分享失败|timeout".
        String msg = (null != message && !"".equals(message)) ? "C:分享失败|" + message : "C:分享失败";
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of
        // each quote is not doubled again; a reason such as a"b ends up as a\"b inside valid JSON.
        String msgFormat = String.format(FORMAT_MSG, code, msg.replace("\\", "\\\\").replace("\"", "\\\""), shareType);
        if (interfaceCallback != null) {
            interfaceCallback.onFailed(msgFormat);
        } else {
            GCShareLogUtil.d("Callback is null");
        }
    }

}
