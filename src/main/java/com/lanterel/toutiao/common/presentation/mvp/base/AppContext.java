/*
 * Lifecycle hooks a presenter receives from its screen: start, resume, stop and destroy.
 */
package com.lanterel.toutiao.common.presentation.mvp.base;

/**
 * A presenter that follows its screen's life.
 */
public interface AppContext {

    void onStart();

    void onResume();

    void onStop();

    void onDestroy();
}
