/*
 * Holds the user-facing message texts in public static fields. None of them is final, so any code
 * can replace a text at runtime, and every reader after that sees the new value.
 */
package com.bradaza.gcsdk.config;

/**
 * The SDK's messages.
 */
public class GCOCodeMsgConfig {
    public static String INIT_ERROR_MSG = "初始化失败，请稍后重试！";
    public static String NETWORK_ERROR_MSG = "网络错误，无法连接服务器或连接超时！";
    public static String NETWORK_ERROR_RETRY_MSG = "网络异常，请稍后重试";
    public static String NETWORK_RESULT_ERROR_MSG = "服务器返回失败，请检查返回码";
    public static String RESULT_EMPTY_MSG = "返回结果为空！";
    public static String RESULT_PARSE_MSG = "返回结果解析错误！";
    /** One %s: the table name. */
    public static String SQLITE_RESET_SEQ_MSG = "重置表%s的自增序列";
    public static String TOAST_EXCEPTION_WXACTIVITY_MSG = "页面异常，请重新打开";
    public static String URL_NULL_MSG = "请求地址为空";
    public static String WRITE_LOG_FILE_TYPE_ERROR_MSG = "无法识别的操作类型！";
}
