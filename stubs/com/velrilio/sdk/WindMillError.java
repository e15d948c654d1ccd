/*
 * Stand-in for the ad mediation SDK (com.velrilio.sdk), an ad service that cannot be had here.
 */
package com.velrilio.sdk;

/** An error of the mediation layer: code and message. */
public class WindMillError {
    public static final WindMillError ERROR_NOT_INIT = new WindMillError(600100, "SDK not started with an app id");
    public static final WindMillError ERROR_AD_PLACEMENT_ID_EMPTY = new WindMillError(600101, "placement id is empty");
    public static final WindMillError ERROR_AD_NOT_READY = new WindMillError(600102, "ad is not ready");
    public static final WindMillError ERROR_AD_ADAPTER_LOAD = new WindMillError(600300, "adapter load error");
    public static final WindMillError ERROR_AD_ADAPTER_PLAY = new WindMillError(600301, "adapter play error");

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + errorCode + ", message=" + message + "}";
    }
}
