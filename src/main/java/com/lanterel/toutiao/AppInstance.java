/*
 * Publishes the Application object through a static field set in onCreate. Android runs this
 * before any activity, so code that reaches the context later finds it set.
 */
package com.lanterel.toutiao;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: the one holder of the application context that the files reach through
 * {@code AppInstance.getInstance().getContext()}.
 */
public class AppInstance extends Application {

    private static AppInstance instance;

    public static AppInstance getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
