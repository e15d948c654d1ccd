/*
 * Gives each message key a string value equal to its own identifier, so SYSTEM_ERROR_MSG holds
 * "SYSTEM_ERROR_MSG", and every other field follows the same pattern. Each value matches the name
 * of a field in GCCodeMsgConfigEnglish, and the two classes declare the same set of names, which
 * lets code carry a message's name as data instead of its English text. The class has no declared
 * superclass and no methods. The fields are public, static and not final, so reassigning one
 * breaks the match between its value and its name.
 */
package com.bradaza.official.utils;

/**
 * Framework field name configuration
 */
public class GCCodeMsgConfigFieldName {

    /**
     * Base Framework Status Info and Prompt
     */
    public static String SYSTEM_ERROR_MSG = "SYSTEM_ERROR_MSG";
    /**
     * When adding or renaming a key, keep the value identical to the identifier. A value that
     * drifts from its name no longer matches the same-named field in GCCodeMsgConfigEnglish.
     */
    public static String SQLITE_CREATE_ERROR_MSG = "SQLITE_CREATE_ERROR_MSG";
    public static String SQLITE_RESET_SEQ_MSG = "SQLITE_RESET_SEQ_MSG";
    public static String SQLITE_DAO_EMPTY_MSG = "SQLITE_DAO_EMPTY_MSG";
    public static String WRITE_LOG_FILE_TYPE_ERROR_MSG = "WRITE_LOG_FILE_TYPE_ERROR_MSG";
    public static String APP_LOGIN_SUCCESS_MSG = "APP_LOGIN_SUCCESS_MSG";
    public static String APP_LOGOUT_SUCCESS_MSG = "APP_LOGOUT_SUCCESS_MSG";

    /**
     * init info
     */
    public static String INIT_SUCCESS_MSG = "INIT_SUCCESS_MSG";
    public static String INIT_NO_EXECUTE_ERROR_MSG = "INIT_NO_EXECUTE_ERROR_MSG";
    public static String JSON_PARSE_ERROR_MSG = "JSON_PARSE_ERROR_MSG";
    public static String RESULT_PARSE_MSG = "RESULT_PARSE_MSG";
    public static String RESULT_EMPTY_MSG = "RESULT_EMPTY_MSG";
    public static String LOCAL_PARAM_CHECK_ERROR_MSG = "LOCAL_PARAM_CHECK_ERROR_MSG";
    /**
     * Channel info
     */
    public static String CHANNEL_INIT_MSG = "CHANNEL_INIT_MSG";
    public static String CHANNEL_CONFIG_FILE_ERROR_MSG = "CHANNEL_CONFIG_FILE_ERROR_MSG";
    public static String CHANNEL_LOGIN_MSG = "CHANNEL_LOGIN_MSG";
    public static String CHANNEL_LOGOUT_FLOAT_ERROR_MSG = "CHANNEL_LOGOUT_FLOAT_ERROR_MSG";
    public static String CHANNEL_LOGOUT_FLOAT_NOCHANNELTYPE_ERROR_MSG = "CHANNEL_LOGOUT_FLOAT_NOCHANNELTYPE_ERROR_MSG";
    public static String CHANNEL_PAY_ERROR_MSG = "CHANNEL_PAY_ERROR_MSG";
    public static String CHANNEL_SHARE_SUCCESS_MSG = "CHANNEL_SHARE_SUCCESS_MSG";
    public static String CHANNEL_SHARE_FAIL_MSG = "CHANNEL_SHARE_FAIL_MSG";
    public static String CHANNEL_SHARE_CANCEL_MSG = "CHANNEL_SHARE_CANCEL_MSG";
    public static String CHANNEL_AD_ERROR_MSG = "CHANNEL_AD_ERROR_MSG";

    public static String CHANNEL_QUERYGIFT_ERROR_MSG = "CHANNEL_QUERYGIFT_ERROR_MSG";

