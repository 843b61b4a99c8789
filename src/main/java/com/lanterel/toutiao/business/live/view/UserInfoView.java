/*
 * A single callback a screen implements; it passes no data.
 */
package com.lanterel.toutiao.business.live.view;

public interface UserInfoView {
    void onUserInfoUpdated();
}
