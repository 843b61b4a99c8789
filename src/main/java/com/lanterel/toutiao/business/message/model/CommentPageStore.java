/*
 * Binds PageStore to the comment list url and forwards each loaded page, or each failure, to the
 * CommentPresenter on the main thread, where PageStore delivers them.
 */
package com.lanterel.toutiao.business.message.model;

import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;
import com.lanterel.toutiao.business.message.presenter.CommentPresenter;
import com.lanterel.toutiao.config.ApiConstants;

public class CommentPageStore extends PageStore {

    private final CommentPresenter presenter;

    public CommentPageStore(CommentPresenter presenter) {
        super(ApiConstants.COMMENT_LIST_URL);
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
