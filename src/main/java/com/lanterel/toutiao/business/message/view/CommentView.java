/*
 * Callbacks CommentPresenter drives: cached list, first or appended page, first-load or load-more
 * error, end of list.
 */
package com.lanterel.toutiao.business.message.view;

import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;

import java.util.ArrayList;

public interface CommentView {
    void showCachedList(ArrayList<CommentOrZanInfo.Data> list);
    void showFirstPage(CommentOrZanInfo data);
    void appendPage(CommentOrZanInfo data);
    void showError();
    void showMoreError();
    void showNoMore();
}
