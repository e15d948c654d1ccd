package com.m3839.sdk.auxs.listener;

/**
 * Callback for a plain activation-state query; it carries no error code.
 */
public interface HykbAuxActivationCheckListener {

    /**
     * 游戏调用用户激活状态结果
     *
     * @param isActivation false(0)：用户未激活 true(1)：用户已激活
     */
    void onActivationCheck(boolean isActivation);
}
