/*
 * Stand-in for the analytics engine SDK (cn.gravity.android), a service that cannot be had here. It
 * keeps what it is given in memory and answers from that: a client id per engine, an event id per
 * tracked pay, and a dry run that finds no media to post back to.
 */
package cn.gravity.android;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GravityEngineSDK {
    public enum GEDryRunEventEmptyType {
        NO_MEDIA, NO_NEED
    }

    /** Every event tracked, as "name:detail", in order. */
    public static final List<String> TRACKED = new ArrayList<>();
    private final GEConfig config;
    private String clientId;

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        return new GravityEngineSDK(config);
    }

    /** The engine's user: the given client id, or a new one; the callback hears from the main looper. */
    public void initialize(String accessToken, String clientId, String name, String channel,
                           final InitializeCallback callback, boolean isAsync) {
        this.clientId = clientId == null || clientId.isEmpty() ? UUID.randomUUID().toString() : clientId;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new JSONObject(), new JSONObject()));
    }

    public String getCurrentClientId() {
        return clientId;
    }

    public void trackRegisterEvent() {
        TRACKED.add("register:" + clientId);
    }

    public String trackPayEvent(int amount, String currency, String orderId, String productName, String payMethod) {
        TRACKED.add("pay:" + orderId + ":" + amount + currency);
        return UUID.randomUUID().toString();
    }

    public void trackAdShowEvent(String adUnion, String adPlacementId, String adSourceId, String adType,
                                 String adnType, float ecpm) {
        TRACKED.add("adShow:" + adUnion + ":" + adType);
    }

    /** No media is attributed here, so no one is to be posted back to. */
    public void dryRunEventWithCallback(String eventId, JSONObject params, DryRunEventCallback callback) {
        callback.onEmpty(GEDryRunEventEmptyType.NO_MEDIA);
    }
}
