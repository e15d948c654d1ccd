/*
 * Gift callback pair: onSucceed receives the gift code, while onFailed receives a numeric code and
 * a message.
 */
package com.m3839.sdk.auxs.listener;

public interface HykbV2AuxGiftListener {

    void onSucceed(String giftCode);

    void onFailed(int code, String msg);
}
