/*
 * Screen callbacks for the live-centre check: the result, the data to show, and the end of
 * loading.
 */
package com.lanterel.toutiao.business.live.view;

import com.lanterel.toutiao.business.live.data.model.LiveCenterInfo;

public interface LiveAuthorityView {
    void onAuthorityChecked();

    void showData(LiveCenterInfo data);

    void hideLoading();
}
