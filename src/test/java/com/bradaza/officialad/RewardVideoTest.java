/*
 * Tests GCSDKAd's reward video through the mediation SDK under Robolectric by recording each
 * GCADCallback event, in order, as a short string. setUp clears the INST singletons of
 * TobidRewardVideo and GCSDKAd so each test's initAd starts from nothing, then builds MainActivity
 * as the host. The tests compare the recorded list with the expected sequence for a preloaded
 * show, a first show that must load, and a load that fails.
 */
package com.bradaza.officialad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradaza.gcsdk.utils.GCSPUtil;
import com.bradaza.officialad.activity.TobidRewardVideo;
import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.pccity.gc.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Robo;

/** The reward video through the mediation SDK, as the official channel drives GCSDKAd. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private MainActivity game;
    /**
     * Filled in arrival order; an onAdError entry carries its extra text after "error:".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Robo.set(TobidRewardVideo.class, "INST", null);
        Robo.set(GCSDKAd.class, "INST", null);
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private GCADCallback recorder() {
        return new GCADCallback() {
            @Override
            public void onAdLoadSuccess() {
                events.add("loadSuccess");
            }

            @Override
            public void onAdLoadFail(int errCode, String errMsg) {
                events.add("loadFail");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onRewarded() {
                events.add("rewarded");
            }

            @Override
            public void onAdVideoBeginPlay() {
                events.add("videoBegin");
            }

            @Override
            public void onAdVideoNoCompleteClosed() {
                events.add("notCompleted");
            }

            @Override
            public void onAdCompleted() {
                events.add("completed");
            }

            @Override
            public void onAdError(int what, String extra) {
                events.add("error:" + extra);
            }

            @Override
            public void onVideoAdLoadBegin() {
                events.add("loadBegin");
            }
        };
    }

    @Test
    public void preloadedAdShowsAtOnceWithThePreloadSession() throws Exception {
        GCSDKAd.getInstance().initAd(game, new JSONObject("{\"channel_adModel\":\"0\",\"channel_toBidAppID\":\"app-1\"}"));
        GCSDKAd.getInstance().preloadRewardVideoAd(game, "tobid", "reward1");
        // Runs the work the preload posted to the main looper so the ad is ready before the show.
        shadowOf(Looper.getMainLooper()).idle();
        // the session the preload opened is the one the show reports
        assertTrue(GCSPUtil.getInstance(game, "GCSDK_CONFIG").getString("gcAdSessionId").matches(".+_\\d+"));
        GCSDKAd.getInstance().showRewardVideoAd(game, "tobid", "reward1", recorder());
        // Only "shown" is recorded: the preloaded ad is already loaded, so no load events occur.
        assertEquals(List.of("shown"), events);
    }

    @Test
    public void firstShowLoadsThenPlays() throws Exception {
        GCSDKAd.getInstance().initAd(game, new JSONObject("{\"channel_toBidAppID\":\"app-1\"}"));
        GCSDKAd.getInstance().showRewardVideoAd(game, "tobid", "reward1", recorder());
        Robo.await(() -> events.contains("completed"));
        // After the reward, a new loadBegin comes before completed, so the next ad starts loading
        // while this one ends. subList covers only the first seven events.
        assertEquals(List.of("loadBegin", "loadSuccess", "shown", "videoBegin", "rewarded", "loadBegin", "completed"),
                events.subList(0, 7));
    }

    @Test
    public void loadErrorReachesOnAdError() throws Exception {
        // With no toBidAppID the load fails, so exactly two events are expected: loadBegin and
        // then the error.
        GCSDKAd.getInstance().initAd(game, new JSONObject("{\"channel_adModel\":\"0\"}"));
        GCSDKAd.getInstance().showRewardVideoAd(game, "tobid", "reward1", recorder());
        Robo.await(() -> events.size() == 2);
        assertEquals("loadBegin", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("error:WindMillError{code=600100"));
    }
}
