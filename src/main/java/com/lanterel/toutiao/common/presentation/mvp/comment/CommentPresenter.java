package com.lanterel.toutiao.common.presentation.mvp.comment;

import android.app.Activity;

import com.lanterel.toutiao.business.commentary.bean.CommentAtInfo;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.commentary.view.widget.CommentBottomView;
import com.lanterel.toutiao.common.view.widget.CommentDialogHolderView;

import java.util.List;

/**
 * The comment box of a detail page: which floor a reply goes to and the page that sends it.
 */
public class CommentPresenter {

    /**
     * What the page does for the comment box.
     */
    public interface CommentPresenterListener {
        void doReviewArticle(String title, String content, boolean isDigMaster, List<CommentAtInfo> atMap,
                             CommentAtInfo commentAtInfo, ReviewCallback callback);

        void doReviewUser(CommentInfo commentInfo, String title, String content, boolean isDigMaster,
                          List<CommentAtInfo> atMap, CommentAtInfo commentAtInfo, ReviewCallback callback);

        boolean onReviewArticleClick();

        boolean checkBeforeSendComment();

        void pauseVideo();

        void resumeVideo();

        void onStartEditing();

        void onStopEditing();

        void onCommentBottomHidden();

        void showCommentBottom();
    }

    /**
     * Hears how a posted comment went.
     */
    public interface ReviewCallback {
    }

    private final CommentBottomView bottomView;
    private CommentPresenterListener listener;
    private String newsType;
    private int floor;

    public CommentPresenter(Activity activity, CommentDialogHolderView holder, CommentBottomView bottomView, int floor) {
        this.bottomView = bottomView;
        this.floor = floor;
    }

    public void init(String newsType, boolean isDigMaster, Object atMap, Object atInfo, int floor, String title,
                     Object commentInfo) {
        this.newsType = newsType;
        this.floor = floor;
    }

    public void setPresenterListener(CommentPresenterListener listener) {
        this.listener = listener;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * Closes the comment input; the bar shows again.
     */
    public void dismissInput() {
        bottomView.setEditing(false);
    }

    /**
     * Takes up the comment the user started before logging in.
     */
    public void resumeComment() {
        if (listener != null && listener.onReviewArticleClick()) {
            bottomView.setEditing(true);
        }
    }

    public void onPagePause() {
        dismissInput();
    }

    public void destroy() {
        listener = null;
    }
}
