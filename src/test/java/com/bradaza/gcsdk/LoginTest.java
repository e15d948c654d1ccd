/*
 * Exercises the official login dialogs through Robolectric against PlatformServer. It covers phone
 * plus SMS code, account and password, guest, one-key login from the SIM number, the saved-account
 * picker, rejected tokens and expired trials, the real-name check and input validation. Each test
 * gets a reset SDK, a fresh server and a started MainActivity, with one-key login and
 * certification off unless the test configures them again. Results arrive as event strings on
 * OfficialSdk.Result. GCOUserInfoUtil.getLoginInfo is the remembered account list, and
 * getLastLoginInfo is the current session.
 */
package com.bradaza.gcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaza.gcsdk.adapter.NormalSpinerAdapter;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.pccity.gc.MainActivity;
import com.bradaza.pccity.gc.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.PlatformServer;
import testsupport.OfficialSdk.Result;
import testsupport.OfficialSdk;
import testsupport.Robo;

import java.util.Arrays;

/** Login, account switch and logout, from GCOfficial as the official channel calls it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The default test number; its masked form 138****8000 appears in the picker test.
     */
    static final String PHONE = "13800138000";
    private PlatformServer server;
    private MainActivity game;

    @Before
    public void setUp() throws Exception {
        OfficialSdk.reset();
        server = PlatformServer.start();
        game = OfficialSdk.startGame();
        OfficialSdk.config("{\"enableOneKeyLogin\":\"0\",\"enableCertification\":\"close\"}");
    }

    @After
    public void tearDown() {
        // wrongCodeAndServerDownUnlockTheButton stops the server itself and nulls the field, so it
        // must not be stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The event must begin with "success:"; that prefix is stripped and the rest parsed as the
     * user JSON. The event is the assertion message, so a failed or cancelled login shows what
     * arrived instead.
     */
    private JsonObject awaitLogin(Result result) {
        String event = result.await();
        assertTrue(event, event.startsWith("success:"));
        return JsonParser.parseString(event.substring("success:".length())).getAsJsonObject();
    }

    /** The phone and SMS code dialog, filled in and sent; the code is the one the server sent. */
    private Result phoneLogin(String phone) {
        Result result = new Result();
        GCOfficial.getInstance().login(game, result);
        // With an account already remembered, the dialog opens on a different page, so this button
        // is pressed first to reach the phone form.
        if (!GCOUserInfoUtil.getLoginInfo(game).isEmpty()) {
            OfficialSdk.click(R.id.otherAccountBtn);
        }
        OfficialSdk.type(R.id.gc_account, phone);
        OfficialSdk.click(R.id.getAuthCodeBtn);
        // The code is not fixed: it is read back from what the server issued for this number and
        // purpose.
        Robo.await(() -> server.smsCode("login", phone) != null);
        OfficialSdk.type(R.id.authCodeET, server.smsCode("login", phone));
        ((CheckBox) OfficialSdk.await(R.id.checkBox)).setChecked(true);
        // Returns without waiting; the caller decides whether to await the result or to keep
        // filling in later dialogs.
        OfficialSdk.click(R.id.startGameBtn);
        return result;
    }

    private void toast(String text) {
        // Polls because the toast may be posted from a callback after the request returns.
        Robo.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstLoginByPhoneAndSmsCode() {
        JsonObject user = awaitLogin(phoneLogin(PHONE));
        assertEquals(PHONE, user.get("gcUserName").getAsString());
        assertEquals(server.account(PHONE).token, user.get("gcToken").getAsString());
        // A number seen for the first time is reported as "register"; the silent second login
        // below reports "login".
        assertEquals("register", user.get("action").getAsString());
        assertTrue(GCOUserInfoUtil.getLoginInfo(game).contains(PHONE));
        // The current session is stored with the server's openId, not only the phone number.
        assertTrue(GCOUserInfoUtil.getLastLoginInfo(game).contains(server.account(PHONE).openId));
    }

    @Test
    public void loginByAccountAndPassword() {
        server.addAccount("player01", "secret99");
        Result result = new Result();
        GCOfficial.getInstance().login(game, result);
        // Switches the dialog from the phone form to the account and password form.
        OfficialSdk.click(R.id.gcAccountLayout);
        OfficialSdk.type(R.id.gc_account, "player01");
        OfficialSdk.type(R.id.gc_password, "secret99");
        OfficialSdk.click(R.id.startGameBtn);
        JsonObject user = awaitLogin(result);
        assertEquals("player01", user.get("gcUserName").getAsString());
        assertEquals("account", user.get("gcAccountType").getAsString());
    }

    @Test
    public void savedLoginComesBackSilentlyAndLogoutClearsIt() {
        awaitLogin(phoneLogin(PHONE));
        Result again = new Result();
        // The saved session lets the second login finish with no dialog input at all.
        GCOfficial.getInstance().login(game, again);
        assertEquals("login", awaitLogin(again).get("action").getAsString());

        // Logout empties the current session but keeps the number in the remembered list.
        GCOfficial.getInstance().startLogout(game);
        assertEquals("", GCOUserInfoUtil.getLastLoginInfo(game));
        assertTrue(GCOUserInfoUtil.getLoginInfo(game).contains(PHONE));
    }

    @Test
    public void savedAccountIsRemovedAndAReplyWithoutBracketsIsItsOwnMessage() throws Exception {
        awaitLogin(phoneLogin(PHONE));
        // The account to remove is rebuilt from the saved session JSON, which is how its openId
        // drops out of the list.
        GCOUserInfoUtil.removeLoginInfo(game, new GCOUserInfo(new JSONObject(GCOUserInfoUtil.getLastLoginInfo(game))));
        assertFalse(GCOUserInfoUtil.getLoginInfo(game).contains(server.account(PHONE).openId));
        // With no brackets the whole reply is split at the comma and the space is kept, so "busy,
        // retry" gives "busy" and " retry".
        assertEquals(Arrays.asList("busy", " retry"), GCOUserInfoUtil.extractMessageByRegular("busy, retry"));
    }

    @Test
    public void quickLoginPicksAndDeletesSavedAccounts() {
        awaitLogin(phoneLogin(PHONE));
        GCOfficial.getInstance().startLogout(game);
        // The second number is now the most recent login, so it is the one the next dialog
        // preselects.
        awaitLogin(phoneLogin("13900139000"));
        GCOfficial.getInstance().startLogout(game);

        Result result = new Result();
        GCOfficial.getInstance().login(game, result);
        Button start = OfficialSdk.await(R.id.startGameBtn);
        TextView account = OfficialSdk.await(R.id.gc_account);
        // Shows the first three and last four digits: 13900139000 becomes 139****9000.
        assertEquals("139****9000", account.getText().toString());
        OfficialSdk.click(R.id.dropdown);
        // the picker lists the other saved account; its delete asks first, its row makes it current
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The delete icon only opens a confirmation; cancelling it leaves the list unchanged.
        row.findViewById(R.id.gc_login_btn_del).performClick();
        OfficialSdk.click(R.id.gc_cancel);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping the row's text makes that account current, so the field switches to 138****8000.
        row.findViewById(R.id.gc_login_textView).performClick();
        assertEquals("138****8000", account.getText().toString());
        ((CheckBox) OfficialSdk.await(R.id.checkBox)).setChecked(true);
        // Logs in with the picked account; the terms box has to be ticked first.
        start.performClick();
        assertEquals(PHONE, awaitLogin(result).get("gcUserName").getAsString());

        GCOfficial.getInstance().startLogout(game);
        GCOfficial.getInstance().login(game, new Result());
        OfficialSdk.click(R.id.dropdown);
        list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // This time the deletion is confirmed, which empties the picker and drops 13900139000 from
        // the remembered list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.gc_login_btn_del).performClick();
        OfficialSdk.click(R.id.gc_del_account);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(GCOUserInfoUtil.getLoginInfo(game).contains("13900139000"));
    }

    /**
     * Marks the SIM as ready and gives it a line number, which the one-key flow uses as the
     * account.
     */
    private void setSim(String number) {
        TelephonyManager tm = game.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number(number);
    }

    @Test
    public void oneKeyLoginWithTheSimNumber() {
        setSim("13700137000");
        // Configured after the SIM is set, so one-key login is enabled with a number already
        // available.
        OfficialSdk.config("{\"enableOneKeyLogin\":\"1\",\"enableCertification\":\"close\"}");
        Result result = new Result();
        GCOfficial.getInstance().login(game, result);
        // The carrier page is found by widget type and label, not by resource ID.
        View page = OfficialSdk.dialog().getWindow().getDecorView();
        ((CheckBox) OfficialSdk.findIn(page, CheckBox.class, null)).setChecked(true);
        OfficialSdk.findIn(page, Button.class, "一键登录").performClick();
        assertEquals("13700137000", awaitLogin(result).get("gcUserName").getAsString());
    }

    @Test
    public void oneKeyLoadingShowsOnTheActivityThatAsks() {
        setSim("13700137000");
        OfficialSdk.config("{\"enableOneKeyLogin\":\"1\",\"enableCertification\":\"close\"}");
        GCOfficial.getInstance().login(game, new Result());
        // A second activity asks for login while the first request is still pending.
        MainActivity next = OfficialSdk.launchGame();
        GCOfficial.getInstance().login(next, new Result());
        Dialog loading = null;
        // Keeps the last ProgressDialog among all shown dialogs, which is the one opened for the
        // second request.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            loading = dialog instanceof ProgressDialog ? dialog : loading;
        }
        // The dialog's context wraps the activity, so the base context is compared with the second
        // activity.
        assertSame(next, ((ContextWrapper) loading.getContext()).getBaseContext());
    }

    @Test
    public void oneKeyLoginWithoutSimFallsBackToPhoneLogin() {
        OfficialSdk.config("{\"enableOneKeyLogin\":\"1\",\"enableCertification\":\"close\"}");
        GCOfficial.getInstance().login(game, new Result());
        // With no SIM ready, one-key login falls back to the phone and SMS form.
        OfficialSdk.await(R.id.getAuthCodeBtn);
        // and the carrier page's own switch leads to the SDK's dialogs too
        setSim("13700137000");
        // The SIM is only set now, so after logout the quick-game entry opens the carrier page
        // instead of falling back.
        GCOfficial.getInstance().startLogout(game);
        OfficialSdk.click(R.id.quickGameLayout);
        View page = OfficialSdk.dialog().getWindow().getDecorView();
        // The carrier page's switch link leads back to the SDK's own phone form.
        OfficialSdk.findIn(page, TextView.class, "切换到其他方式").performClick();
        assertTrue(OfficialSdk.find(R.id.getAuthCodeBtn).isShown());
    }

    @Test
    public void rejectedTokenOpensTheMatchingResignDialog() {
        awaitLogin(phoneLogin(PHONE));
        // Changing the server's token makes the saved session's token fail on the next silent
        // login.
        server.account(PHONE).token = "revoked";
        GCOfficial.getInstance().login(game, new Result());
        // An account from phone login gets the phone form again, with the expiry tip shown.
        TextView tip = OfficialSdk.await(R.id.gc_tokenexpire_tip);
        assertTrue(OfficialSdk.find(R.id.getAuthCodeBtn).isShown());
        assertTrue(tip.isShown());

        GCOfficial.getInstance().startLogout(game);
        server.addAccount("player01", "secret99");
        Result result = new Result();
        GCOfficial.getInstance().login(game, result);
        OfficialSdk.click(R.id.otherAccountBtn);
        OfficialSdk.click(R.id.gcAccountLayout);
        OfficialSdk.type(R.id.gc_account, "player01");
        OfficialSdk.type(R.id.gc_password, "secret99");
        OfficialSdk.click(R.id.startGameBtn);
        awaitLogin(result);
        // An account from password login gets the password form with its forget-password link
        // instead.
        server.account("player01").token = "revoked";
        GCOfficial.getInstance().login(game, new Result());
        OfficialSdk.await(R.id.gc_password);
        assertTrue(OfficialSdk.find(R.id.gc_forgetPassword).isShown());
    }

    @Test
    public void expiredTrialOnTheSilentLoginOpensOnlyThePhoneBinding() {
        awaitLogin(phoneLogin(PHONE));
        // The silent login now meets an expired trial: only the phone binding page opens, with no
        // way to another account, and the session stays saved.
        server.account(PHONE).guestExpired = true;
        GCOfficial.getInstance().login(game, new Result());
        OfficialSdk.await(R.id.bindingPhoneBtn);
        assertNull(OfficialSdk.find(R.id.otherAccountBtn));
        assertTrue(GCOUserInfoUtil.getLastLoginInfo(game).contains(server.account(PHONE).openId));
    }

    @Test
    public void refusalsWithoutDataLeaveTheDialogsWorking() {
        awaitLogin(phoneLogin(PHONE));
        // Each refused path answers with no data. The test checks that the dialog it came from
        // remains usable afterwards.
        server.refused = "/fastLogin";
        GCOfficial.getInstance().login(game, new Result());
        OfficialSdk.click(R.id.otherAccountBtn);
        server.refused = "/accountLogin";
        OfficialSdk.click(R.id.gcAccountLayout);
        OfficialSdk.type(R.id.gc_account, "player01");
        OfficialSdk.type(R.id.gc_password, "secret99");
        Button start = OfficialSdk.await(R.id.startGameBtn);
        start.performClick();
        // Waits for the refused request and for the start button to return to its idle label.
        Robo.await(() -> server.paths().contains("/accountLogin") && "进入游戏".equals(start.getText().toString()));
        server.refused = "/fastRegister";
        OfficialSdk.click(R.id.quickGameLayout);
        OfficialSdk.click(R.id.gc_guest_login);
        // The guest refusal still closes the guest view.
        Robo.await(() -> server.paths().contains("/fastRegister") && OfficialSdk.find(R.id.gc_guest_login) == null);
    }

    @Test
    public void pickerRowsShowFromEachAdapterConstructor() {
        // Both constructors must give rows whose text view is set from refreshData.
        ListView parent = new ListView(game);
        for (NormalSpinerAdapter adapter : Arrays.asList(
                new NormalSpinerAdapter(game), new NormalSpinerAdapter(game, 40))) {
            adapter.refreshData(Arrays.asList(PHONE), 0);
            assertEquals(PHONE, ((TextView) adapter.getView(0, null, parent).findViewById(R.id.gc_login_textView)).getText().toString());
        }
    }

    @Test
    public void forgotPasswordOpensSelfServicePageAndPeopleService() {
        GCOfficial.getInstance().login(game, new Result());
        OfficialSdk.click(R.id.gcAccountLayout);
        OfficialSdk.click(R.id.forgetPwdLayout);
        // Opens people service and comes back before trying self-service.
        OfficialSdk.click(R.id.gc_peopleservice);
        OfficialSdk.click(R.id.gc_back);
        // webUrl is pointed at the local server so the self-service page's URL can be checked.
        OfficialSdk.config("{\"webUrl\":\"" + server.baseUrl() + "\"}");
        OfficialSdk.click(R.id.gc_selfservice);
        WebView web = OfficialSdk.awaitPage();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/forgetPassword?requestBody="));
    }

    @Test
    public void guestBindsAPhoneAndTheBindCallbackGetsIt() {
        Result login = new Result();
        GCOfficial.getInstance().login(game, login);
        OfficialSdk.click(R.id.gcAccountLayout);
        // Reaches the guest button through the account form and then the quick-game entry.
        OfficialSdk.click(R.id.quickGameLayout);
        OfficialSdk.click(R.id.gc_guest_login);
        assertEquals("guest", awaitLogin(login).get("gcAccountType").getAsString());

        Result bind = new Result();
        // Binding reuses the phone form's IDs but asks for a code of type "bind", so it is read
        // under that type.
        GCOfficial.getInstance().bindPhone(game, bind);
        OfficialSdk.type(R.id.gc_account, PHONE);
        OfficialSdk.click(R.id.getAuthCodeBtn);
        Robo.await(() -> server.smsCode("bind", PHONE) != null);
        OfficialSdk.type(R.id.authCodeET, server.smsCode("bind", PHONE));
        OfficialSdk.click(R.id.bindingPhoneBtn);
        assertEquals(PHONE, JsonParser.parseString(bind.await().substring("success:".length())).getAsJsonObject()
                .get("gcUserName").getAsString());
        // After binding, the server holds the guest account as a phone account and the session
        // shows the number.
        assertEquals("phone", server.account(PHONE).type);
        assertTrue(GCOUserInfoUtil.getLastLoginInfo(game).contains(PHONE));
    }

    @Test
    public void unverifiedAccountMeetsRealNameCheck() {
        // Turns certification on for this test, so a phone login meets the real-name form before
        // the result arrives.
        OfficialSdk.config("{\"enableOneKeyLogin\":\"0\",\"enableCertification\":\"open\"}");
        Result result = phoneLogin(PHONE);
        // The two IDs differ only in their last character. The first is refused with a toast and
        // no login event.
        OfficialSdk.type(R.id.gc_authentication_name, "张三");
        OfficialSdk.type(R.id.gc_authentication_id, "110105194912310021");
        OfficialSdk.click(R.id.submitBtn);
        toast("请输入正确身份证号码");
        assertTrue(result.events.isEmpty());
        OfficialSdk.type(R.id.gc_authentication_id, "11010519491231002X");
        OfficialSdk.click(R.id.submitBtn);
        JsonObject user = awaitLogin(result);
        // The age the server computes is passed back in the user JSON.
        assertEquals(server.account(PHONE).age, user.get("age").getAsInt());
        assertEquals("yes", server.account(PHONE).hasIdentify);
    }

    @Test
    public void inputErrorsAreRefusedBeforeAnyRequest() {
        GCOfficial.getInstance().login(game, new Result());
        // Each invalid input is caught on the device with a toast; the last line checks that the
        // server saw no request.
        OfficialSdk.type(R.id.gc_account, "");
        OfficialSdk.click(R.id.getAuthCodeBtn);
        toast("请输入正确的手机号");
        // An 11-digit number is still refused here.
        OfficialSdk.type(R.id.gc_account, "12012345678");
        OfficialSdk.click(R.id.startGameBtn);
        toast("请输入正确的手机号");
        OfficialSdk.type(R.id.gc_account, PHONE);
        // A three-digit code is refused before the request is sent.
        OfficialSdk.type(R.id.authCodeET, "123");
        OfficialSdk.click(R.id.startGameBtn);
        toast("请填写正确验证码");
        OfficialSdk.click(R.id.gcAccountLayout);
        OfficialSdk.type(R.id.gc_account, "player01");
        // A three-character password is refused before the request is sent.
        OfficialSdk.type(R.id.gc_password, "123");
        OfficialSdk.click(R.id.startGameBtn);
        toast("请输入正确的密码");
        assertTrue(server.paths().isEmpty());
    }

    @Test
    public void wrongCodeAndServerDownUnlockTheButton() throws Exception {
        GCOfficial.getInstance().login(game, new Result());
        OfficialSdk.type(R.id.gc_account, PHONE);
        OfficialSdk.type(R.id.authCodeET, "000000");
        ((CheckBox) OfficialSdk.await(R.id.checkBox)).setChecked(true);
        Button start = OfficialSdk.await(R.id.startGameBtn);
        start.performClick();
        // After a wrong code the button is back on its idle label.
        toast("验证码错误");
        assertEquals("进入游戏", start.getText().toString());

        // From here no server answers. The field is nulled so tearDown skips stopping it again.
        server.stop();
        server = null;
        start.performClick();
        // The label changes the moment the button is pressed, before the request fails.
        assertEquals("正在登录", start.getText().toString());
        toast(GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG);
        // After the network error the label comes back and the button is clickable again.
        Robo.await(() -> "进入游戏".equals(start.getText().toString()));
        assertTrue(start.isClickable());
    }
}
