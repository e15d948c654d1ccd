/*
 * Tests sharing from the example game's share button under Robolectric: which targets the panel
 * offers, based on the apps the shadow package manager reports, and how each app's reply reaches
 * the game's gcShare callback. setUp clears the INST singletons of GCSDKShare,
 * GCShareGlobalConfig, GCShareInitController and DouyinShareController, and keeps the
 * ActivityController. Replies come back by three routes: onActivityResult for QQ, onNewIntent for
 * Weibo, and entry activities for Douyin and WeChat. Each route is checked through the text the
 * game logs.
 */
package com.bradaza.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import com.bradaza.golfclash.gc.bdopen.BdEntryActivity;
import com.bradaza.golfclash.gc.wxapi.WXEntryActivity;
import com.bradaza.pccity.gc.MainActivity;
import com.bradaza.pccity.gc.R;
import com.bradaza.share.config.GCShareGlobalConfig;
import com.bradaza.share.controller.DouyinShareController;
import com.bradaza.share.controller.GCShareInitController;
import com.bradaza.share.utils.GCShareImageUtil;
import com.bradaza.share.view.GCShareWindow;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.OfficialSdk;
import testsupport.Robo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Sharing from the example game's share button. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Kept so a test can deliver onNewIntent to the running game.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void setUp() {
        Robo.set(GCSDKShare.class, "INST", null);
        Robo.set(GCShareGlobalConfig.class, "INST", null);
        Robo.set(GCShareInitController.class, "INST", null);
        Robo.set(DouyinShareController.class, "INST", null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    private void install(String packageName, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Signature(String) takes hex text; the default below is used wherever the test needs no
        // particular certificate.
        info.signatures = new Signature[]{new Signature(signature)};
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    private void install(String packageName) {
        install(packageName, "0123456789abcdef");
    }

    /** WeChat as the OpenSDK knows it: com.tencent.mm signed with WeChat's certificate. */
    private void installWeChat() throws Exception {
        // Reads the OpenSDK's private WX_APP_SIGNATURE constant by reflection so the installed
        // package carries exactly that certificate.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        install("com.tencent.mm", (String) certificate.get(null));
    }

    private void installShareApps() {
        install(Tencent.QQ_PACKAGE);
        install("com.sina.weibo");
        install(TiktokOpenApi.DOUYIN_PACKAGE);
    }

    private GridView panel() {
        OfficialSdk.tap(game, "gcShare");
        // The panel is the gc_shareList grid inside the most recent dialog.
        return (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gc_shareList);
    }

    /** Taps the panel's item drawn with that icon. */
    private void pick(GridView panel, int icon) {
        // Each item's view is built through the adapter and matched by the drawable resource its
        // background came from; if no item matches, an AssertionError is thrown.
        for (int i = 0; i < panel.getAdapter().getCount(); i++) {
            ImageView item = panel.getAdapter().getView(i, null, panel).findViewById(R.id.img_share);
            if (shadowOf(item.getBackground()).getCreatedFromResId() == icon) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no share item " + icon);
    }

    @Test
    public void withoutShareAppsTheCallbackReportsFailure() {
        OfficialSdk.tap(game, "gcShare");
        // With no share apps installed, the callback reports onFailed with code 1.
        assertTrue(OfficialSdk.awaitLog(game, "gcShare onFailed").contains("\"code\":1"));
    }

    @Test
    public void panelListsWhatThePictureCanGoTo() {
        installShareApps();
        GridView panel = panel();
        // The three installed apps yield four items.
        assertEquals(4, panel.getAdapter().getCount());
        // Cancelling the dialog must report onCancel with code 2.
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(OfficialSdk.awaitLog(game, "gcShare onCancel").contains("\"code\":2"));
    }

    @Test
    public void panelShownAgainListsEachChannelOnce() {
        GCShareWindow window = new GCShareWindow(game) {
            @Override
            public void onCancel() {
            }

            @Override
            public void onShareItemClick(int position, ShareScene scene) {
            }
        };
        window.setShareTargetType("picture");
        window.addShare(new String[]{"Sina"});
        window.showWindow();
        // A second showWindow must not add the Sina item again, so the count stays 1.
        window.showWindow();
        assertEquals(1, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gc_shareList)).getAdapter().getCount());
    }

    @Test
    public void weiboTakesPicturesOfAnyFileName() throws Exception {
        // An upper-case extension, a webp name and no extension must all decode; the bytes are PNG
        // in every case.
        for (String name : new String[]{"shot.PNG", "shot.webp", "shot"}) {
            File file = new File(game.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            assertTrue(GCShareImageUtil.getImageData(file.getPath()).length > 0);
        }
    }

    @Test
    public void qqAnswersThroughOnActivityResult() {
        installShareApps();
        pick(panel(), R.drawable.gc_share_qq);
        // QQ is started for a result, and its reply is fed back through receiveResult; success
        // must name "tencent".
        Intent toQQ = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Tencent.QQ_PACKAGE, toQQ.getPackage());
        shadowOf(game).receiveResult(toQQ, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESULT, "complete"));
        assertTrue(OfficialSdk.awaitLog(game, "gcShare onSuccess").contains("tencent"));
    }

    @Test
    public void weiboAnswersThroughOnNewIntent() {
        installShareApps();
        pick(panel(), R.drawable.gc_share_sina);
        assertEquals("com.sina.weibo", shadowOf(game).getNextStartedActivity().getPackage());
        // Weibo answers with a new intent to the game; error code 1 must report onCancel naming
        // "sina".
        controller.newIntent(new Intent().putExtra(WbShareHandler.EXTRA_ERR_CODE, 1));
        assertTrue(OfficialSdk.awaitLog(game, "gcShare onCancel").contains("sina"));
    }

    @Test
    public void douyinAnswersThroughBdEntryActivity() throws Exception {
        installShareApps();
        pick(panel(), R.drawable.gc_share_douyin);
        Intent toDouyin = shadowOf(game).getNextStartedActivity();
        // The reply target named in the intent must be an alias whose targetActivity is
        // BdEntryActivity.
        String entry = toDouyin.getStringExtra(TiktokOpenApi.EXTRA_FROM_ENTRY);
        assertEquals(BdEntryActivity.class.getName(),
                game.getPackageManager().getActivityInfo(new ComponentName(game, entry), 0).targetActivity);
        // A reply of type 4 with error 0 counts as success; the entry activity then finishes and
        // starts MainActivity again.
        Intent reply = new Intent().putExtra(TiktokOpenApi.EXTRA_TYPE, 4).putExtra(TiktokOpenApi.EXTRA_ERROR_CODE, 0);
        BdEntryActivity entryActivity = Robolectric.buildActivity(BdEntryActivity.class, reply).create().get();
        assertTrue(OfficialSdk.awaitLog(game, "gcShare onSuccess").contains("douyin"));
        assertTrue(entryActivity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(entryActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wxEntryActivityPassesTheReplyOnAndFinishes() throws Exception {
        installWeChat();
        GridView panel = panel();
        // a picture goes to Moments and to a friend
        assertEquals(2, panel.getAdapter().getCount());
        pick(panel, R.drawable.gc_share_friends);
        // WeChat is started from the application context, so the check reads the application's
        // started activities.
        assertEquals("com.tencent.mm", shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        // errCode 0 passed to the entry's onResp must give a "wechat" success, and the entry must
        // finish.
        entry.onResp(resp);
        assertTrue(OfficialSdk.awaitLog(game, "gcShare onSuccess").contains("wechat"));
        assertTrue(entry.isFinishing());
    }
}
