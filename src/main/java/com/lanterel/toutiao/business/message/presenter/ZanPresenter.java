/*
 * Runs the same paging and caching flow as the comment list, but for the zan list, with
 * ZanPageStore, ZanView and its own cache key. loadCache, loadMore and refresh drive the store,
 * which answers through onPageLoaded or onLoadError. page and isLastPage carry the position
 * between these calls.
 */
package com.lanterel.toutiao.business.message.presenter;

import com.lanterel.common.utils.cache.CacheUtils;
import com.lanterel.toutiao.business.message.model.ZanPageStore;
import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;
import com.lanterel.toutiao.business.message.view.ZanView;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;

public class ZanPresenter {
    private ZanView view;
    private ZanPageStore pageStore;
    private String userId;
    private String listCacheKey;
    private int page = 0;
    private boolean isLastPage;

    public ZanPresenter(ZanView view) {
        pageStore = new ZanPageStore(this);
        this.view = view;
        userId = AccountUtils.getUserId();
        if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {
            // Per account when logged in, so account 42 gives "42_zan_list"; otherwise one default
            // key is shared.
            listCacheKey = AccountUtils.getAccountId() + "_zan_list";
        } else {
            listCacheKey = "default_zan_list";
        }
    }

    public void loadCache() {
        try {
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

        if (view != null) {
            // Unlike the comment presenter, the last-page flag changes only while a view is
            // attached, so with no view a later loadMore keeps requesting.
            isLastPage = "1".equals(data.getIs_last());

            if (page == 0) {
                view.showFirstPage(data);
                // Only the first page is written, replacing the earlier cache.
                CacheUtils.writeObject(AppUtils.getContext(), userId, listCacheKey, (ArrayList<CommentOrZanInfo.Data>)data.getData());
            } else {
                view.appendPage(data);
            }
            if (isLastPage) {
                view.showNoMore();
            }
            // Advances only with a view attached, so a page delivered without one is fetched
            // again.
            page++;
        }
    }

    public void onLoadError() {
        if (view != null) {
            // A counter of 0 means no page has arrived since the last refresh, so the full-screen
            // error is used instead of the load-more one.
            if (page == 0) {
                view.showError();
            } else {
                view.showMoreError();
            }
        }
    }
}
