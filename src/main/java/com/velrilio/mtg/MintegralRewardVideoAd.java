/*
 * Base for the Mintegral reward videos. The constructor builds the MBRewardVideoHandler for the
 * unit. The setters and show pass straight through to it, and each subclass decides in load how
 * loading starts.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

/** A Mintegral reward video unit, loaded as its subclass says. */
public abstract class MintegralRewardVideoAd {
    final MBRewardVideoHandler handler;

    MintegralRewardVideoAd(Context context, String unitId, String placementId) {
        // The handler takes placementId before unitId, the reverse of this constructor's order.
        handler = new MBRewardVideoHandler(context, placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        handler.setRewardVideoListener(listener);
    }

    /** 1 muted, 2 with sound. */
    public void setPlayMode(int playMode) {
        handler.playVideoMute(playMode);
    }

    public abstract void load();

    public boolean isReady() {
        return handler.isReady();
    }

    public void show(Map<String, Object> rewardSettings) {
        handler.show();
    }

    public void destroy() {
    }
}
