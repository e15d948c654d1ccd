package com.m3839.sdk.auxs.listener;

/**
 * Older init callback reporting success and failure through one status code.
 */
@Deprecated
public interface HykbAuxInitListener {

    /**
     * 初始化结果
     *
     * @param resultCode 状态码
     * @param message    成功或失败信息
     */
    void onInitFinish(int resultCode, String message);
}
