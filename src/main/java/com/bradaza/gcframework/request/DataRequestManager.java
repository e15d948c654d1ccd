/*
 * Sends the framework's own POST requests to the configured init host and delivers the replies on
 * the main thread. Both public methods go through post. post adds gameId and channelId from
 * GCGlobalConfig to the params, sends them as JSON through OkHttp's asynchronous enqueue, and
 * posts the outcome to mainHandler. requestAnnouncement passes the raw body through, while
 * requestInitConfig wraps the callback to unpack the errCode envelope first.
 */
package com.bradaza.gcframework.request;

import android.os.Handler;
import android.os.Looper;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.GsonHolder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The framework's own requests to the init host. Each posts the given params, with gameId and
 * channelId, as JSON; callbacks run on the main thread.
 */
public class DataRequestManager {
    public static final String ANNOUNCEMENT_PATH = "/announcement";
    public static final String INIT_CONFIG_PATH = "/initConfig";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static DataRequestManager instance;
    /**
     * A connect longer than 5 seconds or a read longer than 10 ends in onFailure, so the caller
     * gets onFailed with the exception's message.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * OkHttp runs enqueue callbacks on its own threads, so every result is reposted here and
     * callers can touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DataRequestManager getInstance() {
        if (instance == null) {
            instance = new DataRequestManager();
        }
        return instance;
    }

    /** Gives the raw reply; its data.privacy is the server's privacy version. */
    public void requestAnnouncement(JsonObject params, final GCDataCallbackInterface callback) {
        post(ANNOUNCEMENT_PATH, params, callback);
    }

    /** Gives the reply's data object when errCode is 0, else the reply's message. */
    public void requestInitConfig(JsonObject params, final GCDataCallbackInterface callback) {
        post(INIT_CONFIG_PATH, params, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    JsonObject reply = GsonHolder.getGson().fromJson(response, JsonObject.class);
                    // Any body of another shape fails through the catch: non-JSON text, an empty
                    // body, or a missing errCode or data each throw a RuntimeException, and the
                    // raw body goes to onFailed.
                    if (reply.get("errCode").getAsInt() == 0) {
                        // Example: {"errCode":0,"data":{"a":1}} gives onSuccess with {"a":1},
                        // while {"errCode":2,"message":"x"} gives onFailed("x").
                        callback.onSuccess(reply.get("data").toString());
                    } else {
                        callback.onFailed(reply.has("message") ? reply.get("message").getAsString() : response);
                    }
                } catch (RuntimeException e) {
                    callback.onFailed(response);
                }
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        });
    }

    private void post(String path, JsonObject params, final GCDataCallbackInterface callback) {
        GCGlobalConfig config = GCGlobalConfig.getInstance();
        // Writes into the caller's own object and replaces any gameId or channelId it already had.
        params.addProperty("gameId", config.getGameId());
        params.addProperty("channelId", config.getChannelId());
        Request request = new Request.Builder()
                .url(config.getInitHost() + path)
                .post(RequestBody.create(JSON, params.toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null on.
                mainHandler.post(() -> callback.onFailed(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here, off the main thread, because string() does blocking I/O; it also
                // consumes the body, so the body is read only once.
                final String body = response.body().string();
                // A non-2xx reply still carries its body, and that body goes to onFailed instead
                // of onSuccess.
                final boolean ok = response.isSuccessful();
                mainHandler.post(() -> {
                    if (ok) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailed(body);
                    }
                });
            }
        });
    }
}
