/*
 * Drives every Mintegral adapter kind as the mediation would: each is built by class name through
 * WMCustomAdapterHost, loaded in each bidding mode, shown, clicked and closed, while host.events
 * records the callbacks. setUp first initializes the proxy and fetches the bidding token that each
 * adapter is given, so every test starts with "initSuccess" logged. Each case takes a mark in
 * host.events before loading and checks only the events since then, waiting on the main looper
 * until an expected event appears. Interstitials and reward videos are found in the newest dialog;
 * splash and banner views are found in a container set as the activity's content.
 */
package com.velrilio.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradaza.pccity.gc.MainActivity;
import com.velrilio.sdk.custom.WMCustomAdapterHost;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.OfficialSdk;
import testsupport.Robo;

/** The Mintegral adapters as the mediation drives them: created by class name, loaded, shown. */
@RunWith(RobolectricTestRunner.class)
public class MintegralAdaptersTest {
    /**
     * Prefix for the adapter and proxy class names the host instantiates.
     */
    static final String PKG = "com.velrilio.mtg.";
    /** No bidding, server bidding, client bidding. */
    static final int[] BIDDING = {-1, 0, 1};
    private Activity activity;
    private WMCustomAdapterHost host;
    /**
     * The "buyeruid" the proxy hands back in setUp; every adapter below is created with it.
     */
    private String token;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = new WMCustomAdapterHost();
        // The proxy must be initialized before any adapter loads; its initSuccess is the first
        // entry in host.events.
        WMCustomAdapterProxy proxy = host.proxy(PKG + "MintegralAdapterProxy");
        Map<String, Object> extra = new HashMap<>();
        extra.put("appId", "mtg-app");
        extra.put("apiKey", "mtg-key");
        proxy.initializeADN(activity, extra);
        // The token is asked for with placementId p1, the same placement ids() gives each load.
        token = proxy.getBiddingToken(activity, null, Collections.singletonMap("placementId", "p1")).get("buyeruid");
    }

    /**
     * A new mutable map on each call, so a test can add keys such as allowSkip or bannerType
     * without affecting other loads.
     */
    private static Map<String, Object> ids() {
        Map<String, Object> ids = new HashMap<>();
        ids.put("placementId", "p1");
        ids.put("unitId", "u1");
        return ids;
    }

    /** The adapter's events since mark, once the last one is there. */
    private List<String> await(int mark, String last) {
        // Unlike a newest-only match, this waits until last appears anywhere after mark, so later
        // events such as a click can already follow it.
        Robo.await(() -> host.events.size() > mark && host.events.subList(mark, host.events.size()).contains(last));
        return new ArrayList<>(host.events.subList(mark, host.events.size()));
    }

    /** Loaded: a client bid reports its price first. */
    private void assertLoaded(int mark, int bidding, String loaded) {
        List<String> events = await(mark, loaded);
        // The list must match exactly, so a stray event between the price and the load result
        // fails the check. Example: bidding 1 expects ["bidSuccess:0.01:CNY", "loadSuccess"],
        // while -1 and 0 expect ["loadSuccess"].
        assertEquals(bidding == 1 ? List.of("bidSuccess:0.01:CNY", loaded) : List.of(loaded), events);
    }

    private static Button button(View root, String text) {
        // Only an exact text match counts; if no such button exists the cast gives null and the
        // click that follows throws.
        return (Button) OfficialSdk.findIn(root, Button.class, text);
    }

    /** Once the shown ad logged its impression: its call to action, then its close button. */
    private void clickAndClose(View ad, int mark) {
        // The clicks wait for the impression, so the expected order show, click, close holds.
        await(mark, "show");
        button(ad, "查看").performClick();
        button(ad, "关闭").performClick();
    }

    private View dialogAd() {
        // Interstitials and reward videos show in a dialog; its decor view is the root that the
        // buttons are searched from.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void proxyInitsAndGivesItsBiddingToken() {
        assertEquals(List.of("initSuccess"), host.events);
        // The token must be 36 characters long.
        assertEquals(36, token.length());
        assertEquals("MAL_16.4.42", host.proxy(PKG + "MintegralAdapterProxy").getNetworkSdkVersion());
    }

    @Test
    public void interstitialsOfEachTypeLoadShowClickAndClose() {
        // Each pair is {ad type, bidding mode}: types 0, 1 and 2 without bidding, type 2 in all
        // three modes, and type 0 with client bidding.
        int[][] cases = {{0, -1}, {1, -1}, {2, -1}, {2, 0}, {2, 1}, {0, 1}};
        for (int[] c : cases) {
            WMCustomInterstitialAdapter adapter = host.adapter(PKG + "MintegralInterstitialAdapter", 7, c[1], token, c[0]);
            int mark = host.events.size();
            adapter.loadAd(activity, new HashMap<>(), ids());
            assertLoaded(mark, c[1], "loadSuccess");
            assertTrue(adapter.isReady());
            // Reports the win at the bid price before the ad is shown.
            adapter.notifyBiddingResult(true, "0.01", null);
            adapter.showAd(activity, new HashMap<>(), new HashMap<>());
            clickAndClose(dialogAd(), mark);
            List<String> shown = await(mark, "close");
            // Events after the load result are compared, which skips a client bid's leading
            // bidSuccess. Type 0 logs no "complete"; types 1 and 2 log it between show and click.
            assertEquals(c[0] == 0 ? List.of("show", "click", "close") : List.of("show", "complete", "click", "close"),
                    shown.subList(shown.indexOf("loadSuccess") + 1, shown.size()));
            adapter.destroyAd();
            // destroyAd must leave the adapter not ready, so a destroyed ad cannot be shown again.
            assertFalse(adapter.isReady());
        }
    }

    @Test
    public void rewardVideoRewardsInEachBiddingMode() {
        for (int bidding : BIDDING) {
            WMCustomRewardAdapter adapter = host.adapter(PKG + "MintegralRewardVideoAdapter", 7, bidding, token, 0);
            int mark = host.events.size();
            adapter.loadAd(activity, new HashMap<>(), ids());
            assertLoaded(mark, bidding, "loadSuccess");
            adapter.showAd(activity, new HashMap<>(), new HashMap<>());
            clickAndClose(dialogAd(), mark);
            List<String> shown = await(mark, "close");
            // Only the last four events are compared, so the reward, which must read true, comes
            // after the click and before the close.
            assertEquals(List.of("show", "click", "reward:true", "close"), shown.subList(shown.size() - 4, shown.size()));
            adapter.destroyAd();
        }
    }

    @Test
    public void nativeInterstitialAndNativeSplashShowTheCampaign() {
        for (int bidding : BIDDING) {
            // The native interstitial shows in a dialog like the other interstitials.
            WMCustomInterstitialAdapter interstitial = host.adapter(PKG + "MintegralNIAdapter", 7, bidding, token, 0);
            int mark = host.events.size();
            interstitial.loadAd(activity, new HashMap<>(), ids());
            assertLoaded(mark, bidding, "loadSuccess");
            interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
            clickAndClose(dialogAd(), mark);
            assertEquals(List.of("show", "click", "close"), tail(await(mark, "close"), 3));

            WMCustomSplashAdapter splash = host.adapter(PKG + "MintegralNSAdapter", 7, bidding, token, 0);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            // The mark is taken again so the splash is checked only against its own events, not
            // the interstitial's.
            mark = host.events.size();
            splash.loadAd(activity, container, new HashMap<>(), ids());
            assertLoaded(mark, bidding, "loadSuccess");
            splash.showAd(activity, container, new HashMap<>());
            // The native splash draws into the container it was given, so its buttons are searched
            // there.
            clickAndClose(container, mark);
            assertEquals(List.of("show", "click", "close"), tail(await(mark, "close"), 3));
        }
    }

    private static List<String> tail(List<String> events, int n) {
        return events.subList(events.size() - n, events.size());
    }

    @Test
    public void splashAndBannerShowInTheApp() {
        for (int bidding : BIDDING) {
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            Map<String, Object> server = ids();
            // Skip and countdown settings go in the server map that the splash receives.
            server.put("allowSkip", "1");
            server.put("countdown", "5");
            WMCustomSplashAdapter splash = host.adapter(PKG + "MintegralSplashAdAdapter", 7, bidding, token, 0);
            int mark = host.events.size();
            splash.loadAd(activity, container, new HashMap<>(), server);
            assertLoaded(mark, bidding, "loadSuccess");
            splash.showAd(activity, container, new HashMap<>());
            // the house campaign of the unit that was asked for
            assertTrue(OfficialSdk.findIn(container, TextView.class, "Mintegral u1") != null);
            clickAndClose(container, mark);
            assertEquals(List.of("show", "click", "close"), tail(await(mark, "close"), 3));

            WMCustomBannerAdapter banner = host.adapter(PKG + "MintegralBannerAdapter", 7, bidding, token, 0);
            Map<String, Object> local = ids();
            // The banner gets ids() as its second map and this map, which also holds bannerType
            // "0", as its third.
            local.put("bannerType", "0");
            mark = host.events.size();
            banner.loadAd(activity, ids(), local);
            assertLoaded(mark, bidding, "loadSuccess");
            // The banner view must be attached to the shown content before its impression is
            // logged and clickAndClose can go ahead.
            container.addView(banner.getBannerView());
            clickAndClose(banner.getBannerView(), mark);
            assertEquals(List.of("show", "click", "close"), tail(await(mark, "close"), 3));
        }
    }

    @Test
    public void expressAndFeedNativeAdsReportImpressionAndClick() {
        for (int type = 0; type <= 1; type++) {
            for (int bidding : BIDDING) {
                WMCustomNativeAdapter adapter = host.adapter(PKG + "MintegralNativeAdAdapter", 7, bidding, token, type);
                int mark = host.events.size();
                adapter.loadAd(activity, new HashMap<>(), ids());
                // A native load logs its success as "loadSuccess:1", which assertLoaded matches
                // exactly.
                assertLoaded(mark, bidding, "loadSuccess:1");
                WMNativeAdData ad = adapter.getNativeAdDataList().get(0);
                FrameLayout container = new FrameLayout(activity);
                activity.setContentView(container);
                View view;
                if (type == 0) {
                    // Type 0 must give an express ad, whose view already holds the call-to-action
                    // button.
                    assertTrue(ad.isExpressAd());
                    view = ad.getExpressAdView();
                    container.addView(view);
                } else {
                    Button cta = new Button(activity);
                    // The feed-type button takes the ad's call-to-action text, which is the text
                    // button() searches the container for.
                    cta.setText(ad.getCTAText());
                    view = cta;
                    container.addView(view);
                    // Binding the button as the clickable view is what lets its click reach the
                    // ad.
                    ad.bindViewForInteraction(activity, container, List.of(view), List.of(), null);
                }
                await(mark, "show");
                button(container, "查看").performClick();
                // Only the last two events are compared: the impression, then the click.
                assertEquals(List.of("show", "click"), tail(await(mark, "click"), 2));
                adapter.destroyAd();
            }
        }
    }

    @Test
    public void networkFailureReachesCallLoadFail() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device counts as offline, so the load must fail rather
        // than wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        WMCustomRewardAdapter reward = host.adapter(PKG + "MintegralRewardVideoAdapter", 7, -1, token, 0);
        int mark = host.events.size();
        reward.loadAd(activity, new HashMap<>(), ids());
        // The message names p1, the placementId value from ids().
        assertEquals(List.of("loadFail:network unavailable unitId p1"), await(mark, "loadFail:network unavailable unitId p1"));
        // Client bidding fails the same way and logs no price first; the exact-list check proves
        // no bidSuccess comes before the failure.
        WMCustomInterstitialAdapter bid = host.adapter(PKG + "MintegralInterstitialAdapter", 7, 1, token, 2);
        mark = host.events.size();
        bid.loadAd(activity, new HashMap<>(), ids());
        assertEquals(List.of("loadFail:network unavailable unitId p1"), await(mark, "loadFail:network unavailable unitId p1"));
    }
}
