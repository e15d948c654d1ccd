/*
 * Holds one package name and display name pair, filled by CheckConfig.parseJson and read by
 * CheckManager.
 */
package com.m3839.sdk.check;

/**
 * @Description 校验应用数据
 */
public final class CheckAppInfo {
    public String packageName;
    public String appName;

    public final String getAppName() {
        return appName;
    }

    public final String getPackageName() {
        return packageName;
    }
}
