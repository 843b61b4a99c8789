/*
 * Every outcome returns false, and the context and tag are kept for subclasses to use.
 */
package com.lanterel.toutiao.common.data.callback.impl;

import android.content.Context;

import com.lanterel.toutiao.common.data.callback.LoadCallback;

/**
 * A LoadCallback that handles nothing; callers override the outcomes they show.
 */
public class LoadCallbackAdapter implements LoadCallback {

    /**
     * Both are stored as given; the adapter itself never reads them.
     */
    protected final Context context;
    protected final Object tag;

    public LoadCallbackAdapter(Context context, Object tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public boolean onLoaded() {
        return false;
    }

    @Override
    public boolean onFailure(String msg) {
        return false;
    }

    @Override
    public boolean onNetworkError() {
        return false;
    }
}