    /**
     * Channel status info
     */
    public static String CHANNEL_INIT_BASE_PACKAGE_MSG = "CHANNEL_INIT_BASE_PACKAGE_MSG";
    public static String CHANNEL_INIT_NO_FOUND_CHANNEL_ERROR_MSG = "CHANNEL_INIT_NO_FOUND_CHANNEL_ERROR_MSG";
    public static String CHANNEL_FUN_NOT_OFFERED_MSG = "CHANNEL_FUN_NOT_OFFERED_MSG";
    public static String CHANNEL_INIT_REPETITION_ERROR_MSG = "CHANNEL_INIT_REPETITION_ERROR_MSG";
    public static String CHANNEL_LOGIN_ERROR_MSG = "CHANNEL_LOGIN_ERROR_MSG";
    public static String CHANNEL_LOGIN_FAILED_MSG = "CHANNEL_LOGIN_FAILED_MSG";
    public static String CHANNEL_LOGIN_SUCCESS_MSG = "CHANNEL_LOGIN_SUCCESS_MSG";
    public static String CHANNEL_LOGIN_INIT_ERROR_MSG = "CHANNEL_LOGIN_INIT_ERROR_MSG";

    /**
     * Login info
     */
    public static String TEXT_ACCOUNT_EXCEPTION_MSG = "TEXT_ACCOUNT_EXCEPTION_MSG";
    /**
     * Field order in this group differs from GCCodeMsgConfigEnglish, since TEXT_ENTER_ACCOUNT_MSG
     * and TEXT_LOGIN_ACCOUNT_MSG appear later here. This has no effect, because the pairing is by
     * name and the order of static fields does not change their values.
     */
    public static String TEXT_PAY_SUCCESS_MSG = "TEXT_PAY_SUCCESS_MSG";
    public static String TEXT_PAY_FAILED_MSG = "TEXT_PAY_FAILED_MSG";
    public static String TEXT_PAY_CANCEL_MSG = "TEXT_PAY_CANCEL_MSG";
    public static String TEXT_PAY_CANCEL_NOCALLBACK_MSG = "TEXT_PAY_CANCEL_NOCALLBACK_MSG";
    public static String TEXT_LOGIN_FAIL_MSG = "TEXT_LOGIN_FAIL_MSG";
    public static String TEXT_LOGIN_CANCEL_MSG = "TEXT_LOGIN_CANCEL_MSG";
    public static String TEXT_LOGIN_CANCEL_NOCALLBACK_MSG = "TEXT_LOGIN_CANCEL_NOCALLBACK_MSG";
    public static String TEXT_PAY_EXCEPTION_MSG = "TEXT_PAY_EXCEPTION_MSG";
    public static String TEXT_ENTER_ACCOUNT_MSG = "TEXT_ENTER_ACCOUNT_MSG";
    public static String TEXT_LOGIN_ACCOUNT_MSG = "TEXT_LOGIN_ACCOUNT_MSG";
    public static String TEXT_AD_ONADSHOWN_MSG = "TEXT_AD_ONADSHOWN_MSG";
    /**
     * The English texts of CHANNEL_AD_ERROR_MSG and this key are both onAdError, but their key
     * values here differ. A key therefore tells the two apart where the text cannot.
     */
    public static String TEXT_AD_ONADERROR_MSG = "TEXT_AD_ONADERROR_MSG";
    public static String TEXT_AD_ONADCLICKED_MSG = "TEXT_AD_ONADCLICKED_MSG";
    public static String TEXT_AD_ONREWARDED_MSG = "TEXT_AD_ONREWARDED_MSG";
    /**
     * Key values follow the identifiers, so this key names the English text onAdNoCompleteClosed,
     * and TEXT_AD_ONADCOMPLETED_MSG names onAdClosed.
     */
    public static String TEXT_AD_ONADCLOSED_MSG = "TEXT_AD_ONADCLOSED_MSG";
    public static String TEXT_AD_ONADCOMPLETED_MSG = "TEXT_AD_ONADCOMPLETED_MSG";
    public static String TEXT_LOGIN_MSG = "TEXT_LOGIN_MSG";
    public static String TEXT_REGISTRATION_AND_LOGIN_MSG = "TEXT_REGISTRATION_AND_LOGIN_MSG";
    public static String TEXT_SELECT_LOGIN_TYPE_MSG = "TEXT_SELECT_LOGIN_TYPE_MSG";
    public static String TEXT_HINT_MSG = "TEXT_HINT_MSG";
    /**
     * base user info
     */
    public static String BASE_USER_NO_LOGIN_ERROR_MSG = "BASE_USER_NO_LOGIN_ERROR_MSG";

