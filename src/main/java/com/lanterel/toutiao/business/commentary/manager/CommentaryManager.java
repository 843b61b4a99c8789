package com.lanterel.toutiao.business.commentary.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.lanterel.toutiao.business.commentary.bean.CommentAtInfo;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.commentary.bean.ReviewInfo;
import com.lanterel.toutiao.business.commentary.view.CommentLoadListener;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.presentation.mvp.comment.CommentPresenter;

import java.util.List;

/**
 * The comments of one news item. None of the app's API interfaces has a comment endpoint, so
 * loading ends as failed and posts are not sent; the page shows its "post a comment" prompt.
 */
public class CommentaryManager {

    private final CommentLoadListener listener;
    private final TopNewsInfo newsInfo;

    public CommentaryManager(Activity activity, CommentLoadListener listener, TopNewsInfo newsInfo, String index,
                             String kind) {
        this.listener = listener;
        this.newsInfo = newsInfo;
    }

    public void loadComments() {
        listener.onLoadFailed();
    }

    public void reviewArticle(String title, String content, CommentPresenter.ReviewCallback callback) {
    }

    public void reviewUser(CommentInfo commentInfo, String title, String floor, String content, boolean isDigMaster,
                           List<CommentAtInfo> atList, CommentAtInfo atInfo, CommentPresenter.ReviewCallback callback) {
    }

    /**
     * Whether a posted comment belongs to this manager's news item.
     */
    public boolean isCurrentNews(ReviewInfo reviewInfo) {
        return reviewInfo != null && reviewInfo.getTopNewsInfo() != null && newsInfo != null
                && TextUtils.equals(reviewInfo.getTopNewsInfo().getUrl(), newsInfo.getUrl());
    }
}
