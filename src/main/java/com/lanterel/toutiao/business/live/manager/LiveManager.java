/*
 * Keeps one lazily created instance. Creation is guarded by a lock on the class plus a second null
 * check, so concurrent first calls build only one instance.
 */
package com.lanterel.toutiao.business.live.manager;

import android.app.Application;
import android.content.Context;

public class LiveManager {

    private static LiveManager instance;

    private LiveManager() {
    }

    public static LiveManager getInstance() {
        if (null == instance) {
            synchronized (LiveManager.class) {
                if (null == instance) {
                    instance = new LiveManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, Context applicationContext) {
    }
}
