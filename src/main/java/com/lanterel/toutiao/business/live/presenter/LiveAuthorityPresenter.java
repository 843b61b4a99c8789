/*
 * Runs an authority check through AuthorityChecker when authority is granted or denied, then tells
 * the view the check finished. For a logged-out user, AuthorityChecker calls back onClose, which
 * clears the shown data and hides loading. Subclasses can override onClose.
 */
package com.lanterel.toutiao.business.live.presenter;

import com.lanterel.toutiao.business.live.actions.AuthorityChecker;
import com.lanterel.toutiao.business.live.view.LiveAuthorityView;

public class LiveAuthorityPresenter {

    private LiveAuthorityView view;
    private AuthorityChecker authorityChecker;

    public LiveAuthorityPresenter(LiveAuthorityView view) {
        this.view = view;
        this.authorityChecker = new AuthorityChecker(this);
    }

    public void onAuthorityDenied() {
        // onClose may run inside this call, in which case the view gets showData(null) and
        // hideLoading before onAuthorityChecked.
        authorityChecker.checkAuthority(false);
        if (view != null) {
            view.onAuthorityChecked();
        }
    }

    public void onAuthorityGranted() {
        authorityChecker.checkAuthority(true);
        if (view != null) {
            view.onAuthorityChecked();
        }
    }

    public void onClose() {
        if (view != null) {
            view.showData(null);
            view.hideLoading();
        }
    }
}
