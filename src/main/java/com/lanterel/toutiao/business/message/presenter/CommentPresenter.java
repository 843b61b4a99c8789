/*
 * Pages the user's comment list from CommentPageStore into a CommentView and keeps the first page
 * in a disk cache. loadCache shows the saved list at once. loadMore and refresh ask the store for
 * a page, and the store answers through onPageLoaded or onLoadError. The page counter and
 * last-page flag are shared by these calls: refresh resets the counter to 0, each delivered page
 * advances it, and a page counts as the first only while the counter is 0.
 */
package com.lanterel.toutiao.business.message.presenter;

import com.lanterel.common.utils.cache.CacheUtils;
import com.lanterel.toutiao.business.message.model.CommentPageStore;
import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;
import com.lanterel.toutiao.business.message.view.CommentView;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;

public class CommentPresenter {
    private CommentView view;
    private CommentPageStore pageStore;
    private String userId;
    /**
     * Per account when logged in, so account 42 gives "42_comment_list"; all logged-out users
     * share the one default key.
     */
    private String listCacheKey;
    private int page = 0;
    private boolean isLastPage;

    public CommentPresenter(CommentView view) {
        pageStore = new CommentPageStore(this);
        this.view = view;
        userId = AccountUtils.getUserId();
        if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {
            listCacheKey = AccountUtils.getAccountId() + "_comment_list";
        } else {
            listCacheKey = "default_comment_list";
        }
    }

    public void loadCache() {
        try {
            // Unchecked cast. A failed read or a wrong type is caught and only printed, and
            // whatever readObject returns, null included, goes to the view.
            ArrayList<CommentOrZanInfo.Data> cache = (ArrayList<CommentOrZanInfo.Data>) CacheUtils.readObject(AppUtils.getContext(), userId, listCacheKey);
            if (view != null) {
                view.showCachedList(cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMore() {
        if (isLastPage) {
            if (view != null) {
                view.showNoMore();
            }
        } else {
            pageStore.loadPage(page + "");
        }
    }

    public void refresh() {
        page = 0;
        pageStore.loadPage(page + "");
    }

    public void onPageLoaded(CommentOrZanInfo data) {
        if (data == null) {
            return;
        }

        // Set before the view check, so a later loadMore stops at the end even if no view was
        // attached.
        isLastPage = "1".equals(data.getIs_last());

        if (view != null) {
            if (page == 0) {
                view.showFirstPage(data);
                ArrayList<CommentOrZanInfo.Data> cache = (ArrayList<CommentOrZanInfo.Data>) data.getData();
                // Only page 0 is cached, so the next cold start shows at most the first page.
                CacheUtils.writeObject(AppUtils.getContext(), userId, listCacheKey, cache);
            } else {
                view.appendPage(data);
            }
            if (isLastPage) {
                view.showNoMore();
            }
            // Advances only while a view is attached; without one, the same page is requested
            // again.
            page++;
        }
    }

    public void onLoadError() {
        if (view != null) {
            // Page 0 means nothing has loaded since construction or the last refresh, so the
            // full-screen error is chosen; later pages only fail the footer.
            if (page == 0) {
                view.showError();
            } else {
                view.showMoreError();
            }
        }
    }
}
