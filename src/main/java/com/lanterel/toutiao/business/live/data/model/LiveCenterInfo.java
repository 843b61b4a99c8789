/*
 * Carries an authority flag and a LiveUserInfo profile. Fields have getters only, so their values
 * come solely from how the object is built.
 */
package com.lanterel.toutiao.business.live.data.model;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * The user's live centre: whether they may take part in live rooms, and their live profile.
 */
public class LiveCenterInfo extends BaseEntity {

    private boolean hasAuthority;
    private LiveUserInfo userinfo;

    public boolean isHasAuthority() {
        return hasAuthority;
    }

    public LiveUserInfo getUserinfo() {
        return userinfo;
    }
}
