/*
 * Loads pages of comments through a CommentModel and forwards each successful ReviewInfo to a
 * ReviewListener. endKey starts at "0", which marks the first page, and after each page it takes
 * the server's endkey, so later responses go to onNextPage. All six error callbacks return false
 * and tell the listener nothing.
 */
package com.lanterel.toutiao.business.video.presentation.view;

import android.text.TextUtils;

import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.commentary.bean.ReviewInfo;
import com.lanterel.toutiao.business.commentary.model.CommentModel;
import com.lanterel.toutiao.common.net.http.ResponseCallback;

public class ReviewPresenter implements ResponseCallback {

    private CommentModel commentModel;
    /**
     * "0" is the first-page marker that onSuccess checks; only a non-empty endkey from the server
     * replaces it.
     */
    private String endKey = "0";
    private String newKey;

    private VideoReviewContract.ReviewListener listener;

    public ReviewPresenter(VideoReviewContract.ReviewListener listener) {
        this.listener = listener;
    }

    /**
     * A request is issued only when commentModel is set. It passes the current newKey and endKey,
     * with this presenter as the response callback.
     */
    public void submitComment(CommentInfo commentInfo) {
        if (commentModel != null) {
            commentModel.loadReviews(commentInfo, newKey, endKey, this);
        }
    }

    /**
     * A null response, or an empty or missing endkey, leaves endKey as it was.
     */
    private void updateEndKey(ReviewInfo reviewInfo) {
        if (reviewInfo != null) {
            String keyFromServer = reviewInfo.getEndkey();
            if (!TextUtils.isEmpty(keyFromServer)) {
                endKey = keyFromServer;
            }
        }
    }

    @Override
    public boolean onSuccess(Object object) {
        ReviewInfo reviewInfo = (ReviewInfo) object;

        if (reviewInfo != null) {
            if ("0".equals(endKey)) {
                if (listener != null) {
                    listener.onFirstPage(reviewInfo);
                }
            } else {
                if (listener != null) {
                    listener.onNextPage(reviewInfo);
                }
            }
            updateEndKey(reviewInfo);
        }
        return true;
    }

    @Override
    public boolean onError() {
        return false;
    }

    @Override
    public boolean onNetworkError() {
        return false;
    }

    @Override
    public boolean onNoData() {
        return false;
    }

    @Override
    public boolean onErrorCode(int type) {
        return false;
    }

    @Override
    public boolean onErrorTips(String tips) {
        return false;
    }

    @Override
    public boolean onOpenUrl(int start, String url) {
        return false;
    }
}
