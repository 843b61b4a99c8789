/*
 * Works like the comment store but uses the like list url: PageStore fetches the pages, and this
 * class forwards each page or failure to its ZanPresenter.
 */
package com.lanterel.toutiao.business.message.model;

import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;
import com.lanterel.toutiao.business.message.presenter.ZanPresenter;
import com.lanterel.toutiao.config.ApiConstants;

public class ZanPageStore extends PageStore {

    private final ZanPresenter presenter;

    public ZanPageStore(ZanPresenter presenter) {
        super(ApiConstants.ZAN_LIST_URL);
        this.presenter = presenter;
    }

    @Override
    void onPageLoaded(CommentOrZanInfo info) {
        presenter.onPageLoaded(info);
    }

    @Override
    void onLoadError() {
        presenter.onLoadError();
    }
}
