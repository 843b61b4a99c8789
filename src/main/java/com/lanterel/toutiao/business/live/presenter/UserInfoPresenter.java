/*
 * Hands user events and user info to UserInfoValidator, then tells the view the user info was
 * updated. The view is notified even when validation fails or is skipped, and a null view is
 * ignored.
 */
package com.lanterel.toutiao.business.live.presenter;

import com.lanterel.toutiao.business.live.data.model.LiveUserInfo;
import com.lanterel.toutiao.business.live.actions.UserInfoValidator;
import com.lanterel.toutiao.business.live.view.UserInfoView;

public class UserInfoPresenter {

    private UserInfoView view;
    private UserInfoValidator validator;

    public UserInfoPresenter(UserInfoView view) {
        this.view = view;
        this.validator = new UserInfoValidator(this);
    }

    public void onUserEvent(String ret, String msg, String rooms) {
        validator.onUserEvent(ret, msg, rooms);
        if (view != null) {
            view.onUserInfoUpdated();
        }
    }

    public void onUserInfo(LiveUserInfo userInfo) {
        validator.validateUserInfo(userInfo);
        if (view != null) {
            view.onUserInfoUpdated();
        }
    }
}
