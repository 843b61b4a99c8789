/*
 * Groups ReviewListener, whose callbacks ReviewPresenter fires with a ReviewInfo: onFirstPage for
 * the first page, onNextPage after that.
 */
package com.lanterel.toutiao.business.video.presentation.view;

import com.lanterel.toutiao.business.commentary.bean.ReviewInfo;

public interface VideoReviewContract {

    interface ReviewListener {

        // 加载第一页时的回调
        void onFirstPage(ReviewInfo reviewInfo);

        // 加载下一页时的回调
        void onNextPage(ReviewInfo reviewInfo);
    }
}
