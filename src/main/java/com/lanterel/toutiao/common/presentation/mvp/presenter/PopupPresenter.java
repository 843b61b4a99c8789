/*
 * The home screen's popup presenter, built from the screen's activity, with show as its entry
 * point.
 */
package com.lanterel.toutiao.common.presentation.mvp.presenter;

import android.app.Activity;

/**
 * The home screen's popup (code 156).
 */
public class PopupPresenter {

    public PopupPresenter(Activity activity) {
    }

    public void show() {
    }
}
