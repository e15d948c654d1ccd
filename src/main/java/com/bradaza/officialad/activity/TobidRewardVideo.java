/*
 * Loads and shows reward-video ads through a single shared WMRewardAd and reports each stage to
 * the framework's data-event channel under event "c01003". preLoad should run first: it creates a
 * session ID, saves it in shared preferences and starts a silent load whose listener only logs and
 * reports. showAd reads that session ID back, then either plays a ready ad or calls loadAd. loadAd
 * installs a listener that forwards every stage to the caller's GCADCallback and starts a new load
 * after each close, so the next showAd usually finds an ad ready. The ad object and the session ID
 * are shared by both paths.
 */
package com.bradaza.officialad.activity;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.config.GCContent;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.utils.GCSPUtil;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TobidRewardVideo {
    private static TobidRewardVideo INST;
    /**
     * Lazily creates the shared instance on the first call, so the ad object and flags below live
     * for the whole process.
     */
    public static TobidRewardVideo getInstance() {
        if (INST == null) {
            INST = new TobidRewardVideo();
        }
        return INST;
    }

    private boolean isLoad = false;
    /**
     * Created only once, by whichever of preLoad or loadAd runs first, and reused afterwards, so
     * the placement ID and role ID in its request are fixed at that moment.
     */
    private WMRewardAd windRewardedVideoAd;

    private static final String TAG = "RewardVideoActivity";
    /**
     * Built by preLoad and reread by showAd, so every event reported in one session carries the
     * same ID.
     */
    private String gcAdSessionId = "";
    private String userID = "123456789";

    private String placementId;
    private int eCPMSum;
    /**
     * True until the first load started by showAd succeeds, so only that load plays its ad at
     * once.
     */
    private boolean firstLoad = true;
    /**
     * Plays the ad if one is ready and tells the caller it was shown; otherwise it signals that a
     * load has begun and loads with the current firstLoad value.
     */
    public void showAd(final Activity activity, final GCADCallback gcadCallback) {
        WindMillAd.requestPermission(activity);
        // Reloads the ID that preLoad saved, because the reporting listeners read the field, not
        // the stored value.
        gcAdSessionId = GCSPUtil.getInstance(activity, GCOSysConfig.SP_KEY).getString("gcAdSessionId");
        isLoad = false;
        Log.d(TAG, "begin show ad");
        Map paramsMap = new HashMap();
        paramsMap.put("scene_id", "567");
        paramsMap.put("scene_desc", "转盘抽奖");
        // A null check comes first because showAd may run before preLoad or loadAd has created the
        // ad object.
        if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
            windRewardedVideoAd.show(activity, new HashMap<String, String>());
            gcadCallback.onAdShown();
        } else {
            Log.d(TAG, "------Ad is not Ready------");
            Log.d(TAG, "mRewardVideoAd.load()");
            gcadCallback.onVideoAdLoadBegin();
            // 重新拉取一条广告
            loadAd(activity, firstLoad, gcadCallback);
        }
    }

    /**
     * Installs a listener bound to this call's activity and callback, then starts a load; first
     * decides whether a successful load plays at once.
     */
    private void loadAd(final Activity context, final Boolean first, final GCADCallback gcadCallback) {
        Map<String, Object> options = new HashMap<>();
        options.put("role_id", String.valueOf(GCGlobalGame.getInstance().getRoleId()));
        placementId = "5062866798108302";
        // A second call reuses the existing ad, so the options built above are used only when this
        // call creates it.
        if (windRewardedVideoAd == null) {
            Log.d(TAG, "showRewardVideoAd: =======>"+GCContent.toBidAdRewardID);
            windRewardedVideoAd = new WMRewardAd(context, new WMRewardAdRequest(GCContent.toBidAdRewardID, GCGlobalGame.getInstance().getRoleId(), options));
        }
        // The listener is replaced on every call, so events go to the callback of the most recent
        // showAd or close, not to the one passed to preLoad.
        windRewardedVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d(TAG, "------onVideoAdLoadSuccess------" + placementId);
                gcadCallback.onAdLoadSuccess();
                // With first false, a successful load only reports success, and the caller must
                // call showAd again to play the ad.
                if (first) {
                    if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
                        windRewardedVideoAd.show(context, new HashMap<String, String>());
                        gcadCallback.onAdShown();
                    }

                    // Cleared even when the ad was not ready, so later loads started by showAd
                    // never auto-play.
                    firstLoad = false;
                }
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                // Play start is reported with stage "2", along with the network ID and eCPM from
                // adInfo.
                JSONObject adEvent = new JSONObject();
                try {
                    adEvent.put("eventValue01", gcAdSessionId);
                    adEvent.put("eventValue02", "rewardAD");
                    adEvent.put("eventValue03", GCContent.ADVERTISER_TOBID);
                    adEvent.put("eventValue04", "2");
                    adEvent.put("eventValue06", GCContent.toBidAdRewardID);
                    adEvent.put("eventValue07", adInfo.getNetworkId());
                    adEvent.put("eventValue09", adInfo.geteCPM());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GcFramework.getInstance().sdkDataEvent("c01003", "0", adEvent.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                Log.d(TAG, "onRewardedVideoAdPlayStart");
                gcadCallback.onAdVideoBeginPlay();
                Log.d(TAG, "------onVideoAdPlayStart------" + "ecpm===>"+adInfo.geteCPM() + "NetworkName" + adInfo.getNetworkName() + "==" + adInfo.getNetworkId() + "==" + adInfo.getPlacementId());

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                // Clicks use the same fields as play start but stage "3".
                JSONObject adEvent = new JSONObject();
                try {
                    adEvent.put("eventValue01", gcAdSessionId);
                    adEvent.put("eventValue02", "rewardAD");
                    adEvent.put("eventValue03", GCContent.ADVERTISER_TOBID);
                    adEvent.put("eventValue04", "3");
                    adEvent.put("eventValue06", GCContent.toBidAdRewardID);
                    adEvent.put("eventValue07", adInfo.getNetworkId());
                    adEvent.put("eventValue09", adInfo.geteCPM());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GcFramework.getInstance().sdkDataEvent("c01003", "0", adEvent.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                Log.d(TAG, "onRewardedVideoAdPlayClicked" + adInfo.getNetworkId());
                gcadCallback.onAdClicked();
                Log.d(TAG, "------onVideoAdClicked------" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                // Closing starts the next load with first set to false: the ad is cached for the
                // next showAd, not played.
                isLoad = true;
                gcadCallback.onVideoAdLoadBegin();
                loadAd(context,false, gcadCallback);

                Log.d(TAG, "onRewardedVideoAdClosed");
                // Completion is reported only after the reload has started, so the caller sees
                // onVideoAdLoadBegin before onAdCompleted.
                gcadCallback.onAdCompleted();
                Log.d(TAG, "------onVideoAdClosed------" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                Log.d(TAG, "onReward");
                // The reward callback is separate from onAdCompleted, so a caller granting rewards
                // should rely on this one.
                gcadCallback.onRewarded();
                Log.d(TAG, "------onVideoRewarded------" + wmRewardInfo.toString() + ":" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
                Log.d(TAG, "------onVideoAdLoadError------" + windMillError.toString() + ":" + placementId);
                // Every load failure is reported with code 1 and the error's text.
                gcadCallback.onAdError(1, windMillError.toString());
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.d(TAG, "------onVideoAdPlayEnd-------" + "ecpm===>"+adInfo.geteCPM() +"PlacementId===>"+adInfo.getPlacementId());
            }


            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
                // Play errors are only logged and do not reach the caller's callback.
                Log.d(TAG, "------onVideoAdPlayError------" + windMillError.toString() + ":" + placementId);
            }
        });
        windRewardedVideoAd.loadAd();
    }
    /**
     * Starts a new ad session and loads an ad in the background without showing it; events from
     * this load go to the framework channel, not to any GCADCallback.
     */
    public void preLoad(final Activity activity) {
        // The session ID joins the device's Android ID and the current time in milliseconds, so a
        // device ID X with a clock reading of 1234 gives X_1234.
        gcAdSessionId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) + "_" + System.currentTimeMillis();
        // Persisted so that showAd, which runs later and may get a different Activity, can read
        // the same ID.
        GCSPUtil.getInstance(activity, GCOSysConfig.SP_KEY).put("gcAdSessionId", gcAdSessionId, true);
        Log.d(TAG, "begin preLoad ad" + gcAdSessionId);
        if (windRewardedVideoAd == null)
            windRewardedVideoAd = new WMRewardAd(activity, new WMRewardAdRequest(GCContent.toBidAdRewardID, GCGlobalGame.getInstance().getRoleId(), new HashMap<String, Object>()));

        // This listener only logs and reports, and stays in place until loadAd installs its own.
        windRewardedVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d(TAG, "------onVideoAdLoadSuccess------" + placementId);
                JSONObject adEvent = new JSONObject();
                try {
                    adEvent.put("eventValue01", gcAdSessionId);
                    adEvent.put("eventValue02", "rewardAD");
                    adEvent.put("eventValue03", GCContent.ADVERTISER_TOBID);
                    // Stage "1a" marks a preload that has finished.
                    adEvent.put("eventValue04", "1a");
                    adEvent.put("eventValue06", GCContent.toBidAdRewardID);
                } catch (Exception e) {}
                GcFramework.getInstance().sdkDataEvent("c01003", "0", adEvent.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                Log.d(TAG, "preLoad onRewardedVideoAdLoaded");
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayStart");
                Log.d(TAG, "------onVideoAdPlayStart------" + adInfo.getNetworkName() + "==" + adInfo.getNetworkId() + "==" + adInfo.getPlacementId());

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked" + adInfo.getNetworkId());
                Log.d(TAG, "------onVideoAdClicked------" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                isLoad = true;
                Log.d(TAG, "onRewardedVideoAdClosed");
                Log.d(TAG, "------onVideoAdClosed------" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                Log.d(TAG, "onReward");
                Log.d(TAG, "------onVideoRewarded------" + wmRewardInfo.toString() + ":" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
                Log.d(TAG, "------onVideoAdLoadError------" + windMillError.toString() + ":" + placementId);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.d(TAG, "------onVideoAdPlayEnd------" + adInfo.getPlacementId());
            }


            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
                Log.d(TAG, "------onVideoAdPlayError------" + windMillError.toString() + ":" + placementId);
            }
        });

        // An ad that is already ready is not loaded again, and no "0a" event is sent.
        if (windRewardedVideoAd.isReady()) {
            Log.d(TAG, "preload mRewardVideoAd.isAdReady()");
        } else {
            Log.d(TAG, "preload mRewardVideoAd.load()");
            JSONObject adEvent = new JSONObject();
            try {
                adEvent.put("eventValue01", gcAdSessionId);
                adEvent.put("eventValue02", "rewardAD");
                adEvent.put("eventValue03", GCContent.ADVERTISER_TOBID);
                // Stage "0a" marks that a preload request has started.
                adEvent.put("eventValue04", "0a");
                adEvent.put("eventValue06", GCContent.toBidAdRewardID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GcFramework.getInstance().sdkDataEvent("c01003", "0", adEvent.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
            windRewardedVideoAd.loadAd();
        }
    }
}
