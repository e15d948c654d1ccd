/*
 * Robolectric tests that start GCLauncherActivity and follow its privacy flow against a
 * PlatformServer started before and stopped after each test. They cover the dialog's two links,
 * confirming, refusing, the saved announcement version against the server's, a server that doesn't
 * reply, and the base access mode that skips the dialog. The launcher works asynchronously, so
 * helpers wait with Robo.await before reading the latest dialog or the started activity. Tests
 * that change the shared GCGlobalConfig or the GcFramework instance put them back in finally.
 */
package com.bradaza.gcframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bradaza.gcframework.config.ConfigKeys;
import com.bradaza.gcframework.controller.GCFNCAImplements;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.pccity.gc.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import standin.server.PlatformServer;
import testsupport.Robo;

/** The launcher as the manifest starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GCLauncherActivityTest {

    /**
     * Set to null by the test that stops it early, so the teardown doesn't stop it twice.
     */
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private GCLauncherActivity launch() {
        // setup runs the activity through create, start and resume, so the launcher's startup work
        // begins here.
        return Robolectric.buildActivity(GCLauncherActivity.class).setup().get();
    }

    /**
     * Returns the most recent dialog once Robo.await sees that one exists.
     */
    private Dialog awaitDialog() {
        Robo.await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for the launcher to finish, then takes the next started intent and checks that it
     * opens MainActivity; if none was started, the null intent fails the test.
     */
    private Intent awaitGame(GCLauncherActivity launcher) {
        Robo.await(launcher::isFinishing);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. The flags the tests check live in the file named by
        // ConfigKeys.SP_NAME.
        return RuntimeEnvironment.getApplication().getSharedPreferences(ConfigKeys.SP_NAME, 0);
    }

    @Test
    public void firstLaunchShowsPrivacyDialogWithBothLinks() {
        GCLauncherActivity launcher = launch();
        Dialog dialog = awaitDialog();
        assertTrue(dialog.isShowing());
        // Ids are looked up by name in the launcher's package.
        TextView content = dialog.findViewById(launcher.getResources().getIdentifier("confirm_content", "id", launcher.getPackageName()));
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans are expected. In getSpans order, the first must cover the
        // user agreement title and the second the privacy policy title.
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // privacy link's intent.
        links[0].onClick(content);
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("lisence-gamma.html?&t="));
        // the privacy link names the loaded channel's type
        links[1].onClick(content);
        assertTrue(shadowOf(launcher).getNextStartedActivity().getDataString().contains("privacy-gamma.html?c=Official&t="));
    }

    @Test
    public void privacyLinkOfAChannelThatFailedToLoad() {
        JsonObject config = GCGlobalConfig.getInstance().getChannelConfig();
        String channelList = config.get("channelList").getAsString();
        // Pointing channelList at an unknown name makes the channel fail to load. The original
        // value is restored in finally because the config is a shared singleton.
        config.addProperty("channelList", "missing");
        try {
            GCLauncherActivity launcher = launch();
            TextView content = awaitDialog().findViewById(launcher.getResources().getIdentifier("confirm_content", "id", launcher.getPackageName()));
            Spanned text = (Spanned) content.getText();
            // Index 1 is the privacy link, as the first test checks; its c parameter is now empty.
            text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(content);
            assertTrue(shadowOf(launcher).getNextStartedActivity().getDataString().contains("privacy-gamma.html?c=&t="));
        } finally {
            config.addProperty("channelList", channelList);
        }
    }

    @Test
    public void confirmStoresVersionAndOpensGame() {
        // The version the server reports is the one the confirm must store.
        server.setPrivacyVersion(4);
        GCLauncherActivity launcher = launch();
        Dialog dialog = awaitDialog();
        dialog.findViewById(launcher.getResources().getIdentifier("permission_ok", "id", launcher.getPackageName())).performClick();
        awaitGame(launcher);
        // Defaults of true and -1 make a missing key fail these checks.
        assertFalse(prefs().getBoolean("isFirstEnter", true));
        assertEquals(4, prefs().getInt("announcementVersion", -1));
    }

    @Test
    public void refuseEndsTheApp() {
        GCLauncherActivity launcher = launch();
        Dialog dialog = awaitDialog();
        dialog.findViewById(launcher.getResources().getIdentifier("permission_refuse", "id", launcher.getPackageName())).performClick();
        assertTrue(launcher.isFinishing());
        // ShadowProcess only records the kill. isFirstEnter stays true, so the next launch asks
        // again.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(prefs().getBoolean("isFirstEnter", true));
    }

    @Test
    public void samePrivacyVersionGoesToGameAndNewVersionAsksAgain() {
        // commit writes synchronously, so the launcher sees a returning user at version 3.
        prefs().edit().putBoolean("isFirstEnter", false).putInt("announcementVersion", 3).commit();
        server.setPrivacyVersion(3);
        // Equal versions go straight to the game, and no dialog is ever shown.
        awaitGame(launch());
        assertNull(ShadowDialog.getLatestDialog());

        server.setPrivacyVersion(4);
        // A newer server version shows the dialog again, even for a returning user.
        launch();
        assertTrue(awaitDialog().isShowing());
    }

    @Test
    public void withoutServerReplyOnlyFirstEntryAsks() {
        // With the server stopped, the launcher gets no version; nulling the field keeps the
        // teardown from stopping it again.
        server.stop();
        server = null;
        // A first entry still shows the dialog without a server reply.
        assertTrue(awaitDialog(launch()).isShowing());

        // Clearing ShadowDialog's record lets the null check below see only the second launch.
        ShadowDialog.reset();
        // A returning user with no server reply goes straight to the game.
        prefs().edit().putBoolean("isFirstEnter", false).commit();
        awaitGame(launch());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private Dialog awaitDialog(GCLauncherActivity launcher) {
        // Lets a launch be written inline, and checks that it produced an activity before waiting.
        assertNotNull(launcher);
        return awaitDialog();
    }

    @Test
    public void baseModeGoesStraightToGameWithoutChannel() {
        GCGlobalConfig config = GCGlobalConfig.getInstance();
        String accessModel = config.getAccessModel();
        // Base mode and a cleared GcFramework instance make the launcher create its own instance;
        // both are restored in finally so other tests see the original state.
        Robo.set(config, "accessModel", "base");
        Robo.set(GcFramework.class, "instance", null);
        try {
            GCLauncherActivity launcher = launch();
            // No wait is needed: in base mode the launcher has finished and started MainActivity
            // by the time setup returns, and the instance it creates is a GCFNCAImplements.
            assertTrue(launcher.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
            assertTrue(GcFramework.getInstance() instanceof GCFNCAImplements);
        } finally {
            Robo.set(config, "accessModel", accessModel);
            Robo.set(GcFramework.class, "instance", null);
        }
    }
}
