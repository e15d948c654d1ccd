/*
 * Stand-in for the ad attribution SDK (com.bytedance.ads.convert), a service that cannot be had here.
 * Reported events are kept in memory, in order.
 */
package com.bytedance.ads.convert.event;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ConvertReportHelper {
    /** Every event reported, as "name:params", in order. */
    public static final List<String> REPORTED = new ArrayList<>();

    public static synchronized void onEventV3(String event, JSONObject params) {
        REPORTED.add(event + ":" + params);
    }

    public static synchronized void onEventRegister(String method, boolean success) {
        REPORTED.add("register:" + method + ":" + success);
    }

    /**
     * Keeps only id, amount and currency; the other arguments are dropped, and nothing is sent to
     * the attribution service.
     */
    public static synchronized void onEventPurchase(String type, String name, String id, int num, String channel,
                                                    String currency, boolean success, int amount) {
        REPORTED.add("purchase:" + id + ":" + amount + currency);
    }
}
