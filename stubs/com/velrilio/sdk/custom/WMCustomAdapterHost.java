/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mediation's part for custom network adapters: it creates each by its class name, gives it
 * its settings, and keeps every call the adapter makes back, in order.
 */
public class WMCustomAdapterHost implements WMCustomAdapter.Listener {
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onEvent(String event) {
        events.add(event);
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot load custom adapter " + className, e);
        }
    }

    public WMCustomAdapterProxy proxy(String className) {
        WMCustomAdapterProxy proxy = (WMCustomAdapterProxy) create(className);
        proxy.setup(this);
        return proxy;
    }

    @SuppressWarnings("unchecked")
    public <T extends WMCustomAdapter> T adapter(String className, int channelId, int biddingType, String hbResponseStr, int subType) {
        T adapter = (T) create(className);
        adapter.setup(channelId, biddingType, hbResponseStr, subType, this);
        return adapter;
    }
}
