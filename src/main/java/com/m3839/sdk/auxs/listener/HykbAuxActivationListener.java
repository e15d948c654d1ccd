package com.m3839.sdk.auxs.listener;

/**
 * Older activation callback that reports success and failure through one status code.
 */
@Deprecated
public interface HykbAuxActivationListener {

    /**
     * 游戏调用应激活结果
     *
     * @param resultCode 状态码
     * @param message    成功或失败信息
     */
    void onResult(int resultCode, String message);
}
