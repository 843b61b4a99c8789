/*
 * Checks a live user's sex and age fields when user info is given and LoginHelper returns
 * authority info. Parse failures are reported only through the log.
 */
package com.lanterel.toutiao.business.live.actions;

import com.lanterel.toutiao.business.live.data.model.LiveUserInfo;
import com.lanterel.toutiao.business.live.presenter.UserInfoPresenter;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.utils.AppUtils;

public class UserInfoValidator {

    UserInfoPresenter owner;

    public UserInfoValidator(UserInfoPresenter owner) {
        this.owner = owner;
    }

    public void onUserEvent(String ret, String msg, String rooms) {
    }

    public void validateUserInfo(LiveUserInfo userInfo) {
        // Null user info or null authority info skips the check entirely.
        if (userInfo != null && LoginHelper.getInstance(AppUtils.getContext()).getAuthorityInfo(AppUtils.getContext()) != null) {
            LoginHelper.getInstance(AppUtils.getContext()).getAuthorityInfo(AppUtils.getContext());

            // Only checks that sex and age parse as numbers
            try {
                Integer.parseInt(userInfo.getSex());
                Integer.parseInt(userInfo.getAge());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
