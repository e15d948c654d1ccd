/*
 * Wraps one shared OkHttpClient for the channel code. The synchronous POST and GET return the raw
 * body text, and the asynchronous POST and GET report through a GCHttpResultCallback. The
 * asynchronous paths keep a retry count in each request's tag, starting at 0. After a failed
 * attempt they build a fresh request and enqueue it with the same callback, until the count
 * reaches _retryTimesLimit. A 200 response with a non-empty body goes to onSuccess only if
 * GCJsonCheckUtil.validate accepts it, and the encrypted variant first decrypts the body with
 * GCParamsUtil.deParams. Every other outcome goes to onFailed as a JSON error string built by
 * GCMessageUtil.
 */
package com.bradaza.official.utils;

import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframewroklib.GCLibSaveDataUtils;
import com.bradaza.official.GCChannelAccess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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
     * Created lazily by getInstance. The constructor is package-private, so code outside this
     * package can only reach the client through getInstance.
     */
    private static GCHttpHelper instance;
    /**
     * Every request shares this client, so they all share the cookie jar, the connection pool and
     * the dispatcher limits set in the constructor.
     */
    private OkHttpClient _okHttpClient;  //OkHttpClient单例
    /**
     * Counts retries, not attempts. With 2, a request that keeps failing with an IOException is
     * sent three times, with tags 0, 1 and 2, before onFailed is called.
     */
    private int _retryTimesLimit = 2;   //请求失败后，自动发起重试的最大次数
    /**
     * Log tag that the async response handlers pass to GCChannelLogUtil.eTag and vTag.
     */
    private String TAG = "GCChannelAccess";

    GCHttpHelper() {
        // The timeouts apply to each call. Every retry is a new call, so an async request that
        // times out on every attempt can take about three times these limits before onFailed runs.
        _okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {                   //按host保存并回填cookie
                    // Keyed by host only, so all ports and paths on one host share a single cookie
                    // list. The synchronized methods guard the map because OkHttp calls the jar
                    // from dispatcher threads as well as from callers using execute().
                    HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                        // Replaces the host's whole list with the cookies of the latest response
                        // instead of merging them with earlier ones.
                        cookieStore.put(httpUrl.host(), list);
                        // Hands over the whole map after every update, not just the cookies that
                        // changed.
                        GCLibSaveDataUtils.setSaveCookieData(cookieStore);
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        List<Cookie> cookies = cookieStore.get(httpUrl.host());
                        // Hosts with no saved cookies get an empty list, never null.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).build();

        // These limits only throttle enqueue()d calls; calls beyond them wait in the dispatcher
        // queue. The synchronous execute() paths are not counted against them.
        _okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        _okHttpClient.dispatcher().setMaxRequests(64);
    }


    /**
     * Both null checks run while holding the same class monitor, so only one instance is ever
     * created, and every call takes the lock.
     */
    public static GCHttpHelper getInstance() {
        synchronized (GCHttpHelper.class) {
            if (instance == null) {
                synchronized (GCHttpHelper.class) {
                    if (instance == null) {
                        instance = new GCHttpHelper();
                    }
                }
            }
            return instance;
        }
    }


    /*同步提交byte*/
    public String postByteData(String url, byte[] data) {
        // Blocks the calling thread until the whole body has been read. The status code is not
        // checked, so the body of a non-200 response is returned just like a 200 body.
        MediaType mediaType = MediaType.parse("application/octet-stream; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, data);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = _okHttpClient.newCall(request);
        String bodyStr = "";
        try {
            Response response = call.execute();
            bodyStr = response.body().string();
        } catch (IOException e) {
            GCChannelLogUtil.e(e);
        }
        // Holds "" when the call threw an IOException, which has already been logged, so callers
        // cannot tell an empty body from a failed request.
        return bodyStr;

    }

    /* 同步Get方式获取数据*/
    public String getData(String url) {
        // Same contract as postByteData, but sent as a plain GET: the body is returned whatever
        // the status, or "" after a logged IOException.
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = _okHttpClient.newCall(request);
        String bodyStr = "";
        try {
            Response response = call.execute();
            bodyStr = response.body().string();
        } catch (IOException e) {
            GCChannelLogUtil.e(e);
        }
        return bodyStr;
    }

    /*异步提交的byte*/
    public void asyncPostByteData(final String uri, final byte[] data, final GCHttpResultCallback gcHttpResultCallback) {

        // A null or empty uri fails at once: onFailed runs on the caller's thread and no request
        // is built.
        if (uri == null || uri.length() == 0) {
            gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.URL_NULL_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.URL_NULL_MSG)));
            GCChannelLogUtil.e(GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.URL_NULL_MSG));
            return;
        }


        // The body is built once and reused by every retry below, so each attempt resends the same
        // bytes.
        final MediaType mediaType = MediaType.parse("application/octet-stream; charset=utf-8");
        final RequestBody requestBody = RequestBody.create(mediaType, data);

        Request request = null;
        Call call = null;
        // Request.Builder.url throws for a malformed URL. That error is caught here and reported
        // synchronously as a network error instead of reaching the callback's onFailure.
        try {
            // The tag stores the Integer 0, and onFailure casts it back to read how many retries
            // have been made.
            request = new Request.Builder()
                    .url(uri)
                    .tag(0)                 //此处设置0为重连次数
                    .post(requestBody)
                    .build();
            call = _okHttpClient.newCall(request);
        } catch (Exception e) {
            gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.NETWORK_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.NETWORK_ERROR_MSG)));
            GCChannelLogUtil.d(e);
            return;
        }

        // OkHttp runs these callbacks on its dispatcher threads, so onSuccess and onFailed never
        // run on the thread that called this method.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //失败重连接
                int retryTimes = (int) call.request().tag();
                // Trace: the first failure reads tag 0, which is below 2, so the request is resent
                // with tag 1. The second failure reads 1 and resends with tag 2. The third failure
                // reads 2, which is not below 2, so onFailed is called. Only IOExceptions, such as
                // connection errors and timeouts, come here; HTTP error statuses arrive in
                // onResponse and are never retried.
                if (retryTimes < _retryTimesLimit) {
                    Request request = new Request.Builder()
                            .url(uri)
                            .tag(retryTimes + 1)                 //记录已重连次数
                            .post(requestBody)
                            .build();
                    // Enqueues the same callback object, so the retry's outcome comes back through
                    // this method carrying its own tag.
                    _okHttpClient.newCall(request).enqueue(this);
                } else {
                    gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.NETWORK_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.NETWORK_ERROR_MSG)));
                    GCChannelLogUtil.e(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String echoStr = "";
                // Only an exact 200 counts as success; any other status, including 204, takes the
                // error branch.
                if (response.code() == 200) {
                    try {
                        echoStr = response.body().string();
                    } catch (Exception e) {
                        GCChannelLogUtil.eTag(TAG, e);
                        gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_PARSE_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_PARSE_MSG)));
                        return;
                    }
                    // A non-empty body must also be a JSON object, as checked by validate; a JSON
                    // array or a bare value is reported as a parse error.
                    if (echoStr != "" && echoStr.length() > 0) {
                        try {
                            GCChannelLogUtil.d(uri, echoStr);
                            if (GCJsonCheckUtil.validate(echoStr)) {
                                gcHttpResultCallback.onSuccess(echoStr);
                            } else {
                                gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_PARSE_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_PARSE_MSG)));
                            }
                        } catch (Exception e) {
                            // This catch also covers exceptions thrown from inside onSuccess, so
                            // in that case the callback receives onFailed after onSuccess.
                            gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_PARSE_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_PARSE_MSG)));
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        echoStr = GCMessageUtil.echoString(GCCodeConfig.RESULT_EMPTY_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_EMPTY_MSG));
                        gcHttpResultCallback.onFailed(echoStr);
                        return;
                    }
                } else {
                    // Log line format is code|message|uri, for example "404|Not Found|<uri>".
                    echoStr = response.code() + "|" + response.message() + "|" + uri;
                    GCChannelLogUtil.vTag(TAG, echoStr);
                    response.close();
                    // The HTTP status becomes the error code, so a 404 response reaches onFailed
                    // with code 404. The status can still be read after close(), because the
                    // status line was parsed before the body.
                    gcHttpResultCallback.onFailed(GCMessageUtil.echoString(response.code(), GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.NETWORK_RESULT_ERROR_MSG)));
                }
            }

        });
    }

    /*异步提交加密的byte*/
    public void asyncPostEncryptByteData(final String uri, final byte[] data, final GCHttpResultCallback gcHttpResultCallback) {

        // URL check, request building and retry schedule match asyncPostByteData; only the
        // handling of a 200 body differs.
        if (uri == null || uri.length() == 0) {
            gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.URL_NULL_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.URL_NULL_MSG)));
            GCChannelLogUtil.e(GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.URL_NULL_MSG));
            return;
        }

        // The outgoing bytes are sent exactly as given; this method decrypts only the response.
        final MediaType mediaType = MediaType.parse("application/octet-stream; charset=utf-8");
        final RequestBody requestBody = RequestBody.create(mediaType, data);

        Request request = null;
        Call call = null;
        try {
            request = new Request.Builder()
                    .url(uri)
                    .tag(0)                 //此处设置0为重连次数
                    .post(requestBody)
                    .build();
            call = _okHttpClient.newCall(request);
        } catch (Exception e) {
            gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.NETWORK_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.NETWORK_ERROR_MSG)));
            GCChannelLogUtil.d(e);
            return;
        }


        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //失败重连接
                int retryTimes = (int) call.request().tag();
                if (retryTimes < _retryTimesLimit) {
                    Request request = new Request.Builder()
                            .url(uri)
                            .tag(retryTimes + 1)                 //记录已重连次数
                            .post(requestBody)
                            .build();
                    _okHttpClient.newCall(request).enqueue(this);
                } else {
                    gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.NETWORK_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.NETWORK_ERROR_MSG)));
                    GCChannelLogUtil.e(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String echoStr = "";
                String deEchoString = "";
                if (response.code() == 200) {
                    try {
                        echoStr = response.body().string();
                    } catch (Exception e) {
                        GCChannelLogUtil.eTag(TAG, e);
                        gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_PARSE_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_PARSE_MSG)));
                        return;
                    }
                    if (echoStr != "" && echoStr.length() > 0) {
                        try {
                            // The body is treated as Base64 AES text and decrypted with
                            // GCChannelAccess.COMMUNICAT_KEY. Any exception raised while
                            // decrypting lands in the catch below and is reported as a parse
                            // error.
                            deEchoString = GCParamsUtil.deParams(GCChannelAccess.COMMUNICAT_KEY, echoStr);
                            GCChannelLogUtil.d(uri, deEchoString);
                            // Validation runs on the decrypted text, so the raw body itself need
                            // not be JSON.
                            if (GCJsonCheckUtil.validate(deEchoString)) {
                                gcHttpResultCallback.onSuccess(deEchoString);
                            } else {
                                gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_PARSE_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_PARSE_MSG)));
                            }

                        } catch (Exception e) {
                            gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_PARSE_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_PARSE_MSG)));
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        echoStr = GCMessageUtil.echoString(GCCodeConfig.RESULT_EMPTY_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_EMPTY_MSG));
                        gcHttpResultCallback.onFailed(echoStr);
                        return;
                    }
                } else {
                    echoStr = response.code() + "|" + response.message() + "|" + uri;
                    GCChannelLogUtil.vTag(TAG, echoStr);
                    response.close();
                    gcHttpResultCallback.onFailed(GCMessageUtil.echoString(response.code(), GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.NETWORK_RESULT_ERROR_MSG)));
                }
            }
        });
    }

    /*异步请求json数据*/
    public void asyncGetJsonData(final String uri, final GCHttpResultCallback gcHttpResultCallback) {

        // This method has no uri check and no try around the builder, so a null or malformed uri
        // throws straight out to the caller instead of reaching onFailed.
        Request request = new Request.Builder()
                .url(uri)
                .tag(0)                 //此处设置0为重连次数
                .build();
        Call call = _okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //失败重连接
                int retryTimes = (int) call.request().tag();
                // Same three-attempt schedule as the POST variants. A GET has no body, so the
                // retry is rebuilt from the uri and the new tag alone.
                if (retryTimes < _retryTimesLimit) {
                    Request request = new Request.Builder()
                            .url(uri)
                            .tag(retryTimes + 1)                 //记录已重连次数
                            .build();
                    _okHttpClient.newCall(request).enqueue(this);
                } else {
                    gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.NETWORK_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.NETWORK_ERROR_MSG)));
                    GCChannelLogUtil.e(e);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Logs the Response object before its status is checked, for every reply including
                // error statuses.
                GCChannelLogUtil.d(response);
                String echoStr = "";
                if (response.code() == 200) {
                    try {
                        // Unlike the POST variants, the body read here is not logged.
                        echoStr = response.body().string();
                    } catch (IOException e) {
                        gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_PARSE_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_PARSE_MSG)));
                        return;
                    }
                    if (echoStr != "" && echoStr.length() > 0) {
                        try {
                            if (GCJsonCheckUtil.validate(echoStr)) {
                                gcHttpResultCallback.onSuccess(echoStr);
                            } else {
                                gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_PARSE_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_PARSE_MSG)));
                            }

                        } catch (Exception e) {
                            gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_PARSE_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_PARSE_MSG)));
                        }


                    } else {
                        gcHttpResultCallback.onFailed(GCMessageUtil.echoString(GCCodeConfig.RESULT_EMPTY_ERROR_CODE, GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.RESULT_EMPTY_MSG)));
                    }
                } else {
                    response.close();
                    // As in the POST variants, the HTTP status is passed on as the error code,
                    // with the same NETWORK_RESULT_ERROR_MSG text.
                    gcHttpResultCallback.onFailed(GCMessageUtil.echoString(response.code(), GCCodeMsgConfig.getInstance().getValue(GCCodeMsgConfigFieldName.NETWORK_RESULT_ERROR_MSG)));
                }
            }
        });
    }
}
