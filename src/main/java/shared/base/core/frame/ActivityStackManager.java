/*
 * Tracks the app's activities by registering itself as the Application's lifecycle callbacks.
 * Creating or resuming an activity moves it to the end of the list, and destroying it removes it.
 * currentActivity returns the newest activity that is not finishing. init must run before any
 * activity is tracked. Every list access is synchronized, so callers on any thread see a
 * consistent list.
 */
package shared.base.core.frame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in creation order; the last one is the current (top) activity.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        // Re-initialising unregisters from the previous Application and clears the list, so no
        // callbacks are delivered twice.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        activities.clear();
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public synchronized Activity currentActivity() {
        // Scanning from the end skips finishing activities. For example, with [A, B] where B is
        // finishing, the result is A; with an empty list it is null.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    /**
     * Unlike currentActivity, this does not skip finishing activities; it returns the newest
     * instance of cls.
     */
    public synchronized <T extends Activity> T findActivity(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activities.get(i))) {
                return cls.cast(activities.get(i));
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing before adding keeps each activity in the list once and moves it to the end.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // a resumed activity is on top even when it was created before the others
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Removal on destroy drops the list's reference, so a destroyed activity is never
        // returned.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
