/*
 * Process-wide singleton that holds the SDK's start-up values. init must run before the getters
 * are useful, because until then they return null or 0.
 */
package com.m3839.sdk.common;

import android.content.Context;

/**
 * What the partner SDK was started with: the app context, the game id and the screen orientation
 * (0 landscape, 1 portrait).
 */
public class CommonMananger {
    private static final CommonMananger INSTANCE = new CommonMananger();
    private Context context;
    private String gameId;
    private int orientation;

    public static CommonMananger getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String gameId, int orientation) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.gameId = gameId;
        this.orientation = orientation;
    }

    public Context getContext() {
        return context;
    }

    public String getGameId() {
        return gameId;
    }

    public int getOrientation() {
        return orientation;
    }
}
