/*
 * Drives the native ad adapter the way the mediation would, through WMCustomAdapterHost, which
 * builds the adapter from its class name and records every callback as a string in host.events.
 * Each test loads an adapter in one bidding mode and ad type, waits on the main looper with
 * Robo.await, and compares the events logged since a mark with what the mediation should hear:
 * load success or failure, the bid price, then show and click. Marks taken before each step keep
 * one load's events apart from the earlier ones in the shared list.
 */
package com.velrilio.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bradaza.pccity.gc.MainActivity;
import com.kwad.sdk.api.KsAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.velrilio.sdk.custom.WMCustomAdapterHost;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.Robo;

/** The Kuaishou native adapter as the mediation drives it, through the host example. */
@RunWith(RobolectricTestRunner.class)
public class KuaishouAdaptersTest {
    /**
     * The class name host.adapter instantiates; every adapter in this class is built from it.
     */
    static final String ADAPTER = "com.velrilio.kuaishou.KuaishouCustomNativeAdapter";
    private Activity activity;
    private WMCustomAdapterHost host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = new WMCustomAdapterHost();
    }

    /**
     * The serverExtra map carries unitId "90010", which is why the failure messages below end in
     * that id. The wait ends only when the newest event starts with last, so a bidSuccess logged
     * first does not end it early. The result is copied because subList is a view of host.events,
     * which later loads keep growing.
     */
    private List<String> load(WMCustomNativeAdapter adapter, String last) {
        // Example: with one earlier load that logged "loadSuccess:1", mark is 1 and a
        // client-bidding load returns the two events at index 1 and 2.
        int mark = host.events.size();
        adapter.loadAd(activity, new HashMap<>(), new HashMap<>(Map.of("unitId", "90010")));
        Robo.await(() -> host.events.size() > mark && host.events.get(host.events.size() - 1).startsWith(last));
        return new ArrayList<>(host.events.subList(mark, host.events.size()));
    }

    @Test
    public void feedAndNativeLoadsReachTheMediationWithTheirEcpm() {
        // Type 0 is the feed kind, whose ad is an express view; type 1 is native, whose views the
        // test binds itself.
        for (int type = 0; type <= 1; type++) {
            // Bidding argument -1 is no bidding: only the load result is logged.
            WMCustomNativeAdapter plain = host.adapter(ADAPTER, 9, -1, null, type);
            assertEquals(List.of("loadSuccess:1"), load(plain, "loadSuccess"));
            WMCustomNativeAdapter bidding = host.adapter(ADAPTER, 9, 1, null, type);
            // Client bidding reports the house price KsAd.HOUSE_ECPM in CNY before the load
            // success.
            assertEquals(List.of("bidSuccess:" + KsAd.HOUSE_ECPM + ":CNY", "loadSuccess:1"), load(bidding, "loadSuccess"));
            // Server bidding gets a bid response and, like no bidding, logs no price of its own.
            WMCustomNativeAdapter server = host.adapter(ADAPTER, 9, 0, "ks-bid-response", type);
            assertEquals(List.of("loadSuccess:1"), load(server, "loadSuccess"));

            // Shows the ad from the client-bidding load; the other two loads only check their
            // events.
            WMNativeAdData ad = bidding.getNativeAdDataList().get(0);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            Button cta;
            // Mark is taken before the view goes on screen, because attaching or binding it is
            // what logs "show".
            int mark = host.events.size();
            if (type == 0) {
                container.addView(ad.getExpressAdView());
                // The cast holds because the feed ad's express view is itself a Button here;
                // clicking it is the ad's click.
                cta = (Button) ad.getExpressAdView();
            } else {
                cta = new Button(activity);
                container.addView(cta);
                // The button is registered as a clickable view, so its click reaches the ad and is
                // logged after the show.
                ad.bindViewForInteraction(activity, container, List.of(cta), List.of(), null);
            }
            // Waits for the impression, so the click that follows is logged after it and the list
            // is exactly show, click.
            Robo.await(() -> host.events.size() > mark);
            cta.performClick();
            assertEquals(List.of("show", "click"), host.events.subList(mark, host.events.size()));
        }
    }

    @Test
    public void emptyResultAndErrorReachCallLoadFail() {
        WMCustomNativeAdapter empty = host.adapter(ADAPTER, 9, -1, null, 1);
        // An ad count of 0 makes the result empty, which must reach the mediation as a load
        // failure, not a success with no ads.
        empty.setAdCount(0);
        assertEquals(List.of("loadFail:adList is null or size be 0 90010"), load(empty, "loadFail"));
        WMCustomNativeAdapter emptyFeed = host.adapter(ADAPTER, 9, -1, null, 0);
        emptyFeed.setAdCount(0);
        assertEquals(List.of("loadFail:ads is null or size be 0 90010"), load(emptyFeed, "loadFail"));
        // Server bidding with an empty bid response fails before any load, with the code id in the
        // message.
        WMCustomNativeAdapter noBid = host.adapter(ADAPTER, 9, 0, "", 1);
        assertEquals(List.of("loadFail:bid response is empty codeId 90010"), load(noBid, "loadFail"));
    }

    @Test
    public void wonAndLostBidsAreReportedToTheAds() {
        WMCustomNativeAdapter adapter = host.adapter(ADAPTER, 9, 1, null, 1);
        load(adapter, "loadSuccess");
        // The origin object of the loaded ad data is the ad the bid results are reported to.
        KsAd ad = (KsAd) adapter.getNativeAdDataList().get(0).getOriginNativeAdData();
        // A win passes bidEcpm and lossBidEcpm on to the ad, which records them as "win:120:90".
        adapter.notifyBiddingResult(true, "120", Map.of("bidEcpm", "120", "lossBidEcpm", "90"));
        assertEquals("win:120:90", ad.getBidReport());
        Map<String, Object> lost = new HashMap<>();
        lost.put("adExposureFailedReasonCode", 2);
        lost.put("adExposureFailedReason", new AdExposureFailedReason());
        // A loss carries the exposure-failed code and reason object; only the start of the report
        // is checked, since the reason object is not compared.
        adapter.notifyBiddingResult(false, "80", lost);
        assertTrue(ad.getBidReport().startsWith("exposureFailed:2"));
    }
}
