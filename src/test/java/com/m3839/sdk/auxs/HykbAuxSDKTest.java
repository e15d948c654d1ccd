/*
 * Tests HykbAuxSDK's init and dialogs under Robolectric against the local PlatformServer, whose
 * partnerCheck, partnerCheckRefusal and partnerLaunch entries decide the replies. The init
 * listener appends "ok" or "code:msg" to results, and awaitResult polls until the first entry
 * arrives. Dialog contents are read from the latest shown dialog by view id, and buttons are
 * clicked there to check what each one opens or ends.
 */
package com.m3839.sdk.auxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.m3839.sdk.auxs.data.HykbActivationUiInfo;
import com.m3839.sdk.auxs.listener.HykbV2AuxActivationListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;
import com.m3839.sdk.common.util.ConditionUtils;
import com.bradaza.pccity.gc.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.PlatformServer;
import testsupport.Robo;

/** The partner aux SDK: init's pre-check and update prompt, and its code and notice dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HykbAuxSDKTest {
    private PlatformServer server;
    private MainActivity game;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // lastClickTime is a static that can carry over between tests, so every test resets it to
        // the same value.
        Robo.set(ConditionUtils.class, "lastClickTime", -1000L);
        server = PlatformServer.start();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void init() {
        HykbAuxSDK.init(game, "1001", 1, new HykbV2AuxInitListener() {
            @Override
            public void onSucceed() {
                results.add("ok");
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add(code + ":" + msg);
            }
        });
    }

    private String awaitResult() {
        Robo.await(() -> !results.isEmpty());
        // Returns only the first result, so a test that runs init twice clears the list in
        // between.
        return results.get(0);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void initPassesThePreCheckWithNothingRequiredOrBanned() {
        init();
        assertEquals("ok", awaitResult());
        assertTrue(server.paths().contains("/game/forceSdk/getCheckConfig"));
    }

    @Test
    public void missingRequiredAppOrInstalledBannedAppStopsTheGame() {
        // A required app that is not installed must end init with 102 and a dialog asking the user
        // to install it.
        server.partnerCheck.add("checkApp", JsonParser.parseString("[{\"packageName\":\"com.xmcy.hykb\",\"appName\":\"游快爆\"}]"));
        init();
        assertEquals("102:未安装关联App", awaitResult());
        assertEquals("请先安装好游快爆再进入游戏", text(ShadowDialog.getLatestDialog(), com.m3839.sdk.common.R.id.content_txt));

        install("com.xmcy.hykb");
        install("com.cheat.engine");
        server.partnerCheck.add("illegalApp", JsonParser.parseString("[{\"packageName\":\"com.cheat.engine\",\"appName\":\"修改器\"}]"));
        // Cleared so awaitResult waits for the second init's result and not the first.
        results.clear();
        init();
        assertEquals("103:存在恶意应用", awaitResult());
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("检测到修改器，请卸载后再进入游戏", text(limit, com.m3839.sdk.common.R.id.content_txt));
        limit.findViewById(com.m3839.sdk.common.R.id.hykb_tv_confirm).performClick();
        // Confirming the banned-app dialog finishes the game activity.
        assertTrue(game.isFinishing());
    }

    @Test
    public void refusedPreCheckEndsInitWithTheServersCode() {
        server.partnerCheckRefusal = "游戏维护中";
        init();
        // The refusal message comes back behind code 1001.
        assertEquals("1001:游戏维护中", awaitResult());
    }

    @Test
    public void pageDialogWithoutInfoShowsNoTitle() {
        com.m3839.sdk.auxs.ui.BizPageDialog.showPageDialog(game, null);
        Robo.await(() -> ShadowDialog.getLatestDialog() != null);
        // With null info the page dialog hides its title view.
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.title_txt).getVisibility());
    }

    @Test
    public void noNetworkAndNoCacheShowsTheNetworkDialog() {
        server.stop();
        server = null;
        // With the server stopped, init reports a -1 code and shows the network dialog.
        init();
        assertTrue(awaitResult().startsWith("-1:"));
        assertEquals("网络提示", text(ShadowDialog.getLatestDialog(), com.m3839.sdk.common.R.id.hykb_tv_title));
    }

    @Test
    public void forcedUpdateEndsInitWith2003() {
        server.partnerLaunch.add("update", JsonParser.parseString(
                "{\"type\":2,\"title\":\"发现新版本\",\"content\":\"请更新后进入游戏\",\"jumpUrl\":\"http://127.0.0.1/download\"}"));
        init();
        // Waits for a dialog that has the confirm button, because another dialog may be the latest
        // one before the update prompt appears.
        Robo.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.m3839.sdk.common.R.id.hykb_tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(com.m3839.sdk.common.R.id.hykb_tv_confirm).performClick();
        // Confirming a type-2 update ends init with 2003.
        assertEquals("2003:game exit", awaitResult());
    }

    @Test
    public void activationCodeIsRefused() {
        init();
        awaitResult();
        // results already holds "ok" from init; the activation listener appends to the same list.
        HykbAuxSDK.showActivation(game, new HykbActivationUiInfo("请输入激活码", "", "", "", 0),
                new HykbV2AuxActivationListener() {
                    @Override
                    public void onSucceed() {
                        results.add("activated");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        results.add("refused");
                    }
                });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hykb_edit_code)).setText("ABCD1234");
        dialog.findViewById(R.id.hykb_btn_submit).performClick();
        // The refused code shows its message in the tip view. Back does not close the dialog, and
        // neither listener method runs.
        Robo.await(() -> "激活码无效".equals(text(dialog, R.id.hykb_tv_tip)));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("ok"), results);
    }

    @Test
    public void pageNoticeShowsItsInfoAndOpensItsLink() {
        server.partnerLaunch.add("page", JsonParser.parseString("{\"title\":\"开服公告\",\"content\":\"<p>新服今日开启</p>\","
                + "\"items\":[{\"label\":\"查看详情\",\"webUrl\":\"http://127.0.0.1/notice\"}]}"));
        init();
        assertEquals("ok", awaitResult());
        Robo.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title_txt) != null);
        Dialog page = ShadowDialog.getLatestDialog();
        assertEquals("开服公告", text(page, R.id.title_txt));
        // The HTML paragraph in the content is shown as plain text.
        assertEquals("新服今日开启", text(page, R.id.content_txt));
        assertEquals("查看详情", text(page, com.m3839.sdk.common.R.id.hykb_tv_confirm));
        page.findViewById(com.m3839.sdk.common.R.id.hykb_tv_confirm).performClick();
        // The confirm button opens the item's webUrl.
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals("http://127.0.0.1/notice", opened.getDataString());
    }

    @Test
    public void commentInviteShowsTheContentAndItsButtonOpensTheLink() {
        server.partnerLaunch.add("comment", JsonParser.parseString("{\"content\":\"喜欢这个游戏吗？\","
                + "\"items\":[{\"label\":\"去评价\",\"webUrl\":\"http://127.0.0.1/comment\"}]}"));
        init();
        awaitResult();
        Robo.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_comment) != null);
        Dialog comment = ShadowDialog.getLatestDialog();
        assertEquals("喜欢这个游戏吗？", text(comment, R.id.content_txt));
        // The confirm button reads "以后", while the comment image opens the link and closes the
        // dialog.
        assertEquals("以后", text(comment, com.m3839.sdk.common.R.id.hykb_tv_confirm));
        comment.findViewById(R.id.iv_comment).performClick();
        assertEquals("http://127.0.0.1/comment", shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(!comment.isShowing());
    }
}
