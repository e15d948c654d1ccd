/*
 * Process-wide singleton for the API host and a header map shared by every request. setApiHost and
 * putApiHeader fill it. Callers read the host through getApiConfig and merge the shared headers
 * into their own map.
 */
package com.m3839.sdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The partner API's host and the headers every call carries.
 */
public class GlobalManager {
    private static final GlobalManager INSTANCE = new GlobalManager();
    private final ApiConfig apiConfig = new ApiConfig();
    private final Map<String, String> apiHeaders = new HashMap<>();

    public static GlobalManager getInstance() {
        return INSTANCE;
    }

    public ApiConfig getApiConfig() {
        return apiConfig;
    }

    public void setApiHost(String host) {
        apiConfig.host = host;
    }

    public void putApiHeader(String name, String value) {
        // A repeated name replaces the earlier value.
        apiHeaders.put(name, value);
    }

    /** Adds the common headers to a call's own. */
    public void handlerApiHeader(HashMap<String, String> header) {
        // putAll lets a shared header override a call's own header of the same name. For example,
        // if both maps hold the same key, the shared value wins.
        header.putAll(apiHeaders);
    }

    public static class ApiConfig {
        private String host;

        public String apiSDK3839Host() {
            return host;
        }
    }
}
