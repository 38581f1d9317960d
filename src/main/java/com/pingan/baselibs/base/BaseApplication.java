/*
 * Keeps the running application in a static field and counts started activities through lifecycle
 * callbacks, which isBackground uses to tell whether the app has anything on screen.
 */
package com.pingan.baselibs.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application base: the running instance, and whether any of its activities is on screen.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private int startedActivities;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only once onCreate runs; before that, getInstance returns null.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Each activity's start is paired with its stop, so the count is the number
                // currently visible. Going from one activity to another briefly gives 2, because
                // the next one starts before the previous one stops.
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * True when no activity of the app is started (visible).
     */
    public boolean isBackground() {
        // A count of zero or less counts as background.
        return startedActivities <= 0;
    }
}
