/*
 * Base class for managers tied to one activity field. isFinishing treats a missing activity as
 * finished, so work stops when no activity was set.
 */
package com.m3839.sdk.common.base;

import android.app.Activity;

/**
 * A feature manager working on one activity; it is finishing when that activity is.
 */
public abstract class AbstractManager {
    public final String TAG = getClass().getSimpleName();
    public Activity activity;

    public boolean isFinishing() {
        return activity == null || activity.isFinishing();
    }
}
