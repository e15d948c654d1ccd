/*
 * Chinese texts for the framework's error and status messages. As static fields they are never
 * overridden, so code must name this class to read these values.
 */
package com.bradaza.official.utils;

/**
 * Chinese version of Framework related code info: the texts read through getValue.
 */
public class GCCodeMsgConfigChinese extends GCCodeMsgConfig {
    /**
     * The fields are public and not final, so any code can replace a text at run time.
     */
    public static String INIT_NO_EXECUTE_ERROR_MSG = "未执行初始化";
    public static String RESULT_PARSE_MSG = "返回结果解析错误！";
    public static String RESULT_EMPTY_MSG = "返回结果为空！";
    public static String LOGOUT_SUCCESS_MSG = "注销成功！";
    public static String CHANNEL_QUERYGIFT_ERROR_MSG = "查询礼包失败";
    public static String CHANNEL_INIT_BASE_PACKAGE_MSG = "当前为基础包模式，未接入任何渠道。";
    public static String CHANNEL_INIT_NO_FOUND_CHANNEL_ERROR_MSG = "找不到渠道接入文件";
    public static String CHANNEL_FUN_NOT_OFFERED_MSG = "当前渠道不提供此功能";
    public static String URL_NULL_MSG = "请求地址为空";
    public static String SERVERLIST_CONTENT_JSON_ERROR_MSG = "服务器列表解析错误";
    public static String SERVERLIST_NO_URL_ERROR_MSG = "服务器列表地址为空";
    public static String CHECK_SENSITIVE_WORD_URL_ERROR_MSG = "敏感词查询失败";
    public static String CHECK_SINGLE_ORDER_ERROR_MSG = "订单查询失败";
    public static String REDEEMCODE_NULL_ERROR_MSG = "兑换码不能为空";
    public static String REDEEMCODE_NO_URL_ERROR_MSG = "兑换码地址为空";
    public static String NETWORK_ERROR_MSG = "网络错误，无法连接服务器或连接超时！";
    public static String NETWORK_RESULT_ERROR_MSG = "服务器返回失败，请检查返回码";
}
