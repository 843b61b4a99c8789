/*
 * Checks login before asking LoginHelper for authority info. When the user is logged out, it calls
 * the owning presenter's onClose instead and stops there.
 */
package com.lanterel.toutiao.business.live.actions;

import com.lanterel.toutiao.business.live.presenter.LiveAuthorityPresenter;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.utils.AppUtils;

public class AuthorityChecker {

    /**
     * This is the presenter that receives onClose. It may be null, and the logged-out branch then
     * skips the callback.
     */
    private LiveAuthorityPresenter presenter;

    public AuthorityChecker(LiveAuthorityPresenter presenter) {
        this.presenter = presenter;
    }

    public void checkAuthority(boolean force) {
        if (!LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {
            if (presenter != null) {
                presenter.onClose();
            }
            return;
        }
        LoginHelper.getInstance(AppUtils.getContext()).getAuthorityInfo(AppUtils.getContext());
    }
}
