/*
 * Holds the Application as a static context and tracks live activities through lifecycle callbacks
 * that init registers. init must run before getContext, getPackageName or SpHelper use the
 * context. exitApp uses the tracked list to finish every activity before it kills the process.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The application context and its live activities, kept from the framework's Application.
 */
public class AppUtil {
    private static Context context;
    /**
     * Kept in creation order; an activity leaves the list only when onActivityDestroyed fires.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Call this once: each call registers another set of callbacks, and two sets would add every
     * activity twice.
     */
    public static void init(Application application) {
        context = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    /** Ends the app as Android apps end: every activity finished, then the process killed. */
    public static void exitApp() {
        // Loops over a copy so that the lifecycle callback removing entries can't break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Kills the process at once; finish only schedules destruction, so the finished activities
        // may not reach onDestroy first.
        Process.killProcess(Process.myPid());
    }
}
