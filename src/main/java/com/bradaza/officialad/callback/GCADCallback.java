package com.bradaza.officialad.callback;

/**
 * Listener passed into show calls. Each method marks one stage of an ad's lifecycle.
 */
public interface GCADCallback {

    void onAdLoadSuccess();//广告加载成功

    void onAdLoadFail(int errCode, String errMsg);//广告加载失败

    void onAdShown();//广告展现

    void onAdClicked();//广告点击

    void onRewarded();//奖励回调

    void onAdVideoBeginPlay();//广告视频开始播放

    void onAdVideoNoCompleteClosed();//广告视频未播放完

    void onAdCompleted();//广告视频播放完成

    void onAdError(int errCode, String errMsg);//广告错误

    void onVideoAdLoadBegin();
}
