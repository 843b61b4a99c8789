/*
 * A process-wide singleton list of weak references to activities. add appends, and getTopActivity
 * scans from the end. Weak references let closed screens be collected, while size reports every
 * entry ever added, including ones whose activity is gone.
 */
package com.lanterel.toutiao.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's created screens, newest last.
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * synchronized so that two first callers cannot create two instances.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            // Skips collected, finishing or destroyed activities; when none is left it returns
            // null, which AccountHelper.isReady reads as not ready.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public int size() {
        return activities.size();
    }
}
