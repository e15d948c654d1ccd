/*
 * Drives the official channel end to end under Robolectric: each test taps a button in the example
 * game against a local PlatformServer, then checks the game's log lines, SDK singletons, shared
 * preferences or static report lists. setUp resets the channel, starts a fresh server and launches
 * a new MainActivity. tearDown stops the server unless a test has already stopped it and nulled
 * the field. The login helper always runs init first, then completes the SMS-code form and the
 * real-name form, and parses the JSON the game logs on success.
 */
package com.bradaza.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.utils.GCSPUtil;
import com.bradaza.pccity.gc.MainActivity;
import com.bradaza.pccity.gc.R;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.gravity.android.GravityEngineSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.server.PlatformServer;
import testsupport.OfficialSdk;
import testsupport.Robo;

/** The official channel end to end: each GcFramework call from the example game's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Typed into the account field; the server's SMS and account records are looked up by this
     * same string.
     */
    private static final String PHONE = "13800138000";
    private PlatformServer server;
    private MainActivity game;

    @Before
    public void setUp() throws Exception {
        OfficialSdk.resetChannel();
        server = PlatformServer.start();
        game = OfficialSdk.launchGame();
    }

    @After
    public void tearDown() {
        // Two tests stop the server themselves and set the field to null, so tearDown must not
        // stop it a second time.
        if (server != null) {
            server.stop();
        }
    }

    private void init() {
        OfficialSdk.tap(game, "sdkInit");
        // Waiting for the success line stops later taps from racing the asynchronous init.
        OfficialSdk.awaitLog(game, "sdkInit onSuccess");
    }

    private JsonObject login() {
        init();
        OfficialSdk.tap(game, "sdkLogin");
        OfficialSdk.type(R.id.gc_account, PHONE);
        OfficialSdk.click(R.id.getAuthCodeBtn);
        // The code is requested asynchronously, so this polls until the server has recorded a
        // "login" code for this number; typing earlier would type null.
        Robo.await(() -> server.smsCode("login", PHONE) != null);
        OfficialSdk.type(R.id.authCodeET, server.smsCode("login", PHONE));
        ((CheckBox) OfficialSdk.await(R.id.checkBox)).setChecked(true);
        OfficialSdk.click(R.id.startGameBtn);
        // The real-name form follows the code login and must be submitted before the login
        // callback fires.
        OfficialSdk.type(R.id.gc_authentication_name, "李四");
        OfficialSdk.type(R.id.gc_authentication_id, "110105199003071239");
        OfficialSdk.click(R.id.submitBtn);
        // The text awaitLog returns must be a JSON object, since loginGivesUidNameAndExtras reads
        // uid, userName and extras from it.
        return JsonParser.parseString(OfficialSdk.awaitLog(game, "sdkLogin onSuccess")).getAsJsonObject();
    }

    @Test
    public void initStoresTheServersConfigWhereTheSdkReadsIt() {
        init();
        assertEquals("1.0.3", GCOGlobalConfig.getInstance().getSdkVersion());
        // The session id must match in memory and in the SP_KEY preferences, so reads from either
        // place give the same value.
        assertEquals(GCSPUtil.getInstance(GCOSysConfig.SP_KEY).getString(GCOSysConfig.SP_GCSESSIONID),
                GCOGlobalConfig.getInstance().getGcSessionId());
        assertTrue(GCOGlobalConfig.getInstance().getGcSessionId().length() > 10);
        // The web URL equals the server's base URL, which shows it was taken from the init
        // response.
        assertEquals(server.baseUrl(), GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getWebUrl());
        assertEquals("0", GCOGlobalConfig.getInstance().getGcoSdkConfigBean().getEnableLocalLog());
        // The raw init config is persisted under SDK_INIT_CONFIG_OFFICIAL; the test only checks
        // that it holds an adParams key.
        assertTrue(GCSPUtil.getInstance(GCOSysConfig.SDK_CONFIG_OFFICIAL).getString(GCOSysConfig.SDK_INIT_CONFIG_OFFICIAL)
                .contains("adParams"));
    }

    @Test
    public void loginGivesUidNameAndExtras() {
        JsonObject user = login();
        assertEquals(server.account(PHONE).openId, user.get("uid").getAsString());
        assertEquals(PHONE, user.get("userName").getAsString());
        // extras is a JSON string nested inside the user object, so it is parsed a second time.
        JsonObject extras = JsonParser.parseString(user.get("extras").getAsString()).getAsJsonObject();
        assertEquals(server.account(PHONE).token, extras.get("token").getAsString());
        assertEquals("phone", extras.get("gcAccountType").getAsString());
        assertEquals(server.account(PHONE).age, extras.get("age").getAsInt());
    }

    @Test
    public void logoutAndTheUserCentresAccountChangeReachTheGame() {
        login();
        OfficialSdk.tap(game, "userCenter");
        // Calls changeAccount on the page's "android" JavaScript interface, as the user-centre
        // page would, and expects the floatLogout callback with code 0.
        OfficialSdk.js(OfficialSdk.awaitPage(), "android", "changeAccount");
        assertTrue(OfficialSdk.awaitLog(game, "floatLogout onSuccess").contains("\"code\":0"));
        OfficialSdk.tap(game, "sdkLogout");
        assertTrue(OfficialSdk.awaitLog(game, "sdkLogout onSuccess").contains("\"code\":0"));
    }

    @Test
    public void paymentEndsWithItsOrderAndReportsThePurchase() {
        login();
        OfficialSdk.tap(game, "sdkPayment");
        WebView page = OfficialSdk.awaitPage();
        String url = shadowOf(page).getLastLoadedUrl();
        // The order id sits between the URL-encoded "gcOrderId=" (12 characters) and the next
        // encoded "&". For "...gcOrderId%3DA12%26sign..." the substring is "A12".
        String orderId = url.substring(url.indexOf("gcOrderId%3D") + 12, url.indexOf("%26", url.indexOf("gcOrderId%3D")));
        OfficialSdk.js(page, "android", "notifyPaySuccessResult", orderId, "ok");
        JsonObject result = JsonParser.parseString(OfficialSdk.awaitLog(game, "sdkPayment onSuccess")).getAsJsonObject();
        assertEquals(orderId, result.get("orderId").getAsString());
        assertEquals(0, result.get("code").getAsInt());
        // The event value is a JSON string embedded in JSON, hence the escaped quotes; the check
        // only covers the start of the c01014 purchase report.
        assertTrue(ConvertReportHelper.REPORTED.toString().contains("c01014:{\"c01014\":\"{\\\"eventValue01\\\":\\\"channelPayment"));
    }

    @Test
    public void rewardAdPlaysThePreloadedAdThenLoadsAndRewards() {
        init();
        // The first show plays the preloaded ad. The second tap has to load a fresh one, and the
        // order checks below cover that load.
        OfficialSdk.tap(game, "showAd");
        OfficialSdk.awaitLog(game, "showAd onAdShown");
        OfficialSdk.tap(game, "showAd");
        OfficialSdk.awaitLog(game, "showAd onAdCompleted");
        String log = OfficialSdk.gameLog(game);
        // Searches start at the first onVideoAdLoadBegin line, so any events logged before that
        // load are not counted.
        int second = log.indexOf("showAd onVideoAdLoadBegin");
        assertTrue(log.indexOf("showAd onAdLoadSuccess", second) < log.indexOf("showAd onAdVideoBeginPlay", second));
        assertTrue(log.indexOf("showAd onAdVideoBeginPlay", second) < log.indexOf("showAd onRewarded", second));
        assertTrue(ConvertReportHelper.REPORTED.toString().contains("c01003"));
        // A placement point the channel has no ad for must fail through the game's own adCallback,
        // fetched by reflection, with a message naming the point.
        GcFramework.getInstance().showAd(game, "daily-chest-7", "reward1", ReflectionHelpers.callInstanceMethod(game, "adCallback"));
        assertTrue(OfficialSdk.awaitLog(game, "showAd onAdError").endsWith("no ad for point daily-chest-7"));
    }

    @Test
    public void bindPhoneAndGameUpdate() {
        login();
        OfficialSdk.tap(game, "guestBindingPhone");
        OfficialSdk.type(R.id.gc_account, "13900139000");
        OfficialSdk.click(R.id.getAuthCodeBtn);
        // Bind codes are kept under "bind", apart from login codes, so this waits for that entry.
        Robo.await(() -> server.smsCode("bind", "13900139000") != null);
        OfficialSdk.type(R.id.authCodeET, server.smsCode("bind", "13900139000"));
        OfficialSdk.click(R.id.bindingPhoneBtn);
        // the bound account passes the real-name check again
        OfficialSdk.type(R.id.gc_authentication_name, "李四");
        OfficialSdk.type(R.id.gc_authentication_id, "110105199003071239");
        OfficialSdk.click(R.id.submitBtn);
        OfficialSdk.awaitLog(game, "guestBindingPhone onSuccess");
        // After binding, the server records the new number's account as a phone account.
        assertEquals("phone", server.account("13900139000").type);
        // the bound account keeps its token: the next login comes back silently
        OfficialSdk.tap(game, "sdkLogin");
        // split with limit -1 keeps empty trailing pieces, so two occurrences of the line give 3
        // pieces: one from login() and one from this silent login.
        Robo.await(() -> OfficialSdk.gameLog(game).split("sdkLogin onSuccess", -1).length == 3);

        OfficialSdk.tap(game, "sdkGameUpdate");
        // The dialog is captured before its button is clicked, so its showing state can still be
        // checked after the cancel.
        Dialog update = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        OfficialSdk.awaitLog(game, "sdkGameUpdate onCancel");
        assertTrue(!update.isShowing());
    }

    @Test
    public void dataEventRoleDataAndIds() {
        init();
        OfficialSdk.tap(game, "sdkDataEvent");
        // Each report is stored as "event:json"; the newest entry must be c01001 carrying level 1.
        assertEquals("c01001:{\"c01001\":\"{\\\"level\\\":\\\"1\\\"}\"}",
                ConvertReportHelper.REPORTED.get(ConvertReportHelper.REPORTED.size() - 1));
        OfficialSdk.tap(game, "sdkFlushGameUserInfo");
        assertEquals("10001", GCGlobalGame.getInstance().getRoleId());
        assertEquals(12, GCGlobalGame.getInstance().getUserLevel());
        // Flushing user info also files a register report with these values.
        assertTrue(ConvertReportHelper.REPORTED.contains("register:GC:true"));
        OfficialSdk.tap(game, "sdkGetIds");
        assertTrue(OfficialSdk.gameLog(game).contains("ids gameId=321 channelId=2032100220"));
    }

    @Test
    public void callsWithoutChannelServiceReportTheirResults() {
        init();
        // The server accepts the code once, so the second redeem of the same code must report
        // onFailed.
        server.redeemCodes.add(MainActivity.REDEEM_CODE);
        OfficialSdk.tap(game, "sdkRedeemCode");
        OfficialSdk.awaitLog(game, "sdkRedeemCode onSuccess");
        OfficialSdk.tap(game, "sdkRedeemCode");
        OfficialSdk.awaitLog(game, "sdkRedeemCode onFailed");
        OfficialSdk.tap(game, "sdkGetServerList");
        assertTrue(OfficialSdk.awaitLog(game, "sdkGetServerList onSuccess").contains("一区"));
        OfficialSdk.tap(game, "checkSingleOrder");
        // Calls the server does not serve each end in their own failure: code 6202, code 9000, or
        // a "does not offer" message.
        assertTrue(OfficialSdk.awaitLog(game, "checkSingleOrder onFailed").contains("\"code\":6202"));
        OfficialSdk.tap(game, "queryGift");
        assertTrue(OfficialSdk.awaitLog(game, "queryGift onFailed").contains("\"code\":9000"));
        OfficialSdk.tap(game, "sdkDeviceLogout");
        assertTrue(OfficialSdk.awaitLog(game, "sdkDeviceLogout onFailed").contains("does not offer"));
        // With the server gone, the same server-list call that succeeded above must now fail; the
        // field is nulled so tearDown skips it.
        server.stop();
        server = null;
        OfficialSdk.tap(game, "sdkGetServerList");
        OfficialSdk.awaitLog(game, "sdkGetServerList onFailed");
    }

    @Test
    public void callBeforeInitAndChannelThatFailedToLoadAreReported() {
        // Without init, login must fail at once with the not-initialized message.
        OfficialSdk.tap(game, "sdkLogin");
        assertTrue(OfficialSdk.awaitLog(game, "sdkLogin onFailed").contains("No initialization was performed"));

        OfficialSdk.resetChannel();
        // channelList names a channel with no access files; the reset and the relaunch make the
        // next init load that channel.
        Robo.set(GCGlobalConfig.getInstance(), "channelList", "missing");
        game = OfficialSdk.launchGame();
        OfficialSdk.tap(game, "sdkInit");
        assertTrue(OfficialSdk.awaitLog(game, "sdkInit onFailed").contains("Cannot find channel access files"));
    }

    @Test
    public void oaidAndDeviceRegisterWithTheAnalyticsToken() {
        // Both values are set in the global config before init so the channel reads them during
        // init.
        GCGlobalConfig.getInstance().getChannelConfig().addProperty("channel_AccessToken", "token-1");
        Robo.set(GCGlobalConfig.getInstance(), "channelId", "2033200222");
        init();
        // the device registers once the analytics engine knows its OAID; a new device counts as a register
        Robo.await(() -> GravityEngineSDK.TRACKED.toString().contains("register:"));
        assertEquals(1, server.devices.size());
        // The distinct id kept in the "UUID" preferences is 32 characters long.
        assertTrue(GCSPUtil.getInstance("UUID").getString("distinctId").length() == 32);
        // no OAID came back: the device id's part stands in for it, and is what the next launch reuses
        String moaId = GCSPUtil.getInstance("OAID").getString("moaId");
        // The moaId saved in preferences must match GCChannelAccess's static field, so a later
        // launch reuses the same value.
        assertTrue(moaId.length() > 0 && moaId.equals(ReflectionHelpers.getStaticField(GCChannelAccess.class, "moaId")));
    }

    @Test
    public void partnerSdkRunsFirstWhenConfigured() {
        GCGlobalConfig.getInstance().getChannelConfig().addProperty("channel_HYKBGameId", "1001");
        init();
        // With channel_HYKBGameId set, the partner check config must be requested before the
        // channel's own /initConfig.
        assertTrue(server.paths().indexOf("/game/forceSdk/getCheckConfig") < server.paths().indexOf("/initConfig"));
    }
}
