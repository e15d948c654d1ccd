package com.m3839.sdk.check;

import com.m3839.sdk.common.bean.BaseBean;

/**
 * @Description 校验配置数据
 */
public final class CheckConfigResponse extends BaseBean<CheckConfig> {
}
