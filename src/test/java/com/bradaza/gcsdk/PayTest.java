/*
 * Covers pay, the user centre and the heartbeat from GCOfficial against PlatformServer. Each test
 * logs in with a phone and SMS code and then opens platform pages in a WebView. The page's
 * JavaScript bridge named "android" is driven through OfficialSdk.js. Configuration points webUrl
 * at the local server and can be sent again mid-test to turn on pay certification and the
 * real-name check.
 */
package com.bradaza.gcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Process;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.bradaza.gcsdk.presenter.GCOHeartbeatPresenter;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.pccity.gc.MainActivity;
import com.bradaza.pccity.gc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.server.PlatformServer;
import testsupport.OfficialSdk.Result;
import testsupport.OfficialSdk;
import testsupport.Robo;

/** Pay, user centre and heartbeat from GCOfficial, with the page's bridge calls made as its script would. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String PHONE = "13800138000";
    private PlatformServer server;
    private MainActivity game;

    @Before
    public void setUp() throws Exception {
        OfficialSdk.reset();
        server = PlatformServer.start();
        game = OfficialSdk.startGame();
        // Starts with pay certification off and the real-name check closed; two tests switch both
        // on after login.
        config("0", "close");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * payType is sent as a JSON string holding an array, the same form as the other string-valued
     * switches.
     */
    private void config(String payCertification, String certification) {
        OfficialSdk.config("{\"webUrl\":\"" + server.baseUrl() + "\",\"payType\":\"[1,2]\",\"enableOneKeyLogin\":\"0\","
                + "\"enablePayCertification\":\"" + payCertification + "\",\"enableCertification\":\"" + certification + "\"}");
    }

    private void login() {
        Result result = new Result();
        GCOfficial.getInstance().login(game, result);
        OfficialSdk.type(R.id.gc_account, PHONE);
        OfficialSdk.click(R.id.getAuthCodeBtn);
        Robo.await(() -> server.smsCode("login", PHONE) != null);
        OfficialSdk.type(R.id.authCodeET, server.smsCode("login", PHONE));
        ((CheckBox) OfficialSdk.await(R.id.checkBox)).setChecked(true);
        OfficialSdk.click(R.id.startGameBtn);
        assertTrue(result.await().startsWith("success:"));
    }

    private Result pay(String orderId) {
        Result result = new Result();
        // The openId comes from the server's record for the logged-in number, so the order matches
        // the session.
        GCOfficial.getInstance().startPay(game, "60 gems", "p1", 600, orderId, server.account(PHONE).openId,
                "10001", "12", "3", "1", "hero", result);
        return result;
    }

    @Test
    public void payPageResultsReachThePayCallback() {
        login();
        Result paid = pay("order-1");
        WebView page = OfficialSdk.awaitPage();
        // The request body is URL-encoded into the query, so gcOrderId=order-1 appears as
        // gcOrderId%3Dorder-1.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/pay?requestBody="));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("gcOrderId%3Dorder-1"));
        // another site opens outside, away from the bridges; the platform's own pages stay
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/offer"));
        assertEquals("https://elsewhere.example/offer", shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("gcOrderId%3Dorder-1"));
        // A URL on the platform's own host is loaded in the same WebView instead.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.baseUrl() + "/pay/confirm");
        Robo.await(() -> (server.baseUrl() + "/pay/confirm").equals(shadowOf(page).getLastLoadedUrl()));
        Dialog dialog = OfficialSdk.dialog();
        // A bridge success call ends the pay flow with the order ID as JSON and dismisses the pay
        // dialog.
        OfficialSdk.js(page, "android", "notifyPaySuccessResult", "order-1", "ok");
        assertEquals("success:{\"gcOrderId\":\"order-1\"}", paid.await());
        assertFalse(dialog.isShowing());

        Result failed = pay("order-2");
        OfficialSdk.js(OfficialSdk.awaitPage(), "android", "notifyPayFailResult", "order-2", "declined");
        assertEquals("fail:{\"gcOrderId\":\"order-2\"}", failed.await());

        Result cancelled = pay("order-3");
        OfficialSdk.awaitPage();
        // Backing out of the dialog with no bridge call yields "cancel".
        OfficialSdk.dialog().onBackPressed();
        assertEquals("cancel", cancelled.await());
    }

    @Test
    public void unverifiedAccountPaysBehindRealNameCheckThenHeartbeatShowsNotice() {
        login();
        // Turns on pay certification and the real-name check after login, so the next pay meets
        // the real-name form first.
        config("1", "open");
        server.account(PHONE).notice = "维护公告：今晚零点停服";
        Result paid = pay("order-4");
        OfficialSdk.type(R.id.gc_authentication_name, "李四");
        OfficialSdk.type(R.id.gc_authentication_id, "110105199003071239");
        OfficialSdk.click(R.id.submitBtn);
        // Submitting the check still ends this order as fail with its order ID.
        assertEquals("fail:{\"gcOrderId\":\"order-4\"}", paid.await());
        // The heartbeat then delivers the notice as an alert, and the server clears its notice
        // once it has been fetched.
        Robo.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "维护公告：今晚零点停服".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        Robo.await(() -> server.account(PHONE).notice == null);
    }

    @Test
    public void heartbeatSendsAMinorOutOfTheGame() {
        login();
        config("1", "open");
        pay("order-5");
        OfficialSdk.type(R.id.gc_authentication_name, "小明");
        // This ID gives a minor, so the heartbeat alert mentions minors. The process is killed
        // only after the positive button is pressed, and the activity is finishing.
        OfficialSdk.type(R.id.gc_authentication_id, "110105201501010017");
        OfficialSdk.click(R.id.submitBtn);
        Robo.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("未成年人"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Robo.await(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.isFinishing());
    }

    @Test
    public void userCenterBridgeUpdatesTheSavedAccount() {
        login();
        GCOfficial.getInstance().openUserCenter(game, "10001");
        WebView page = OfficialSdk.awaitPage();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/userCenter?requestBody="));
        // Each bridge call updates the saved session: identifyComplete sets hasIdentify to yes,
        // and bindPhoneComplete stores the new number.
        OfficialSdk.js(page, "android", "identifyComplete");
        assertTrue(GCOUserInfoUtil.getLastLoginInfo(game).contains("\"hasIdentify\":\"yes\""));
        OfficialSdk.js(page, "android", "bindPhoneComplete", "13911112222");
        assertTrue(GCOUserInfoUtil.getLastLoginInfo(game).contains("13911112222"));
        OfficialSdk.js(page, "android", "changeAccount");
        // changeAccount acts through the handler, so the test waits for message 7003 before
        // checking that the session is cleared.
        Robo.await(() -> OfficialSdk.handlerMessages.contains(7003));
        assertEquals("", GCOUserInfoUtil.getLastLoginInfo(game));
    }

    @Test
    public void userCenterWithoutLoginShowsToast() {
        // Without a login the user centre shows a toast, and a heartbeat sends no request.
        GCOfficial.getInstance().openUserCenter(game, "10001");
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        GCOHeartbeatPresenter.getInstance().heartbeat();
        assertFalse(server.paths().contains("/heartbeat"));
    }
}
