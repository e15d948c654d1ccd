/*
 * Initialisation callback pair: onSucceed carries no data, while onFailed carries a numeric code
 * and a message.
 */
package com.m3839.sdk.auxs.listener;

public interface HykbV2AuxInitListener {

    void onSucceed();

    void onFailed(int code, String msg);
}
