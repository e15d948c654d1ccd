/*
 * Error codes grouped by area, each area in its own numeric band: JSON 1000s, FUN 2000, local
 * checks 3000, network 4000–4003, then OSS, server list, redeem code and questionnaire at
 * 4100–4400, results 5000s, channel and base flows 6000–6400, then 7000, 8000, 9000 and 10006,
 * plus the status values 0–2. The fields are public static ints that are not final, so an
 * assignment anywhere changes the value every later reader sees.
 */
package com.bradaza.official.utils;

/**
 * GC错误码值
 */
public class GCCodeConfig {


    //FUN 错误
    public static int FUN_ERROR_CODE = 2000;



    //网络
    public static int NETWORK_ERROR_CODE = 4000;
    /**
     * 4001–4003 continue the 4000 network band; 4100 and up belong to other areas, so new network
     * codes must stay below 4100.
     */
    public static int URL_NULL_CODE = 4001;
    public static int NETWORK_RESPONSE_CODE_ERROR = 4002;
    public static int NETWORK_RESPONSE_BODY_ERROR = 4003;


    //Base
    public static int BASE_LOING_BINDING_ERROR_CODE = 6301;
    /**
     * Base codes run 6301–6307 in the 6300 hundred, between pay (6200s) and avatar (6400).
     */
    public static int BASE_LOGOUT_ERROR_CODE = 6302;
    public static int BASE_LOGOUT_FAILED_CODE = 6303;
    public static int BASE_USER_NO_LOGIN_ERROR_CODE = 6304;
    public static int BASE_DEVICE_LOGOUT_ERROR_CODE = 6305;
    public static int BASE_DEVICE_LOGOUT_FAILED_CODE = 6306;
    public static int BASE_LOGOUT_NO_LOGIN_CODE = 6307;

    //ChannelInit
    public static int CHANNEL_CONFIG_FILE_ERROR_CODE = 6001;
    /**
     * 6001–6019 are numbered one after another above the general CHANNEL_INIT_ERROR_CODE of 6000
     * declared below them; the next free value is 6020, and 6100 starts the login band.
     */
    public static int CHANNEL_INIT_REPETITION_ERROR_CODE = 6002;
    public static int CHANNEL_INIT_ONCREATE_ERROR_CODE = 6003;
    public static int CHANNEL_INIT_ONDESTROY_ERROR_CODE = 6004;
    public static int CHANNEL_INIT_ONNEWINTENT_ERROR_CODE = 6005;
    public static int CHANNEL_INIT_ONPAUSE_ERROR_CODE = 6006;
    public static int CHANNEL_INIT_ONRESTART_ERROR_CODE = 6007;
    public static int CHANNEL_INIT_ONRESUME_ERROR_CODE = 6008;
    public static int CHANNEL_INIT_ONSTART_ERROR_CODE = 6009;
    public static int CHANNEL_INIT_ONSTOP_ERROR_CODE = 6010;
    public static int CHANNEL_INIT_REQUEST_PERMISSIONS_RESULT_ERROR_CODE = 6011;
    public static int CHANNEL_INIT_EXECUTE_CHANNEL_INIT_ERROR_CODE = 6012;
    public static int CHANNEL_INIT_DEVICE_LOGOUT_ERROR_CODE = 6013;
    public static int CHANNEL_INIT_LOGOUT_ERROR_CODE = 6014;
    public static int CHANNEL_INIT_SET_FLOAT_ACCOUNT_CHANGE_CALLBACK_ERROR_CODE = 6015;
    public static int CHANNEL_INIT_SET_FLOAT_LOGOUT_CALLBACK_ERROR_CODE = 6016;
    public static int CHANNEL_INIT_SHARE_ERROR_CODE = 6017;
    public static int CHANNEL_INIT_USER_CENTER_ERROR_CODE = 6018;
    public static int CHANNEL_INIT_GUEST_BINDING_PHONE_ERROR_CODE = 6019;


    public static int CHANNEL_INIT_ERROR_CODE = 6000;


    //ChannelLogin
    public static int CHANNEL_LOGIN_FAILED_CODE = 6100;
    public static int CHANNEL_LOGIN_ERROR_CODE = 6101;
    public static int CHANNEL_LOGIN_CHANNEL_NAME_ERROR_CODE = 6102;
    public static int CHANNEL_LOGIN_INIT_ERROR_CODE = 6103;
    /**
     * Logout and device-logout init use 6110 and 6120, leaving gaps in the login hundred after
     * 6103.
     */
    public static int CHANNEL_LOGOUT_INIT_ERROR_CODE = 6110;
    public static int CHANNEL_DEVICE_LOGOUT_INIT_ERROR_CODE = 6120;


    //ChannelPay
    public static int CHANNEL_PAY_CHANNEL_NAME_ERROR_CODE = 6201;
    public static int CHECK_SINGLE_ORDER_ERROR_CODE = 6202;
    public static int CHECK_SENSITIVE_WORD_URL_ERROR_CODE = 6203;
    //ChannelQueryGift
    public static int CHANNEL_QUERYGIFT_CHANNEL_NAME_ERROR_CODE = 9000;

    //GCAD错误码
    public static int CHANNEL_AD_CHANNEL_NAME_ERROR_CODE = 8000;

    /**
     * 7000 is the only code in its thousand.
     */
    public static int GCSENDLOGTOSERVERTASK_FAILED = 7000;

    //Avatar
    public static int AVATAR_GET_ERROR_CODE = 6400;


    //JSON 错误码
    public static int JSON_PUT_ERROR_CODE = 1000;
    public static int JSON_PARSE_ERROR_CODE = 1001;

    //本地校验
    public static int LOCAL_PARAM_CHECK_ERROR_CODE = 3000;


    //Result
    public static int RESULT_EMPTY_ERROR_CODE = 5000;
    public static int RESULT_PARSE_ERROR_CODE = 5001;
    public static int RESULT_CONTENT_ERROR_CODE = 5002;

    /**
     * 10006 is the only five-digit code and lies outside every other band.
     */
    public static int SERVER_GUEST_NOT_PAY_ERROR_CODE = 10006;

    //OSS上传
    public static int OSS_CLIENT_ERROR_CODE = 4100;
    public static int OSS_SERVICE_ERROR_CODE = 4101;
    public static int OSS_NO_INIT_ERROR_CODE = 4102;
    public static int OSS_FILE_SIZEZERO_ERROR_CODE = 4103;

    //服务器列表
    public static int SERVERLIST_URL_ERROR_CODE = 4200;
    public static int SERVERLIST_CONTENT_JSON_ERROR_CODE = 4201;

    //兑换码
    public static int REDEEMCODE_URL_ERROR_CODE = 4300;
    public static int REDEEMCODE_NULL_ERROR_CODE = 4301;

    //问卷调查
    public static int SHOWQUESTIONNAIRE_URL_ERROR_CODE = 4400;

    /**
     * The status values 0, 1 and 2 lie below the lowest error code, 1000, so they never clash with
     * an error code.
     */
    public static int SUCCESS = 0;
    public static int FAILED = 1;
    //取消
    public static int CANCEL = 2;

}
