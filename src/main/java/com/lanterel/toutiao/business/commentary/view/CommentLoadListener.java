/*
 * CommentaryManager calls onLoaded or onLoadFailed for the first page and onMoreLoaded or
 * onLoadMoreFailed for later ones.
 */
package com.lanterel.toutiao.business.commentary.view;

import com.lanterel.toutiao.business.commentary.bean.ReviewInfo;

/**
 * Hears how loading and posting the comments of a news item went.
 */
public interface CommentLoadListener {

    void onLoaded(ReviewInfo reviewInfo);

    void onLoadFailed();

    void onCommentAdded(ReviewInfo reviewInfo);

    void onReplyAdded(ReviewInfo reviewInfo, String userid, boolean isRetru);

    void onMoreLoaded(ReviewInfo reviewInfo);

    void onLoadMoreFailed();
}
