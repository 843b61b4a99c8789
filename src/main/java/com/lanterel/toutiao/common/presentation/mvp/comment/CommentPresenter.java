/*
 * Runs the comment input of a detail page but never posts anything itself: sending goes to the
 * CommentPresenterListener, which reports back through a ReviewCallback. The write box, a comment
 * row and resumeComment all go through showInput. showInput builds one Dialog lazily, keeps the
 * draft while the target stays the same and clears it when the target changes, and pauses video
 * while the dialog shows. Dismissing the dialog resumes video, and dismissInput also resets the
 * bottom bar. A listener must be set before the input can open; destroy clears it.
 */
package com.lanterel.toutiao.common.presentation.mvp.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.commentary.bean.CommentAtInfo;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.commentary.view.widget.CommentBottomView;
import com.lanterel.toutiao.common.view.widget.CommentDialogHolderView;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.List;

/**
 * The comment box of a detail page: the write box opens the input, which sends a comment on the
 * article, or a reply to the comment row it was opened for, through the page.
 */
public class CommentPresenter {

    /**
     * What the page does for the comment box.
     */
    public interface CommentPresenterListener {
        /**
         * This class always passes null for atMap and commentAtInfo, both here and in
         * doReviewUser.
         */
        void doReviewArticle(String title, String content, boolean isDigMaster, List<CommentAtInfo> atMap,
                             CommentAtInfo commentAtInfo, ReviewCallback callback);

        void doReviewUser(CommentInfo commentInfo, String title, String content, boolean isDigMaster,
                          List<CommentAtInfo> atMap, CommentAtInfo commentAtInfo, ReviewCallback callback);

        /**
         * Returning false refuses the input for a comment on the article. resumeComment makes the
         * same check when no reply is pending.
         */
        boolean onReviewArticleClick();

        /**
         * A last check just before sending. Returning false stops the send without a message and
         * leaves the draft in the box.
         */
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
        void onReviewSuccess();

        /** message: the server's reason, or null when it was not reached. */
        void onReviewFailed(String message);
    }

    private final Activity activity;
    private final CommentBottomView bottomView;
    private CommentPresenterListener listener;
    private String newsType;
    private String title;
    private boolean isDigMaster;
    /**
     * Both the constructor and init set floor, and the later call wins.
     */
    private int floor;
    private Dialog inputDialog;
    private EditText inputText;
    /** The comment a reply goes to; null for a comment on the article. */
    private CommentInfo replyComment;

    /**
     * With a null bottomView the write box gets no click listener, so only replyTo or
     * resumeComment can open the input.
     */
    public CommentPresenter(Activity activity, CommentDialogHolderView holder, CommentBottomView bottomView, int floor) {
        this.activity = activity;
        this.bottomView = bottomView;
        this.floor = floor;
        if (bottomView != null) {
            bottomView.setOnWriteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBottomClick();
                }
            });
        }
    }

    /**
     * title and isDigMaster set here are passed to every later send, and floor replaces the value
     * given to the constructor.
     */
    public void init(String newsType, boolean isDigMaster, Object atMap, Object atInfo, int floor, String title,
                     Object commentInfo) {
        this.newsType = newsType;
        this.isDigMaster = isDigMaster;
        this.floor = floor;
        this.title = title;
    }

    public void setPresenterListener(CommentPresenterListener listener) {
        this.listener = listener;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * The write box: opens the input for a comment on the article, unless the page refuses it.
     */
    public void onBottomClick() {
        // Without a listener a tap does nothing. With one, the page decides through
        // onReviewArticleClick.
        if (listener != null && listener.onReviewArticleClick()) {
            showInput(null);
        }
    }

    /**
     * A comment row: opens the input for a reply to that comment.
     */
    public void replyTo(CommentInfo comment) {
        if (listener != null) {
            showInput(comment);
        }
    }

    private void showInput(CommentInfo comment) {
        // The dialog and its listeners are created once and reused, so inputText keeps its text
        // between openings.
        if (inputDialog == null) {
            inputDialog = new Dialog(activity);
            inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            inputDialog.setContentView(R.layout.dialog_comment_input);
            inputText = (EditText) inputDialog.findViewById(R.id.et_comment);
            inputDialog.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
            inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onStopEditing();
                        listener.resumeVideo();
                    }
                }
            });
        }
        // Example of the draft rule: open a reply to comment A, type, dismiss, then reopen for A,
        // and the text stays. Open the article box next (null differs from A), and the text is
        // cleared.
        if (comment != replyComment) {
            inputText.setText("");
        }
        replyComment = comment;
        // The reply hint puts the comment's username into the comment_reply_hint format string.
        inputText.setHint(comment == null ? activity.getString(R.string.comment_write_hint)
                : activity.getString(R.string.comment_reply_hint, comment.getUsername()));
        // If the dialog is already showing, only the target and hint change. Video is paused and
        // editing started once per showing, matching the single resume in the dismiss listener.
        if (!inputDialog.isShowing()) {
            listener.pauseVideo();
            listener.onStartEditing();
            inputDialog.show();
        }
    }

    private void send() {
        // Trimming makes a text of only spaces count as empty, which shows the comment_empty toast
        // and sends nothing.
        String content = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToast(activity.getString(R.string.comment_empty));
            return;
        }
        if (!listener.checkBeforeSendComment()) {
            return;
        }
        // On success the draft is cleared and the dialog closes. On failure the dialog stays open
        // with the text so the user can retry, and a null message shows the net_not_available
        // text.
        ReviewCallback callback = new ReviewCallback() {
            @Override
            public void onReviewSuccess() {
                inputText.setText("");
                dismissInput();
            }

            @Override
            public void onReviewFailed(String message) {
                AppUtils.showToast(message != null ? message : activity.getString(R.string.net_not_available));
            }
        };
        // The target is whatever showInput last recorded. It stays set after a successful send
        // until showInput is called for another target.
        if (replyComment != null) {
            listener.doReviewUser(replyComment, title, content, isDigMaster, null, null, callback);
        } else {
            listener.doReviewArticle(title, content, isDigMaster, null, null, callback);
        }
    }

    /**
     * Closes the comment input; the bar shows again.
     */
    public void dismissInput() {
        // Dismissing the dialog fires its dismiss listener, which ends editing and resumes video
        // while a listener is set.
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        if (bottomView != null) {
            bottomView.setEditing(false);
        }
    }

    /**
     * Takes up the comment the user started before logging in, with its text.
     */
    public void resumeComment() {
        // A pending reply reopens without asking the page, while a comment on the article asks
        // onReviewArticleClick again. The target passed in is unchanged, so the typed text is
        // kept.
        if (listener != null && (replyComment != null || listener.onReviewArticleClick())) {
            showInput(replyComment);
        }
    }

    public void onPagePause() {
        dismissInput();
    }

    /**
     * Once the listener is null, onBottomClick, replyTo and resumeComment do nothing.
     */
    public void destroy() {
        dismissInput();
        listener = null;
    }
}
