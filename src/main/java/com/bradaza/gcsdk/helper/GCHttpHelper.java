/*
 * Wraps one shared OkHttp client for the SDK's network traffic: blocking GET and POST return body
 * text or an empty string, while asynchronous GET and POST report through GCOHttpResultCallback.
 * Each asynchronous request stores its attempt number in the request tag. On a transport failure,
 * onFailure rebuilds the request with the number raised by one until it reaches _retryTimesLimit,
 * then reports a network error. The POST path adds game version, device id and package signature
 * headers and decodes the reply with the caller's key. Cookies are kept per host in
 * GCLibSaveDataUtils, so later requests to that host send them back.
 */
package com.bradaza.gcsdk.helper;

import com.bradaza.gcframewroklib.GCLibSaveDataUtils;
import com.bradaza.gcsdk.callback.GCOHttpResultCallback;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.official.utils.GCJsonCheckUtil;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCMessageUtil;
import com.bradaza.gcsdk.utils.GCParamsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GCHttpHelper {
    /**
     * Created lazily by getInstance; all callers share its client, cookie store and dispatcher
     * limits.
     */
    private static GCHttpHelper instance = null;
    private OkHttpClient _okHttpClient;
    /**
     * With a limit of 2 the tag runs 0, 1, 2, so a failing request is sent three times before the
     * callback gets NETWORK_ERROR.
     */
    private int _retryTimesLimit = 2;

    GCHttpHelper() {
        // Connect waits at most 5 seconds, and write and read 10 seconds each. A timeout surfaces
        // as an IOException and so enters the retry path in the async methods.
        _okHttpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Cookies are stored under the host name only, so every path and port on
                        // that host shares one list.
                        GCLibSaveDataUtils.getSaveCookieData().put(url.host(), cookies);
                    }
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = GCLibSaveDataUtils.getSaveCookieData().get(url.host());
                        // OkHttp needs a non-null list, so an empty one is returned when nothing
                        // is saved for the host.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).build();
        //每个主机最多10个请求，最多64个请求
        _okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        _okHttpClient.dispatcher().setMaxRequests(64);
    }

    public static GCHttpHelper getInstance() {
        // The outer lock already covers the null check, so concurrent first callers still get one
        // instance.
        synchronized (GCHttpHelper.class) {
            if (instance == null) {
                synchronized (GCHttpHelper.class) {
                    if (instance == null) {
                        instance = new GCHttpHelper();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread until the body is read, so it cannot run on Android's main thread.
     * Any IOException is logged and sent as crash text, and the caller sees only an empty string,
     * which is also what an empty body returns.
     */
    public String postByteData(String uri, byte[] parameters) {
        MediaType OCTET_STREAM = MediaType.parse("application/octet-stream; charset=utf-8");
        RequestBody requestBody = RequestBody.create(OCTET_STREAM, parameters);
        Request request = new Request.Builder()
                .url(uri)
                .post(requestBody)
                .build();
        Call call = _okHttpClient.newCall(request);
        try {
            return call.execute().body().string();
        } catch (IOException e) {
            GCLogUtil.e(e);
            GCErrorLogHelper.sendCrashLog(GCMessageUtil.getStackTrace(e));
            return "";
        }
    }

    /**
     * Has the same blocking contract as postByteData: it returns the body text on success and ""
     * on an IOException. The status code is not checked, so an error page body is returned as is.
     */
    public String getData(String uri) {
        Request request = new Request.Builder()
                .url(uri)
                .build();
        Call call = _okHttpClient.newCall(request);
        try {
            return call.execute().body().string();
        } catch (IOException e) {
            GCLogUtil.e(e);
            GCErrorLogHelper.sendCrashLog(GCMessageUtil.getStackTrace(e));
            return "";
        }
    }

    /**
     * Callbacks arrive on OkHttp worker threads, not the main thread. Tag 0 marks the first
     * attempt for the retry counter in onFailure.
     */
    public void asyncGetJsonData(String uri, GCOHttpResultCallback callback) {
        Request request = new Request.Builder()
                .url(uri)
                .tag(0)
                .build();
        _okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The tag is the Integer attempt count set when the request was built; unboxing it
                // relies on every request here carrying one.
                int retryTimes = (int) call.request().tag();
                if (retryTimes < _retryTimesLimit) {
                    Request request = new Request.Builder()
                            .url(uri)
                            .tag(retryTimes + 1)
                            .build();
                    // Re-enqueuing this same Callback reuses its counting logic, while the new
                    // request carries a tag one higher.
                    _okHttpClient.newCall(request).enqueue(this);
                } else {
                    callback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.NETWORK_ERROR_CODE, GCOCodeMsgConfig.NETWORK_ERROR_MSG));
                    GCLogUtil.e(e);
                    GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_ERROR_CODE, GCMessageUtil.getStackTrace(e) + "|" + GCOCodeMsgConfig.NETWORK_ERROR_MSG);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GCLogUtil.d(response);
                // Only status 200 counts as success; other 2xx codes such as 204 take the error
                // branch.
                if (response.code() == 200) {
                    String resultData = "";
                    try {
                        resultData = response.body().string();
                    } catch (IOException e) {
                        GCLogUtil.eTag(GCOSysConfig.TAG, e);
                        callback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_PARSE_ERROR_CODE, GCOCodeMsgConfig.RESULT_PARSE_MSG));
                        return;
                    }
                    // The length check sends an empty body to RESULT_EMPTY instead of onSuccess;
                    // this GET path sends no error log for it.
                    if (resultData != "" && resultData.length() > 0) {
                        callback.onSuccess(resultData);
                    } else {
                        callback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_EMPTY_ERROR_CODE, GCOCodeMsgConfig.RESULT_EMPTY_MSG));
                    }
                } else {
                    // Example: a 404 with message Not Found gives "404|Not Found|" followed by the
                    // uri.
                    String errorMsg = response.code() + "|" + response.message() + "|" + uri;
                    GCLogUtil.vTag(GCOSysConfig.TAG, errorMsg);
                    // The body is not read on this branch, so the response is closed here; code()
                    // stays readable afterwards for the callback.
                    response.close();
                    callback.onFailed(GCMessageUtil.echoString(response.code(), GCOCodeMsgConfig.NETWORK_RESULT_ERROR_MSG));
                    GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_RESPONSE_CODE_ERROR, errorMsg);
                }
            }
        });
    }

    /**
     * Sends bytes with three identifying headers and decodes a 200 body with key before validating
     * it. When isLog is true, failures still reach callback but are never passed to
     * GCErrorLogHelper.
     */
    public void asyncPostByteData(String uri, byte[] parameters, String key, boolean isLog, GCOHttpResultCallback callback) {
        if (uri == null || uri.length() == 0) {
            // A null or empty uri fails at once through the callback, and no request is built.
            callback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.URL_NULL_CODE, GCOCodeMsgConfig.URL_NULL_MSG));
            GCLogUtil.e(GCOCodeMsgConfig.URL_NULL_MSG);
            if (!isLog) {
                GCErrorLogHelper.sendErrorLog(GCOCodeConfig.URL_NULL_CODE, GCOCodeMsgConfig.URL_NULL_MSG);
            }
        } else {
            MediaType OCTET_STREAM = MediaType.parse("application/octet-stream; charset=utf-8");
            // The body is built from the byte array once and reused by every retry.
            RequestBody body = RequestBody.create(OCTET_STREAM, parameters);
            Call call = null;
            Request request;
            try {
                Request.Builder requestBuilder = new Request.Builder()
                        .url(uri)
                        .tag(0)
                        .post(body);
                // The first getGCDeviceId call may read or write files, and here it runs on the
                // calling thread.
                requestBuilder.addHeader("gameVersion", GCOGlobalGame.getInstance().getGameVersion());
                requestBuilder.addHeader("deviceId", GCDeviceHelper.getGCDeviceId());
                requestBuilder.addHeader("packageSign", GCPackageHelper.getPackageSignMD5(GCOGlobalConfig.getInstance().getActivityContext()));
                request = requestBuilder.build();
                call = _okHttpClient.newCall(request);
            } catch (Exception e) {
                GCLogUtil.d(e);
                callback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.NETWORK_ERROR_CODE, GCOCodeMsgConfig.NETWORK_ERROR_MSG));
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    int retryTimes = (int) call.request().tag();
                    if (retryTimes < _retryTimesLimit) {
                        Request.Builder requestBuilder = new Request.Builder()
                                .url(uri)
                                .tag(retryTimes + 1)
                                .post(body);
                        // Headers are read again for each retry rather than copied from the failed
                        // request.
                        requestBuilder.addHeader("gameVersion", GCOGlobalGame.getInstance().getGameVersion());
                        requestBuilder.addHeader("deviceId", GCDeviceHelper.getGCDeviceId());
                        requestBuilder.addHeader("packageSign", GCPackageHelper.getPackageSignMD5(GCOGlobalConfig.getInstance().getActivityContext()));
                        Request request = requestBuilder.build();
                        _okHttpClient.newCall(request).enqueue(this);
                    } else {
                        callback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.NETWORK_ERROR_CODE, GCOCodeMsgConfig.NETWORK_ERROR_MSG));
                        GCLogUtil.e(e);
                        if (!isLog) {
                            GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_ERROR_CODE, GCMessageUtil.getStackTrace(e) + "|" + GCOCodeMsgConfig.NETWORK_ERROR_MSG);
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.code() == 200) {
                        String responseBody = "";
                        try {
                            responseBody = response.body().string();
                        } catch (IOException e) {
                            GCLogUtil.eTag(GCOSysConfig.TAG, e);
                            callback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_PARSE_ERROR_CODE, GCOCodeMsgConfig.RESULT_PARSE_MSG));
                            return;
                        }
                        if (responseBody != "" && responseBody.length() > 0) {
                            try {
                                // The raw body is decoded with the caller's key and counts as
                                // success only if the decoded text passes
                                // GCJsonCheckUtil.validate. A decode exception is also reported as
                                // RESULT_PARSE.
                                String decodedBody = GCParamsUtil.deParams(key, responseBody);
                                GCLogUtil.d(decodedBody);
                                if (GCJsonCheckUtil.validate(decodedBody)) {
                                    callback.onSuccess(decodedBody);
                                } else {
                                    callback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_PARSE_ERROR_CODE, GCOCodeMsgConfig.RESULT_PARSE_MSG));
                                    if (!isLog) {
                                        // The crash text carries the still-encoded response body,
                                        // labelled requestBody, and the uri.
                                        GCErrorLogHelper.sendCrashLog("requestBody:" + responseBody + "|" + uri);
                                    }
                                }
                            } catch (Exception e) {
                                callback.onFailed(GCMessageUtil.echoString(GCOCodeConfig.RESULT_PARSE_ERROR_CODE, GCOCodeMsgConfig.RESULT_PARSE_MSG));
                                e.printStackTrace();
                                if (!isLog) {
                                    GCErrorLogHelper.sendCrashLog(GCMessageUtil.getStackTrace(e) + "|requestBody:" + responseBody + "|" + uri);
                                }
                            }
                        } else {
                            String resultEmptyMsg = GCMessageUtil.echoString(GCOCodeConfig.RESULT_EMPTY_ERROR_CODE, GCOCodeMsgConfig.RESULT_EMPTY_MSG);
                            callback.onFailed(resultEmptyMsg);
                            // Unlike the GET path, an empty body here is also sent as an error log
                            // under NETWORK_RESPONSE_BODY_ERROR.
                            if (!isLog) {
                                GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_RESPONSE_BODY_ERROR, resultEmptyMsg);
                            }
                        }
                    } else {
                        String errorMsg = response.code() + "|" + response.message() + "|" + uri;
                        GCLogUtil.vTag(GCOSysConfig.TAG, errorMsg);
                        response.close();
                        callback.onFailed(GCMessageUtil.echoString(response.code(), GCOCodeMsgConfig.NETWORK_RESULT_ERROR_MSG));
                        if (!isLog) {
                            GCErrorLogHelper.sendErrorLog(GCOCodeConfig.NETWORK_RESPONSE_CODE_ERROR, errorMsg);
                        }
                    }
                }
            });
        }
    }

    public void asyncGetImages(String url, Callback callback) {
    }

    public void asyncUploadFile(String url, Callback callback) {
    }
}
