/*
 * Builds a form POST from the parameter map and adds the given headers. It sends the request
 * through one shared OkHttp client with a 5 s connect timeout and a 10 s read timeout. Status 200
 * goes to onResponseSuccess with the body. Any other status goes to onResponseError with its body,
 * and a transport failure goes there as -1.
 */
package com.m3839.sdk.common.http.loader;

import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs to the partner API's host; the listener hears on the main thread.
 */
public class HttpLoader {
    /**
     * One static client is shared by every loader, so OkHttp's connection pool and threads exist
     * once per process.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final String host;
    /**
     * OkHttp calls back on its own worker threads. Posting through this handler moves the listener
     * calls onto the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpLoader(String host) {
        this.host = host;
    }

    public void requestPost(String path, Map<String, Object> params, Map<String, String> headers,
                            final OnHttpRequestListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Each value is sent as its String.valueOf text, so a null value is sent as the text
            // null.
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        // host and path are joined as they are, so one of them must supply the slash between them.
        Request.Builder request = new Request.Builder().url(host + path).post(form.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header replaces any earlier value of the same name.
            request.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The exception message may be null. String.valueOf turns it into the text
                        // null, so the listener never gets a null message.
                        listener.onResponseError(-1, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read on the worker thread before posting, because string() blocks
                // and can consume the body only once.
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 counts as success. For example, 201 or 204 goes to
                        // onResponseError with its body.
                        if (code == 200) {
                            listener.onResponseSuccess(body);
                        } else {
                            listener.onResponseError(code, body);
                        }
                    }
                });
            }
        });
    }
}
