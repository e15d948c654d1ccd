package com.m3839.sdk.auxs.listener;

/**
 * Older gift callback; the code argument is meaningful only on success.
 */
@Deprecated
public interface HykbAuxGiftListener {

    /**
     * 游戏调用应礼包码结果
     *
     * @param resultCode 状态码
     * @param message    成功或失败信息
     * @param code       礼包码（成功的情况下）
     */
    void onResult(int resultCode, String message, String code);
}
