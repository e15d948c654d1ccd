/*
 * Reports each stage of one ad, from loading through play, reward and close, with error codes for
 * load failures and other errors.
 */
package com.bradaza.gcframework.callback;

/**
 * Stages of one ad, in the order an ad meets them.
 */
public interface GCADChannelCallback {
    void onVideoAdLoadBegin();

    void onAdLoadSuccess();

    void onAdLoadFail(int errorCode, String message);

    void onAdShown();

    void onAdVideoBeginPlay();

    void onAdClicked();

    void onRewarded();

    void onAdCompleted();

    void onAdVideoNoCompleteClosed();

    void onAdError(int errorCode, String message);
}