    public static String STATUS_PROMPT_MSG = "STATUS_PROMPT_MSG";
    /**
     * The English text for this key starts with a space, but the key value does not. Keys and
     * texts are different strings and cannot be swapped for one another.
     */
    public static String STATUS_ERROR_INFO_MSG = "STATUS_ERROR_INFO_MSG";
    public static String STATUS_SUCCESS_MSG = "STATUS_SUCCESS_MSG";
    public static String STATUS_FAIL_MSG = "STATUS_FAIL_MSG";
    public static String STATUS_ERROR_MSG = "STATUS_ERROR_MSG";
    public static String STATUS_CANCEL_MSG = "STATUS_CANCEL_MSG";




    public static String LOGOUT_SUCCESS_MSG = "LOGOUT_SUCCESS_MSG";
    public static String LOGOUT_FAILED_MSG = "LOGOUT_FAILED_MSG";
    public static String LOGOUT_ERROR_MSG = "LOGOUT_ERROR_MSG";
    public static String LOGOUT_INIT_ERROR_MSG = "LOGOUT_INIT_ERROR_MSG";
    public static String LOGOUT_NO_LOGIN_ERROR_MSG = "LOGOUT_NO_LOGIN_ERROR_MSG";

    public static String LOGOUT_DEVICE_ERROR_MSG = "LOGOUT_DEVICE_ERROR_MSG";
    public static String LOGOUT_DEVICE_INIT_ERROR_MSG = "LOGOUT_DEVICE_INIT_ERROR_MSG";
    public static String LOGOUT_DEVICE_FAILED_MSG = "LOGOUT_DEVICE_FAILED_MSG";
    public static String LOGOUT_DEVICE_SUCCESS_MSG = "LOGOUT_DEVICE_SUCCESS_MSG";

    public static String TEST_MODE_TIP_MSG = "TEST_MODE_TIP_MSG";

    public static String LOGIN_NO_ACCESS_MSG = "LOGIN_NO_ACCESS_MSG";
    public static String PAY_NO_ACCESS_MSG = "PAY_NO_ACCESS_MSG";

    public static String DIALOG_CONTINUE_MSG = "DIALOG_CONTINUE_MSG";
    public static String DIALOG_NONETWORK_MSG = "DIALOG_NONETWORK_MSG";
    public static String DIALOG_EXIT_ASK_MSG = "DIALOG_EXIT_ASK_MSG";
    public static String DIALOG_EXIT_GAME_MSG = "DIALOG_EXIT_GAME_MSG";
    public static String DIALOG_TITLE_MSG = "DIALOG_TITLE_MSG";
    public static String DIALOG_CANCEL_LOGOUT_MSG = "DIALOG_CANCEL_LOGOUT_MSG";
    public static String DIALOG_WARNING_TITLE_MSG = "DIALOG_WARNING_TITLE_MSG";
    public static String URL_NULL_MSG = "URL_NULL_MSG";
    public static String AVATAR_GET_ERROR_MSG = "AVATAR_GET_ERROR_MSG";

