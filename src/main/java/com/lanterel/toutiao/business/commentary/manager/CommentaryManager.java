/*
 * Loads and posts the comments of one news item. loadComments fetches pages in order, using the
 * endkey of the last answer as the cursor, and tells the listener whether a first or a later page
 * arrived or failed. reviewArticle and reviewUser both go through post. post tags the returned
 * ReviewInfo with this news item, broadcasts it and then tells the caller's ReviewCallback.
 * Requests run on an IO thread and answer on the main thread, where endkey is also written.
 */
package com.lanterel.toutiao.business.commentary.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.lanterel.toutiao.business.commentary.bean.CommentAtInfo;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.commentary.bean.ReviewInfo;
import com.lanterel.toutiao.business.commentary.bean.ReviewResponseInfo;
import com.lanterel.toutiao.business.commentary.view.CommentLoadListener;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.common.net.request.ResultSubscriber;
import com.lanterel.toutiao.common.presentation.mvp.comment.CommentPresenter;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comments of one news item from the API: the first page, then the next ones after the last
 * endkey. A posted comment or reply is broadcast as code -11 or -12 with its ReviewInfo.
 */
public class CommentaryManager {

    private final CommentLoadListener listener;
    private final TopNewsInfo newsInfo;
    /**
     * Created once per manager and reused for every request.
     */
    private final RequestApi api = ApiClient.createApiService(RequestApi.class);
    /** Null until the first page has loaded. */
    private String endkey;

    /**
     * newsInfo must be non-null because every request reads its url.
     */
    public CommentaryManager(Activity activity, CommentLoadListener listener, TopNewsInfo newsInfo, String index,
                             String kind) {
        this.listener = listener;
        this.newsInfo = newsInfo;
    }

    public void loadComments() {
        // Captured before the request so the answer goes to the right callback. For example, the
        // first call sees endkey null and reports through onLoaded; every later one reports
        // through onMoreLoaded.
        final boolean firstPage = endkey == null;
        api.getComments(newsInfo.getUrl(), endkey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ReviewResponseInfo>() {
                    @Override
                    public void onSuccess(ReviewResponseInfo response) {
                        // A missing endkey becomes "", so endkey is never null again and later
                        // calls count as further pages.
                        endkey = response.getData().getEndkey() == null ? "" : response.getData().getEndkey();
                        if (firstPage) {
                            listener.onLoaded(response.getData());
                        } else {
                            listener.onMoreLoaded(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                        // Server-reported failures are handled like request errors; the code and
                        // message are not passed on.
                        onRequestError();
                    }

                    @Override
                    public void onRequestError() {
                        if (firstPage) {
                            listener.onLoadFailed();
                        } else {
                            listener.onLoadMoreFailed();
                        }
                    }
                });
    }

    public void reviewArticle(String title, String content, CommentPresenter.ReviewCallback callback) {
        // The null rowkey marks a top-level comment on the article; code -11 tells broadcast
        // receivers it is a new comment.
        post(null, content, -11, callback);
    }

    public void reviewUser(CommentInfo commentInfo, String title, String floor, String content, boolean isDigMaster,
                           List<CommentAtInfo> atList, CommentAtInfo atInfo, CommentPresenter.ReviewCallback callback) {
        // The parent comment's rowkey makes this a reply; code -12 marks it as one in the
        // broadcast.
        post(commentInfo.getRowkey(), content, -12, callback);
    }

    private void post(String rowkey, String content, final int code, final CommentPresenter.ReviewCallback callback) {
        api.addComment(newsInfo.getUrl(), content, rowkey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ReviewResponseInfo>() {
                    @Override
                    public void onSuccess(ReviewResponseInfo response) {
                        ReviewInfo reviewInfo = response.getData();
                        // Tagged before broadcasting so isCurrentNews in any receiving manager can
                        // match it by url.
                        reviewInfo.setTopNewsInfo(newsInfo);
                        NotifyMsgEntity entity = new NotifyMsgEntity();
                        entity.setCode(code);
                        entity.setData(reviewInfo);
                        // The broadcast goes out before onReviewSuccess is called.
                        NotifyMsgBroadcaster.getInstance().postMessage(entity);
                        callback.onReviewSuccess();
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                        callback.onReviewFailed(errMsg);
                    }

                    @Override
                    public void onRequestError() {
                        // Null message: the request failed without a server answer.
                        callback.onReviewFailed(null);
                    }
                });
    }

    /**
     * Whether a posted comment belongs to this manager's news item.
     */
    public boolean isCurrentNews(ReviewInfo reviewInfo) {
        // TextUtils.equals treats two null urls as equal; any missing object gives false.
        return reviewInfo != null && reviewInfo.getTopNewsInfo() != null && newsInfo != null
                && TextUtils.equals(reviewInfo.getTopNewsInfo().getUrl(), newsInfo.getUrl());
    }
}
