/*
 * Builds SDK endpoint addresses from hosts held in the global config. The crash address is
 * recomputed on each call. The login endpoints are static fields joined to the login host once,
 * when the class is initialized, so a host set later does not reach them.
 */
package com.bradaza.gcsdk.helper;

import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.utils.GCEmptyUtil;

public class GCUrlHelper {

    public static String GET_CRASH_URL() {
        String dataUrl = "";
        // A null config bean or an empty data URL both fall back to the global data host; either
        // way "/dsp_crash" is appended.
        if (GCOGlobalConfig.getInstance().getGcoSdkConfigBean() != null) {
            dataUrl = GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getDataUrl();
        }
        if (GCEmptyUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_crash";
        } else {
            return GCOGlobalConfig.getInstance().getDataHost() + "/dsp_crash";
        }
    }

    //user相关账号
    public static final String GCPAY = "/pay";
    public static final String USERCENTER = "/userCenter";
    public static final String USERPROTOCOL = "/userProtocol";
    public static final String FORGETPSD = "/forgetPassword";
    /**
     * Evaluated at class initialization: whatever getLoginHost returns then is fixed into this and
     * the following login addresses.
     */
    public static String GET_QUICK_LOGIN_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/fastLogin";
    public static String GET_SMS_CODE_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/phoneRegMsg";
    public static String GET_SMS_CODE_BIND_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/phoneBindMsg";
    public static String GET_FIRST_LOGIN_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/phoneLogin";
    public static String GET_ONEKEY_LOGIN_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/oneKeyLogin";
    public static String GET_GUEST_BINDING_PHONE_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/guestBindingPhone";
    public static String GET_ACCOUNT_LOGIN_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/accountLogin";
    public static String GET_GUEST_REGISTER_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/fastRegister";
    public static String GET_AUTHENTICATION_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/userIdentify";
    public static String GET_HEARTBEAT_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/heartbeat";
    public static String GET_HEARTBEATCALLBACK_URL = GCOGlobalConfig.getInstance().getLoginHost() + "/heartbeatCallback";
}
