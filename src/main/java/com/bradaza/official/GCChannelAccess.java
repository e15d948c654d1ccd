/*
 * Adapts the official game SDK (GCOfficial) to the framework's channel interface. Init, login,
 * logout, payment, ads, phone binding, updates and data events are forwarded to GCOfficial,
 * GCSDKAd, TapUpdate and BDConvert, and their results are mapped back onto framework callbacks.
 * Startup runs in stages. channelInit may first wait on HykbAuxSDK. bradazaInit then sets up
 * attribution and the GravityEngineSDK from the channel config JSON. Later, setGCInitResult
 * resolves a device ID (moaId), which initYinLiSDK hands to the engine before sendOaid registers
 * it with the backend. Role fields set by channelSubmitExtendData feed payment and the user
 * center, appStatusReview from the init result chooses how payments are reported, and config
 * values of "-" or "" count as unset throughout.
 */
package com.bradaza.official;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.gravity.android.DryRunEventCallback;
import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;
import cn.gravity.android.oaid.OaidHelper;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCChannelLoginCallback;
import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.callback.GCChannelPayCallback;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.GCOfficial;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.utils.GCSPUtil;
import com.bradaza.official.utils.GCChannelLogUtil;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.official.utils.GCHttpHelper;
import com.bradaza.official.utils.GCParamsUtil;
import com.bradaza.officialad.GCSDKAd;
import com.bradaza.officialad.callback.GCADCallback;
import com.m3839.sdk.auxs.HykbAuxSDK;
import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;
import com.taptap.services.update.TapUpdate;
import com.taptap.services.update.TapUpdateCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GCChannelAccess extends GCChannelBaseAccess {

    /**
     * Static, so it outlives any one instance of this class. channelInit accepts only the first
     * activity it sees, and the later SDK calls that take no activity parameter use this one.
     */
    private static Activity mContext;
    private String TAG = GCChannelAccess.class.getSimpleName();
    private GCChannelCallback gcChannelCallback;
    /**
     * The raw channel config JSON, kept so that onRequestPermissionsResult can rerun bradazaInit
     * with the same input.
     */
    private String channelConfig;

    /**
     * Returned unchanged by getChannelType.
     */
    private static final String CHANNEL_TYPE = "Official";
    /**
     * The three IDs checked by isSpecialChannelId. They choose the device-ID path in
     * setGCInitResult and the post-initialize step in initYinLiSDK.
     */
    private static final String CHANNEL_ID_2033200222 = "2033200222";
    private static final String CHANNEL_ID_2032800223 = "2032800223";
    private static final String CHANNEL_ID_2031900202 = "2031900202";

    /**
     * Built once, when the class is initialized, from the init host configured at that moment.
     * sendOaid posts its encrypted device registration to this URL.
     */
    public static String GET_INIT_OAID_URL = GCGlobalConfig.getInstance().getInitHost() + "/deviceRegister";
    /**
     * Key that GCParamsUtil.enParams uses to encrypt the sendOaid request body.
     */
    public static String COMMUNICAT_KEY = GCOSysConfig.COMMUNICAT_KEY;
    /**
     * Sent to the backend as gcSdk_Lite_Version in sendOaid.
     */
    public static String GC_FRAME_VERSION = "1.0.12";
    /**
     * Set only by a successful channelLogin and passed to startPay, so a payment made before login
     * passes null here.
     */
    private String gcOpenId;
    /**
     * roleId, roleName, vipLevel, gameServerId and userLevel are filled by
     * channelSubmitExtendData. Until then the strings are null and the two ints are 0, which is
     * what startPay and openUserCenter receive.
     */
    private String roleId;
    private String roleName;
    private int vipLevel;
    private int gameServerId;
    private String userLevel;
    /**
     * Taken from app_status_review in the init result's extra object. "on" makes payment success
     * report directly to the engine and BDConvert; any other value, including null, goes through
     * the engine's dry-run path.
     */
    private String appStatusReview;
    private String ReYunappKey;
    /**
     * Registered through channelSetFloatLogoutCallback and invoked by mHand when GCOfficial posts
     * message 7003.
     */
    private GCChannelLogoutCalback floatLogoutCallback;
    /**
     * Channel string read by HumeSDK. When it is non-empty it takes precedence over channelId for
     * bytedanceChannel.
     */
    private String JuLianChannel;
    /**
     * Sent in login extras, in the engine initialize call and in sendOaid. It stays null when
     * channel_bdAppid is unset.
     */
    private String bytedanceChannel;
    /**
     * Created in bradazaInit only when channel_AccessToken is set, so every use is guarded by the
     * same accessToken test.
     */
    private GravityEngineSDK gravityEngineSDKInstance;
    private String accessToken;
    private String tapClientID;
    private String tapClientToken;
    private String HYKBGameId;
    /**
     * Static device ID. setGCInitResult resolves it, or reads it from the "OAID" preferences, and
     * initYinLiSDK may replace it with the engine client ID. Every payment event reports it as
     * eventValue02.
     */
    private static String moaId = "";
    /**
     * A 32-character hex ID persisted under "distinctId" in the "UUID" preferences. It is returned
     * in the init success payload and sent in sendOaid.
     */
    private static String distinctId = "";
    private String gameId;
    private String channelId;
    /**
     * Date key, built in channelSubmitExtendData, used in the "JULIANG" preferences.
     */
    private String FirstDayOfLogin;
    /**
     * The only request code onRequestPermissionsResult acts on, by rerunning bradazaInit.
     */
    private final int GC_PERMISSIONS_REQUEST_CODE = 222;
    /**
     * Handed to GCOfficial.init. The no-argument Handler constructor binds it to the looper of the
     * thread that creates this object. Only message 7003 is handled: it calls the float logout
     * callback with "", so channelSetFloatLogoutCallback must have run first.
     */
    final private Handler mHand = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(msg.what == 7003){
                floatLogoutCallback.onSuccess("");
            }
        }
    };

    /**
     * 检查是否为特殊渠道ID
     * @param channelId 渠道ID
     * @return true表示是特殊渠道，false表示不是
     */
    private boolean isSpecialChannelId(String channelId) {
        // Calling equals on the constants means a null channelId simply returns false. Only exact
        // string matches count.
        return CHANNEL_ID_2033200222.equals(channelId) ||
                CHANNEL_ID_2032800223.equals(channelId) ||
                CHANNEL_ID_2031900202.equals(channelId);
    }

    /**
     * Entry point of initialization. It stores the config and callback, derives screen orientation
     * and the HykbAuxSDK game ID from the params, and reaches bradazaInit either at once or after
     * the auxiliary SDK reports success.
     */
    @Override
    public void channelInit(Activity context, String params, final GCChannelCallback gcChannelCallback) {

        // A second, different activity arriving while one is registered is finished and the call
        // returns. A repeat call with the same activity, or the first call, continues.
        if (mContext != null && !mContext.equals(context)) {
            context.finish();
            return;
        } else {
            mContext = context;
        }

        channelConfig = params;
        this.gcChannelCallback = gcChannelCallback;
        // The READ_PHONE_STATE result is only printed; initialization does not wait on it here.
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        System.out.println("readPhoneStatePermissionCheck:" + permissionCheck);

        // Portrait (1) stays in place if the params fail to parse.
        int orientation = 1;
        try {
            JSONObject jsonobj = new JSONObject(params);
            // optBoolean yields false for a missing key. So true gives orientation 0, and false or
            // absent gives 1.
            boolean landscape = jsonobj.optBoolean("channel_isLandscape");
            // 横屏传0，竖屏传1
            orientation = landscape ? 0 : 1;

            HYKBGameId = jsonobj.optString("channel_HYKBGameId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A game ID of "-" or "" skips the auxiliary SDK and goes straight to bradazaInit.
        if ("-".equals(HYKBGameId) || "".equals(HYKBGameId)) {
            Log.d(TAG, "bradazaInit:好游参数为空");
            bradazaInit(params, gcChannelCallback);
        }else{
            Log.d(TAG, "HykbAuxSDK.init:began ");
            // bradazaInit runs only from onSucceed, so all remaining setup waits for HykbAuxSDK to
            // finish initializing.
            HykbAuxSDK.init(mContext, HYKBGameId, orientation, new HykbV2AuxInitListener() {
                @Override
                public void onSucceed() {

                    Log.d(TAG, "HykbAuxSDK.init: ");
                    bradazaInit(params, gcChannelCallback);
                }

                @Override
                public void onFailed(int requestCode, String errorMsg) {
                    Log.d(TAG, "HykbAuxSDK.init:code " + requestCode + " message " + errorMsg);

                    // On failure the framework callback gets the message and bradazaInit is not
                    // run for this call. Request code 2003 additionally ends the process with
                    // System.exit(0).
                    gcChannelCallback.onFailed("HykbAuxSDK.init:code " + requestCode + " message " + errorMsg);
                    if (requestCode == 2003) System.exit(0);
                }
            });
        }
    }

    /**
     * Reads the channel config to set up ads, TapUpdate, BDConvert, the Gravity engine and
     * distinctId, then starts GCOfficial. An exception in the config part skips the steps after
     * it, but GCOfficial.init still runs, and its outcome is what reaches the framework callback.
     */
    public void bradazaInit(String params,final GCChannelCallback gcChannelCallback) {

        Log.d(TAG, "bradazaInit: moaId值" + moaId);

        try {
            JSONObject jsonObject = new JSONObject(params);
            // The ad module receives the whole config JSON before any other step uses it.
            GCSDKAd.getInstance().initAd(mContext, jsonObject);

            // gameId comes from global config rather than the params; channelId comes from the
            // params.
            gameId = GCGlobalConfig.getInstance().getGameId();
            channelId = jsonObject.optString("channelId");
            ReYunappKey = jsonObject.optString("channel_ReYunappKey");
            Log.d(TAG, "bradazaInit:+ReYunappKey ====>"+ReYunappKey);
            Log.d(TAG, "bradazaInit:+configJson ====>"+jsonObject);
            Log.d(TAG, "bradazaInit:+getGameId ====>"+GCGlobalConfig.getInstance().getGameId());
            // Only these three channel IDs configure TapUpdate. Here only "-" marks the Tap values
            // as unset, and both must be set for TapUpdate.init to run.
            if ("1328".equals(channelId)||"2031909805".equals(channelId) || "2032100220".equals(channelId)) {
                tapClientID = jsonObject.optString("channel_tapClientID");
                tapClientToken = jsonObject.optString("channel_tapClientToken");
                Log.d(TAG, "bradazaInit:tapClientID ===="+tapClientID);
                Log.d(TAG, "bradazaInit:tapClientToken set");

                if ("-".equals(tapClientID) || "-".equals(tapClientToken)) {
                    Log.d(TAG, "bradazaInit: tapClientID或tapClientToken参数为空");
                } else {
                    TapUpdate.init(mContext, tapClientID, tapClientToken);
                }
            }

            if ("-".equals(ReYunappKey) ||"".equals(ReYunappKey)) {
                Log.d(TAG, "bradazaInit: ReYunappKey参数为空");
            }

            // A set channel_bdAppid is what enables BDConvert and assigns bytedanceChannel. When
            // it is unset, both steps are skipped.
            String bdAppId = jsonObject.optString("channel_bdAppid");
            if ("-".equals(bdAppId)||"".equals(bdAppId)) {
                Log.d(TAG, "bradazaInit: bdAppid参数为空");
            } else {



                // Converter settings: the launch event is sent automatically, logging is off, and
                // play sessions and OAID collection are on.
                BDConvertConfig config = new BDConvertConfig();
                config.setAutoSendLaunchEvent(true);
                config.setEnableLog(false);
                config.setPlaySessionEnable(true);
                config.setEnableOAID(true);

                BDConvert.INSTANCE.init(mContext, config, mContext);
                //聚量渠道id
                JuLianChannel = HumeSDK.getChannel(mContext);
                Log.d(TAG, "bradazaInit: JuLianchannel ====" + JuLianChannel);
                //是否有聚量渠道
                if (!"".equals(JuLianChannel) && JuLianChannel != null) {
                    bytedanceChannel = JuLianChannel;
                } else {
                    bytedanceChannel = channelId;
                }

            }

            // The access token gates the engine. "-" or "" leaves gravityEngineSDKInstance null,
            // and every later engine call re-checks this same value.
            accessToken = jsonObject.optString("channel_AccessToken");
            if ("-".equals(accessToken) || "".equals(accessToken)) {
                Log.d(TAG, "bradazaInit: ACCESS_TOKEN参数为空");
            } else {
                Log.d(TAG, "bradazaInit: ACCESS_TOKEN set");

                //服务端SDK 配置
                GEConfig engineConfig = GEConfig.getInstance(mContext, accessToken);

                //Android_id采集
                engineConfig.enableAndroidId(true);
                //oaid采集
                engineConfig.enableOAID(true);
                //imei采集
                engineConfig.enableIMEI(true);
                //Mac地址采集
                engineConfig.enableMAC(true);

                // The engine is started here, but it is only given moaId later, when initYinLiSDK
                // calls initialize.
                gravityEngineSDKInstance = GravityEngineSDK.setupAndStart(engineConfig);


                Log.d(TAG, "bradazaInit: "+distinctId);
                // On the first run a random UUID with its dashes removed (32 hex characters) is
                // generated and persisted. Later runs reuse the stored value, which sendOaid may
                // since have replaced with a server-assigned one.
                if ("".equals(GCSPUtil.getInstance("UUID").getString("distinctId"))) {
                    distinctId = java.util.UUID.randomUUID().toString().replace("-","");
                    Log.d(TAG, "bradazaInit:第一次生成 "+distinctId);
                    GCSPUtil.getInstance("UUID").put("distinctId",distinctId,true);
                } else {
                    distinctId = GCSPUtil.getInstance("UUID").getString("distinctId");
                    Log.d(TAG, "bradazaInit: 旧的UUID"+distinctId);
                }
            }






        } catch (Exception e) {
            e.printStackTrace();
        }



        // mHand is passed so that GCOfficial can post messages back; message 7003 reaches the
        // float logout callback.
        GCOfficial.getInstance().init(mContext, mHand, new GCOCallback() {
            @Override
            public void onSuccess(String msg) {


                // The success payload is {"distinctId":...} when an access token is configured,
                // and "{}" otherwise.
                JSONObject params = new JSONObject();
                try {
                    if ("".equals(accessToken) || "-".equals(accessToken)) {
                        Log.d(TAG, "bradazaInit: ACCESS_TOKEN参数为空");
                    } else {
                        params.put("distinctId", distinctId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                gcChannelCallback.onSuccess(params.toString());
            }

            @Override
            public void onFail(String msg) {
                // Failure and cancel carry null rather than GCOfficial's message.
                gcChannelCallback.onFailed(null);
            }

            @Override
            public void onCancel() {
                gcChannelCallback.onCancel(null);
            }
        });

        // moaId is assigned only in setGCInitResult and initYinLiSDK, so this logs whatever those
        // left, "" on the first init in a process.
        Log.d(TAG, "bradazaInit: "+getOaId());

    }

    /**
     * Registers the device with the backend. It builds a JSON body of IDs and the frame version,
     * encrypts it with COMMUNICAT_KEY and posts the bytes to GET_INIT_OAID_URL. Its only caller is
     * the engine's initialize success in initYinLiSDK, so the engine instance exists when the
     * reply handler runs. A failed request is only logged, with no retry.
     */
    private void sendOaid(String oaid) {
        JSONObject params=new JSONObject();
        try {
            params.put("gameId",gameId);
            params.put("channelId",channelId);
            params.put("bytedanceChannel",bytedanceChannel);
            params.put("oaId",oaid);
            // The GC device ID is sent alongside oaId so the backend receives both identifiers.
            params.put("deviceId", GCDeviceHelper.getGCDeviceId());
            params.put("distinctId",distinctId);
            params.put("gcSdk_Lite_Version",GC_FRAME_VERSION);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "请求后端 前"+params);
        //请求参数进行加密
        byte[] encryptedParams = GCParamsUtil.enParams(COMMUNICAT_KEY, params.toString());

        // The reply arrives asynchronously and may set a new stored distinctId and trigger the
        // engine's register event.
        GCHttpHelper.getInstance().asyncPostEncryptByteData(GET_INIT_OAID_URL, encryptedParams, new GCHttpResultCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "请求sdkSuccess: "+ response);

                JsonObject reply = GCGsonHelper.gson().fromJson(response, JsonObject.class);
                // data.distinctId and data.register are checked independently, so a reply may
                // carry either one, both or neither.
                if (reply.has("data")&&reply.get("data").getAsJsonObject().has("distinctId")) {
                    String serverDistinctId = reply.get("data").getAsJsonObject().get("distinctId").getAsString();
                    // The server may assign a different distinctId. Only the stored preference is
                    // updated here; the in-memory distinctId keeps its current value until bradazaInit
                    // reads the preference again on a later launch.
                    if (!serverDistinctId.equals(distinctId)) {
                        GCSPUtil.getInstance("UUID").put("distinctId",serverDistinctId,true);
                    }
                }

                if (reply.has("data")&&reply.get("data").getAsJsonObject().has("register")) {
                    int register = reply.get("data").getAsJsonObject().get("register").getAsInt();
                    Log.d(TAG, "onSuccess: "+register);
                    // Only register == 1 fires trackRegisterEvent; for example, 0 is logged and
                    // nothing is tracked.
                    if (register == 1 ) {
                        gravityEngineSDKInstance.trackRegisterEvent();
                        Log.d(TAG, "onSuccess:gravityEngineSDKInstance.trackRegisterEvent "+register);

                    }
                }
            }

            @Override
            public void onFailed(String message) {
                Log.d(TAG, "请求sdkFailed: "+message);
            }
        });

    }

    /**
     * Starts a GCOfficial payment with the stored role fields. Each outcome is passed to the
     * payment callback first and then recorded as a c01014 data event. Success additionally
     * reports revenue, either directly or through the engine's dry-run path, depending on
     * appStatusReview.
     */
    @Override
    public void channelPayment(Activity context, String orderId, String orderDes, String extension1, int orderAmount,
                               String productName, String productId, String ext, final GCChannelPayCallback gcChannelPayCallback) {

        Map<String,String> map = new HashMap<>();
        map.put("param1",roleId);
        map.put("param2", GCDeviceHelper.getGCDeviceId());
        // startPay runs on the activity's UI thread, whatever thread channelPayment was called on.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // vipLevel and gameServerId are passed as strings, so before
                // channelSubmitExtendData runs they arrive as "0".
                GCOfficial.getInstance().startPay(context, productName, productId, orderAmount, orderId, gcOpenId, roleId, userLevel, vipLevel+"", gameServerId+"", roleName, new GCOCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // RETURN_MSG comes from the base class and is filled with code 0 for
                        // success; cancel uses code 2.
                        String msg = String.format(RETURN_MSG, 0, "C:支付成功");
                        gcChannelPayCallback.onSuccess(orderId, msg);

                        // 本地事件
                        JSONObject gcEventPar = new JSONObject();
                        try {
                            gcEventPar.put("eventValue01","channelPayment");
                            gcEventPar.put("eventValue02",moaId);

                            JSONObject gcEventPar03 = new JSONObject();
                            try {
                                gcEventPar03.put("orderId", orderId);
                                gcEventPar03.put("payAmountGc", orderAmount);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }

                            gcEventPar.put("eventValue03", gcEventPar03.toString());
                            gcEventPar.put("eventValue04","onSuccess");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        GcFramework.getInstance().sdkDataEvent("c01014", "0", gcEventPar.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                        // Direct path: reports only when the engine exists, tracking the pay event
                        // and sending a BDConvert purchase.
                        if ("on".equals(appStatusReview)){
                            if (gravityEngineSDKInstance !=null){
                                gravityEngineSDKInstance.trackPayEvent(orderAmount,"CNY", orderId, productName,  "官方");
                                // orderAmount / 100 is integer division, so 600 becomes 6 and 650
                                // also becomes 6.
                                ConvertReportHelper.onEventPurchase("product",productName,productId,1,"GC","¥",true,orderAmount/100);

                            }

                        }else{
                            // Receives the results of dryRunEventWithCallback below. onFailed,
                            // onEmpty and onTrackPay each record a c01014 event with their own
                            // label in eventValue01.
                            DryRunEventCallback callback=new DryRunEventCallback() {
                                @Override
                                public void onFailed(String errorMsg) {

                                    Log.d(TAG, "errorMsg "+errorMsg);

                                    // 本地事件
                                    JSONObject gcEventPar = new JSONObject();
                                    try {
                                        gcEventPar.put("eventValue01","onFailed");
                                        gcEventPar.put("eventValue02",moaId);

                                        JSONObject gcEventPar03 = new JSONObject();
                                        try {
                                            gcEventPar03.put("orderId", orderId);
                                            gcEventPar03.put("payAmountGc", orderAmount);
                                            gcEventPar03.put("errorMsg", errorMsg);


                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }

                                        gcEventPar.put("eventValue03", gcEventPar03.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    GcFramework.getInstance().sdkDataEvent("c01014", "0", gcEventPar.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                                }

                                @Override
                                public void onEmpty(GravityEngineSDK.GEDryRunEventEmptyType emptyType) {
                                    //无需后续操作
                                    Log.d(TAG, "not need to postback anyone");

                                    // 本地事件
                                    JSONObject gcEventPar = new JSONObject();
                                    try {
                                        gcEventPar.put("eventValue01","onEmpty");
                                        gcEventPar.put("eventValue02",moaId);

                                        JSONObject gcEventPar03 = new JSONObject();
                                        try {
                                            gcEventPar03.put("orderId", orderId);
                                            gcEventPar03.put("payAmountGc", orderAmount);


                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }

                                        gcEventPar.put("eventValue03", gcEventPar03.toString());
                                        // The empty type enum is stored as its string value in
                                        // eventValue04.
                                        gcEventPar.put("eventValue04", String.valueOf(emptyType));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    GcFramework.getInstance().sdkDataEvent("c01014", "0", gcEventPar.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());


                                }

                                @Override
                                public void onTrackPay(String adName, int amount, String trackOrderId, JSONObject extra) {
                                    Log.d(TAG, "p " + adName + " " + amount + " " + trackOrderId);
                                    if ("bytedance".equals(adName)) {
                                        // extra fields fall back to defaults: "" for strings, 1
                                        // for num and "¥" for currency. The amount sent is amount
                                        // / 100 in integer division, so 1999 gives 19.
                                        ConvertReportHelper.onEventPurchase(extra.optString("type", ""), extra.optString("name", ""),
                                                extra.optString("id", ""), extra.optInt("num", 1), extra.optString("channel", ""), extra.optString("currency", "¥"), true, amount / 100);
                                    } else if ("tencent".equals(adName)) {
                                    }

                                    // 本地事件
                                    JSONObject gcEventPar = new JSONObject();
                                    try {
                                        gcEventPar.put("eventValue01","onTrackPay");
                                        gcEventPar.put("eventValue02",moaId);

                                        JSONObject gcEventPar03 = new JSONObject();
                                        try {
                                            // Records both the engine name and the two amounts,
                                            // payAmountGc from the order and payAmountYinLi from
                                            // the callback, so the two can be compared.
                                            gcEventPar03.put("eventMediaType", adName);
                                            gcEventPar03.put("orderId", orderId);
                                            gcEventPar03.put("payAmountGc", orderAmount);
                                            gcEventPar03.put("payAmountYinLi", amount);


                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }

                                        gcEventPar.put("eventValue03", gcEventPar03.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    GcFramework.getInstance().sdkDataEvent("c01014", "0", gcEventPar.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                                }

                                @Override
                                public void onTrackKeyActive(String mediaName, String activeID, JSONObject extra) {
                                    Log.d(TAG, "p "+mediaName+" "+activeID);
                                    if ("bytedance".equals(mediaName)) {
                                        JSONObject value = new JSONObject();
                                        // For "bytedance", a game_addiction event is sent to
                                        // BDConvert carrying origin_event from extra, or the shown
                                        // default when it is absent. This branch records no c01014
                                        // event.
                                        String origin = extra.optString("origin_event", "游戏过一关");
                                        try {
                                            value.put("origin_event", origin);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        ConvertReportHelper.onEventV3("game_addiction", value);
                                    } else if ("tencent".equals(mediaName)) {
                                    }
                                }

                            };
                            // Without an access token, success reports nothing beyond the payment
                            // event above.
                            if ("".equals(accessToken) || "-".equals(accessToken)) {
                                Log.d(TAG, "bradazaInit: ACCESS_TOKEN参数为空");
                            } else {
                                // trackPayEvent returns the event ID that the dry run below refers
                                // to.
                                String eventId = gravityEngineSDKInstance.trackPayEvent(orderAmount, "CNY", orderId, productName,  "官方");
                                // Carries the same keys that onTrackPay reads back from extra:
                                // type, name, id, num, channel and currency.
                                JSONObject dryRunParams = new JSONObject();
                                try {
                                    dryRunParams.put("type", "product");
                                    dryRunParams.put("name", productName);
                                    dryRunParams.put("id", productId);
                                    dryRunParams.put("num", 1);
                                    dryRunParams.put("channel", channelId);
                                    dryRunParams.put("currency", "¥");
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                                // 本地事件
                                JSONObject gcEventParDryRun = new JSONObject();
                                try {
                                    gcEventParDryRun.put("eventValue01","dryRunEventWithCallback");
                                    gcEventParDryRun.put("eventValue02",moaId);

                                    JSONObject gcEventPar03 = new JSONObject();
                                    try {
                                        gcEventPar03.put("orderId", orderId);
                                        gcEventPar03.put("payAmountGc", orderAmount);


                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }

                                    gcEventParDryRun.put("eventValue03", gcEventPar03.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The one JSON object is reported twice. It is sent first with
                                // eventValue04 "start", then overwritten to "finish" once
                                // dryRunEventWithCallback returns. If anything throws, the
                                // exception message replaces eventValue04 and is reported instead
                                // of "finish".
                                try {
                                    gcEventParDryRun.put("eventValue04","start");


                                    GcFramework.getInstance().sdkDataEvent("c01014", "0", gcEventParDryRun.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                                    gravityEngineSDKInstance.dryRunEventWithCallback(eventId, dryRunParams, callback);

                                    gcEventParDryRun.put("eventValue04","finish");
                                    GcFramework.getInstance().sdkDataEvent("c01014", "0", gcEventParDryRun.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                                } catch (Exception e) {

                                    // 捕获异常信息并获取其消息
                                    String errorMessage = e.getMessage();

                                    try {
                                        gcEventParDryRun.put("eventValue04",errorMessage);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    GcFramework.getInstance().sdkDataEvent("c01014", "0", gcEventParDryRun.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());


                                }
                            }

                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        // GCOfficial's failure message is passed to the caller unchanged and also
                        // stored as failData in the event.
                        gcChannelPayCallback.onFailed(msg);

                        // 本地事件
                        JSONObject gcEventPar = new JSONObject();
                        try {
                            gcEventPar.put("eventValue01","channelPayment");
                            gcEventPar.put("eventValue02",moaId);

                            JSONObject gcEventPar03 = new JSONObject();
                            try {
                                gcEventPar03.put("orderId", orderId);
                                gcEventPar03.put("payAmountGc", orderAmount);
                                gcEventPar03.put("failData", msg);


                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }

                            gcEventPar.put("eventValue03", gcEventPar03.toString());
                            gcEventPar.put("eventValue04","onFail");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        GcFramework.getInstance().sdkDataEvent("c01014", "0", gcEventPar.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());


                    }

                    @Override
                    public void onCancel() {
                        // Cancel uses code 2 in RETURN_MSG and carries no GCOfficial detail.
                        String msg = String.format(RETURN_MSG, 2, "C:支付取消");
                        gcChannelPayCallback.onCancel(msg);

                        // 本地事件
                        JSONObject gcEventPar = new JSONObject();
                        try {
                            gcEventPar.put("eventValue01","channelPayment");
                            gcEventPar.put("eventValue02",moaId);

                            JSONObject gcEventPar03 = new JSONObject();
                            try {
                                gcEventPar03.put("orderId", orderId);
                                gcEventPar03.put("payAmountGc", orderAmount);


                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }

                            gcEventPar.put("eventValue03", gcEventPar03.toString());
                            gcEventPar.put("eventValue04","onCancel");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        GcFramework.getInstance().sdkDataEvent("c01014", "0", gcEventPar.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                    }
                });
            }
        });

    }

    /**
     * Stores role data from params for later payment and user-center calls. roleId, roleName,
     * userLevel, gameServerId and vipLevel are all read with getString, and the two numbers are
     * parsed as ints. For example, "gameServerId":"12" gives 12, but "s12" throws: the three
     * strings are already updated while gameServerId and vipLevel keep their old values, and the
     * exception is only logged.
     */
    @Override
    public void channelSubmitExtendData(String eventCode, String params) {


        try {
            JSONObject jsonObject = new JSONObject(params);
            roleId = jsonObject.getString("roleId");
            roleName = jsonObject.getString("roleName");
            userLevel = jsonObject.getString("userLevel");

            gameServerId = Integer.parseInt(jsonObject.getString("gameServerId"));
            vipLevel = Integer.parseInt(jsonObject.getString("vipLevel"));


            // createRole sends a register event to BDConvert and sets up a per-day key; login
            // currently takes no extra step.
            if ("createRole".equals(eventCode)) {

                ConvertReportHelper.onEventRegister("GC", true);

                //获取当前日期
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH starts from 0
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                Log.d(TAG, "channelSubmitExtendData: "+year+"年"+month+"月"+day+"日");
                // The key joins year, month and day with the Chinese year, month and day
                // characters, without zero padding.
                FirstDayOfLogin = year+"年"+month+"月"+day+"日";
                //第一次进入游戏后，将新一天的激活次数初试为0
                if (GCSPUtil.getInstance("JULIANG").getInt(FirstDayOfLogin) < 0) {
                    GCSPUtil.getInstance("JULIANG").put(FirstDayOfLogin,0,true);
                }

            } else if ("login".equals(eventCode)) {

            }

        } catch (Exception e) {
            GCChannelLogUtil.e(CHANNEL_LOG_TAG, e);
        }
    }




    /**
     * Runs the GCOfficial login and maps its JSON result onto the login callback. The required
     * keys are gcToken, action, gcAccountType, hasIdentify, gcOpenId and gcUserName. If any is
     * missing, the JSONException is only printed and the login callback is not called.
     */
    @Override
    public void channelLogin(Activity context, final GCChannelLoginCallback gcChannelLoginCallback) {

        Log.d(TAG, "channelLogin: "+getOaId());
        GCOfficial.getInstance().login(context, new GCOCallback() {
            @Override
            public void onSuccess(String msg) {
                JSONObject extrasJson=new JSONObject();
                JSONObject data;
                try {
                    data = new JSONObject(msg);
                    // gcToken is passed on under the name token, together with bytedanceChannel
                    // from bradazaInit.
                    extrasJson.put("token", data.getString("gcToken"));
                    extrasJson.put("action", data.getString("action"));
                    extrasJson.put("gcAccountType", data.getString("gcAccountType"));
                    extrasJson.put("hasIdentify", data.getString("hasIdentify"));
                    extrasJson.put("bytedanceChannel",bytedanceChannel);
                    // age, nonageTime, gcUserNum and userCreateTime are copied only when present;
                    // age and gcUserNum must be ints and userCreateTime a long.
                    if (data.has("age")) {
                        extrasJson.put("age", data.getInt("age"));
                    }
                    if (data.has("nonageTime")) {
                        extrasJson.put("nonageTime", data.getString("nonageTime"));
                    }
                    if (data.has("gcUserNum")) {
                        extrasJson.put("gcUserNum", data.getInt("gcUserNum"));
                    }
                    if (data.has("userCreateTime")) {
                        extrasJson.put("userCreateTime", data.getLong("userCreateTime"));
                    }

                    // Stored before the callback fires, so a payment started from within onSuccess
                    // already has the open ID.
                    gcOpenId = data.getString("gcOpenId");
                    gcChannelLoginCallback.onSuccess(gcOpenId, data.getString("gcUserName"),  extrasJson.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }





            }

            @Override
            public void onFail(String msg) {
                // Failure passes GCOfficial's message through; cancel passes null.
                gcChannelLoginCallback.onFailed(msg);
            }

            @Override
            public void onCancel() {
                gcChannelLoginCallback.onCancel(null);
            }
        });

    }



    /**
     * Reports success immediately after asking GCOfficial to log out, without waiting for any
     * result from it.
     */
    @Override
    public void channelLogout(Activity context, final GCChannelLogoutCalback gcChannelLogoutCalback) {

        GCOfficial.getInstance().startLogout(context);
        gcChannelLogoutCalback.onSuccess(null);
    }

    @Override
    public void channelSetFloatLogoutCallback(GCChannelLogoutCalback logoutCallback) {
        super.channelSetFloatLogoutCallback(logoutCallback);
        // Kept locally as well as in the base class, because mHand reads this field.
        floatLogoutCallback = logoutCallback;
    }

    /**
     * Shows an ad whose unit ID is looked up in the data JSON under the adType key. Only
     * "splashAD" and "rewardAD" with that key present reach GCSDKAd; other cases make no callback.
     * Unparsable data or any thrown exception reports onAdError(0, "0").
     */
    @Override
    public void showAd(final Activity context, final String adType, final String advertiser, final String data , final GCADChannelCallback callback) {

        try {

            JSONObject jsonObject = new JSONObject(data);

            // Forwards every ad event to the framework callback unchanged. onAdShown additionally
            // tracks an engine ad-show event when an access token is configured.
            GCADCallback adCall = new GCADCallback() {
                @Override
                public void onRewarded() {
                    Log.d(TAG, "onRewarded: ");
                    callback.onRewarded();
                }

                @Override
                public void onAdShown() {
                    Log.d(TAG, "onAdShown: ");

                    callback.onAdShown();


                    Log.d("showAd", "onAdShown:+advertiser ===>"+advertiser + "adParams==>"+data + "jsonObject.optString(adType)" + adType);
                    if ("".equals(accessToken) || "-".equals(accessToken)) {
                        Log.d(TAG, "bradazaInit: ACCESS_TOKEN参数为空");
                    } else {
                        // data is passed in both of the middle arguments, followed by adType,
                        // "other" and the value 1.0f.
                        gravityEngineSDKInstance.trackAdShowEvent(advertiser, data, data, adType, "other", 1.0f);
                    }


                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked: ");
                    callback.onAdClicked();

                }

                @Override
                public void onAdCompleted() {
                    Log.d(TAG, "onAdCompleted: ");
                    callback.onAdCompleted();
                }

                @Override
                public void onAdVideoNoCompleteClosed() {
                    Log.d(TAG, "onAdVideoNoCompleteClosed: ");
                    callback.onAdVideoNoCompleteClosed();
                }

                @Override
                public void onAdError(int errorCode, String message) {
                    Log.d(TAG, "onAdError: ");
                    callback.onAdError(errorCode, message);
                }

                @Override
                public void onVideoAdLoadBegin() {
                    Log.d(TAG, "onVideoAdLoadBegin: ");
                    callback.onVideoAdLoadBegin();
                }

                @Override
                public void onAdLoadSuccess() {
                    Log.d(TAG, "onAdLoadSuccess: ");
                    callback.onAdLoadSuccess();
                }

                @Override
                public void onAdLoadFail(int errorCode, String message) {
                    Log.d(TAG, "onAdLoadFail: ");
                    callback.onAdLoadFail(errorCode, message);
                }

                @Override
                public void onAdVideoBeginPlay() {
                    Log.d(TAG, "onAdVideoBeginPlay: ");
                    callback.onAdVideoBeginPlay();
                }
            };

            // For example, adType "rewardAD" with data {"rewardAD":"123"} calls showRewardVideoAd
            // with "123", whereas data {} makes no call at all.
            if ("splashAD".equals(adType)&&jsonObject.has(adType)) {
                GCSDKAd.getInstance().showSplashAd(context, advertiser, jsonObject.getString(adType), adCall);
            } else if ("rewardAD".equals(adType)&&jsonObject.has(adType)) {
                Log.d(TAG, "showAd: ");
                GCSDKAd.getInstance().showRewardVideoAd(context, advertiser, jsonObject.getString(adType), adCall);
            } else if ("interstitialAD".equals(adType)) {
                if (jsonObject.has(adType)) {
                }
            }
        } catch (Exception e) {
            callback.onAdError(0,"0");
            e.printStackTrace();

        }

    }

    /**
     * Forwards a data event to BDConvert as onEventV3 named eventId, carrying the single-key JSON
     * {eventId: eventData}. Only eventId and eventData are passed on.
     */
    @Override
    public void sdkDataEvent(String eventId, String eventTag, String eventData, int userLevel, int vipLevel) {
        System.out.println("mContext:"+mContext);

        Map<String,String> map = new HashMap<>();
        map.put(eventId,eventData);
        Log.d("sdkDataEvent", "eventId: "+eventId + "eventData==>" + eventData);
        JSONObject value = new JSONObject();
        try {
            value.put(eventId, eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConvertReportHelper.onEventV3(eventId, value);
        return;
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        switch (requestCode) {
            case GC_PERMISSIONS_REQUEST_CODE:
                bradazaInit(channelConfig, gcChannelCallback);
                break;
        }
    }

    /**
     * Consumes the framework's init result and needs channelInit to have set mContext first. It
     * records first entry, reads adParams and extra (oaidkey and app_status_review), resolves
     * moaId and starts the engine through initYinLiSDK, then preloads reward video ads.
     */
    @Override
    public void setGCInitResult(String initresult) {
        GCChannelLogUtil.d("initresult:" + initresult);
        if (mContext == null) {
            GCChannelLogUtil.d("showAd no init mContext null");
            return;
        }
        try{
            Log.d(TAG, "bradazaInit: ------");
            //是否初次启动
            if(GCSPUtil.getInstance("JULIANG").getBoolean("isFirstEnter",true)){
                GCSPUtil.getInstance("JULIANG").put("isFirstEnter",false);
                Log.d(TAG, "bradazaInit:----------- ");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        JSONObject adParams = null;
        JSONObject extrasJson = null;
        String oaidkey = null;
        String advertiser = null;
        try {
            // adParams and extra are each read with optString and parsed again, so a missing key
            // or an empty string leaves that JSON null.
            if (initresult != null && !initresult.isEmpty()) {
                JSONObject initDataResultJson = new JSONObject(initresult);
                if (initDataResultJson.has("adParams")) {
                    String adParamsString = initDataResultJson.optString("adParams");
                    if (!adParamsString.isEmpty()) {
                        adParams = new JSONObject(adParamsString);
                        Log.d(TAG, "adParamsJson: " + adParams);
                    }
                }
                if (initDataResultJson.has("extra")) {
                    String extraString = initDataResultJson.optString("extra");
                    if (!extraString.isEmpty()) {
                        extrasJson = new JSONObject(extraString);
                        Log.d(TAG, "extrasJson: " + extrasJson);
                        oaidkey = extrasJson.optString("oaidkey");
                        appStatusReview = extrasJson.optString("app_status_review");
                        Log.d(TAG, "setGCInitResult: app_status_review=="+appStatusReview);
                    }
                }

            } else {
                Log.e(TAG, "initDataResultStr is null or empty");
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSON parse error: " + e.getMessage());
            e.printStackTrace();
        }
        // moaId is resolved only when nothing is cached; on later starts the cached value goes
        // straight to initYinLiSDK.
        if ("".equals(GCSPUtil.getInstance("OAID").getString("moaId"))) {
            Log.d(TAG, "bradazaInit: 第一次获取:oaid");

            try {
                // Other channels skip the helper, so moaId stays "" until engine initialize
                // success replaces it with the engine client ID.
                if (isSpecialChannelId(channelId)){
                    // The helper is given the oaidkey from the init result, and its onIdsValid
                    // callback continues the chain to initYinLiSDK.
                    new DemoHelper(new DemoHelper.AppIdsUpdater() {
                        @Override
                        public void onIdsValid(String ids) {
                            Log.d(TAG, "onIdsValid: "+ids);



                            moaId = ids;
                            // When the returned ids are missing, empty or contain "000000", moaId falls
                            // back to the GC device ID split on "_": "0_abc" gives "abc", while
                            // "xyz_1" gives "xyz".
                            if (moaId == null || "".equals(moaId) || moaId.contains("000000")) {
                                Log.d(TAG, "bradazaInit: moaId参数为空");
                                String devID = GCDeviceHelper.getGCDeviceId();
                                String[] split = devID.split("_");

                                if ("0".equals(split[0])) {
                                    moaId = GCDeviceHelper.getGCDeviceId().split("_")[1];

                                } else {
                                    moaId = split[0];
                                }
                            }

                            // The value is cached before the engine starts, so a later start skips
                            // the helper even if the engine then fails.
                            GCSPUtil.getInstance("OAID").put("moaId",moaId,true);
                            initYinLiSDK();

                        }
                    }, "msaoaidsec").getDeviceIds(mContext,oaidkey, true, false,false);
                } else {
                    initYinLiSDK();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.d(TAG, "使用缓存的oaid");
            moaId = GCSPUtil.getInstance("OAID").getString("moaId");
            initYinLiSDK();
        }

        String adType = null;
        if ("0".equals(adType)){
            return;
        }

        // The advertiser is the first key of adParams.time. adParams[advertiser] maps point names
        // to objects whose rewardAD IDs are preloaded. For example,
        // {"time":{"x":0},"x":{"p1":{"rewardAD":"A"},"p2":{"rewardAD":"A"}}} preloads "A" once.
        // Any exception, including a null adParams, ends preloading silently.
        try {
            advertiser = adParams.getJSONObject("time").keys().next();
            JSONObject points = adParams.getJSONObject(advertiser);
            Iterator<String> iterator = points.keys();
            HashSet<String> preloadedAdIds = new HashSet<>();

            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject keyObj = points.getJSONObject(key);
                String adid = keyObj.optString("rewardAD", "");
                GCChannelLogUtil.d("adid:" + adid);
                // The set prevents an ad ID shared by several points from being preloaded more
                // than once.
                if (!"".equals(adid) && !preloadedAdIds.contains(adid)) {
                    preloadedAdIds.add(adid);
                    Log.d(TAG, "setGCInitResult: ");
                    GCSDKAd.getInstance().preloadRewardVideoAd(mContext, advertiser, adid);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * 初始化引力SDK的通用方法
     */
    private void initYinLiSDK() {
        // The engine instance exists only when an access token was configured in bradazaInit, so
        // every engine call is guarded by the same check.
        if ("".equals(accessToken) || "-".equals(accessToken)) {
            Log.d(TAG, "bradazaInit: ACCESS_TOKEN参数为空");
        } else {
            Log.d(TAG, "bradazaInit: ACCESS_TOKEN参数不为空");
            // Passes moaId and bytedanceChannel to the engine. On success, special channels push
            // moaId to OaidHelper, while other channels replace moaId with the engine client ID
            // and cache it. Either way sendOaid then runs. A failure is only logged, so sendOaid
            // does not run.
            gravityEngineSDKInstance.initialize(accessToken, moaId, "", bytedanceChannel,new InitializeCallback() {
                @Override
                public void onSuccess(JSONObject initializeBody ,JSONObject engineInitializeBody) {
                    Log.d(TAG, "引力initialize success");



                    if (isSpecialChannelId(channelId)){
                        OaidHelper.setOaid(mContext,moaId);
                    } else {
                        moaId = gravityEngineSDKInstance.getCurrentClientId();

                        Log.d(TAG, "onSuccess: yinli clientID "+moaId);
                        GCSPUtil.getInstance("OAID").put("moaId",moaId,true);
                    }

                    // ================== 提交OAid ================

                    sendOaid(moaId);

                }

                @Override
                public void onFailed(String errorMessage, JSONObject initializeBody) {
                    String initializeBodyString = initializeBody != null ? initializeBody.toString() : "null";
                    Log.d(TAG, "引力initialize failed: " + errorMessage + ", initializeBody: " + initializeBodyString);
                }
            }, false);




            // In test mode the engine config is switched to DEBUG mode after initialize has
            // already been requested.
            if (GCGlobalConfig.getInstance().getTestMode()) {
                GEConfig config = GEConfig.getInstance(mContext, accessToken);
                config.setMode(GEConfig.ModeEnum.DEBUG);
                Log.d(TAG, "initYinLiSDK: debugMode");
            }
        }
    }

    //自动更新
    @Override
    public void gameUpdate(Activity context, final GCChannelCallback gcChannelCallback) {
        // TapUpdate.init runs only in bradazaInit for three channel IDs. Only cancel is reported
        // to the framework callback, with "".
        TapUpdate.updateGame(context, new TapUpdateCallback() {
            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel: ");
                gcChannelCallback.onCancel("");
            }
        });



    }




    @Override
    public String getChannelType() {

        return CHANNEL_TYPE;
    }

    @Override
    public String getOaId() {
        // Returns the static moaId, which is "" until setGCInitResult or the engine success sets
        // it.
        return moaId;
    }

    @Override
    public void guestBindingPhone(Activity context, final GCChannelCallback gcChannelCallback) {
        // A pass-through to GCOfficial: success and failure carry its message, cancel carries
        // null.
        GCOfficial.getInstance().bindPhone(context, new GCOCallback() {
            @Override
            public void onSuccess(String msg) {
                gcChannelCallback.onSuccess(msg);
            }

            @Override
            public void onFail(String msg) {
                gcChannelCallback.onFailed(msg);
            }

            @Override
            public void onCancel() {
                gcChannelCallback.onCancel(null);
            }
        });
    }


    @Override
    public void onPause(Activity context) {
        // onPause and onResume only delegate to the base class.
        super.onPause(context);
    }

    @Override
    public void onResume(Activity context) {
        super.onResume(context);
    }

    @Override
    public void userCenter(Activity context) {
        // roleId is null until channelSubmitExtendData has stored one.
        GCOfficial.getInstance().openUserCenter(context, roleId);
    }
}