    public static String SERVERLIST_NO_GAMEVERSION_ERROR_MSG = "SERVERLIST_NO_GAMEVERSION_ERROR_MSG";
    public static String SERVERLIST_CONTENT_JSON_ERROR_MSG = "SERVERLIST_CONTENT_JSON_ERROR_MSG";
    public static String SERVERLIST_NO_URL_ERROR_MSG = "SERVERLIST_NO_URL_ERROR_MSG";
    public static String SHOWQUESTIONNAIRE_NO_URL_ERROR_MSG = "SHOWQUESTIONNAIRE_NO_URL_ERROR_MSG";
    public static String CHECK_SENSITIVE_WORD_URL_ERROR_MSG = "CHECK_SENSITIVE_WORD_URL_ERROR_MSG";
    public static String CHECK_SINGLE_ORDER_ERROR_MSG = "CHECK_SINGLE_ORDER_ERROR_MSG";
    /**
     * The redeem code pair is declared in the opposite order from GCCodeMsgConfigEnglish; as with
     * the login group, only the names matter.
     */
    public static String REDEEMCODE_NO_URL_ERROR_MSG = "REDEEMCODE_NO_URL_ERROR_MSG";
    public static String REDEEMCODE_NULL_ERROR_MSG = "REDEEMCODE_NULL_ERROR_MSG";
    public static String BIND_RETURN_DATA_ERROR = "BIND_RETURN_DATA_ERROR";

    /**
     * Permission management text
     */
    public static String PERMISSION_AUTHORZE_FAILED_MGS = "PERMISSION_AUTHORZE_FAILED_MGS";
    public static String PERMISSION_RESTART_TIP_MGS = "PERMISSION_RESTART_TIP_MGS";
    public static String PERMISSION_DENIED_FOREVER_MGS = "PERMISSION_DENIED_FOREVER_MGS";

    public static String NETWORK_ERROR_MSG = "NETWORK_ERROR_MSG";
    public static String NETWORK_RESULT_ERROR_MSG = "NETWORK_RESULT_ERROR_MSG";
    public static String NETWORK_RESULT_CONTENT_ERROR_MSG = "NETWORK_RESULT_CONTENT_ERROR_MSG";

    public static String OSS_UPLOAD_FILE_SIZEZERO_MSG = "OSS_UPLOAD_FILE_SIZEZERO_MSG";
    public static String OSS_UPLOAD_SUCCESS_MSG = "OSS_UPLOAD_SUCCESS_MSG";
    public static String OSS_NO_INIT_ERROR_MSG = "OSS_NO_INIT_ERROR_MSG";

    public static String HEAD_PIC_CAMERA = "HEAD_PIC_CAMERA";
    public static String HEAD_PIC_GALLERY = "HEAD_PIC_GALLERY";
    public static String HEAD_PIC_CANCEL = "HEAD_PIC_CANCEL";
    public static String HEAD_PIC_NO_PERMISSION_CANCEL = "HEAD_PIC_NO_PERMISSION_CANCEL";
    public static String HEAD_PIC_NO_FIND_CAMERA_ERROR = "HEAD_PIC_NO_FIND_CAMERA_ERROR";
    public static String HEAD_PIC_FORBIDDEN_UPLOAD = "HEAD_PIC_FORBIDDEN_UPLOAD";
    public static String TEXT_OPEN_CAMERA_MSG = "TEXT_OPEN_CAMERA_MSG";
    public static String TEXT_OPEN_ALBUM_MSG = "TEXT_OPEN_ALBUM_MSG";
    public static String TEXT_UPLOADING_MSG = "TEXT_UPLOADING_MSG";
    public static String TEXT_READING_MSG = "TEXT_READING_MSG";
    /**
     * This is the last key, and the key set ends here paired one-to-one with the fields of
     * GCCodeMsgConfigEnglish. Any key added later needs an English field of the same name to keep
     * the sets equal.
     */
    public static String TOAST_NETWORK_ERROR_RETRY_MSG = "TOAST_NETWORK_ERROR_RETRY_MSG";

}
