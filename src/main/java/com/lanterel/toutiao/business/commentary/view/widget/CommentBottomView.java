/*
 * Builds the detail page's bottom bar in code as one horizontal row: a write box that takes all
 * spare width, the comment count and three text buttons. Taps on the count and the buttons go to a
 * single CommentBottomListener, while the write box takes its own click listener. Until a listener
 * is set, taps on the count and the buttons do nothing.
 */
package com.lanterel.toutiao.business.commentary.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.utils.DensityUtils;

/**
 * The comment bar of a detail page: the write box, the number of comments, which opens and
 * closes the comment panel, and the 赞, 存 and 分享 buttons.
 */
public class CommentBottomView extends LinearLayout {

    /**
     * What the buttons of a detail page's bottom bar do.
     */
    public interface CommentBottomListener {
        void onCommentNumberClick();

        void onRewardClick();

        void onSaveClick();

        void onShareClick();
    }

    private final TextView writeText;
    private final TextView countText;
    private CommentBottomListener listener;
    private boolean commentShown;
    private boolean editing;

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        writeText = new TextView(context);
        writeText.setId(R.id.tv_write_post);
        writeText.setText(R.string.comment_write_hint);
        writeText.setBackgroundResource(R.drawable.bg_comment_edit_day);
        // Width 0 with weight 1 lets the write box fill whatever the count and the buttons leave
        // over.
        addView(writeText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countText = new TextView(context);
        countText.setId(R.id.tv_commentNum);
        countText.setBackgroundResource(R.drawable.news_detail_comment_number_zhengwen);
        countText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentNumberClick();
                }
            }
        });
        addView(countText);
        // These ids are what the switch in buttonClickListener uses to tell the buttons apart.
        addButton(R.id.layout_reward, R.string.news_detail_reward);
        addButton(R.id.layout_save, R.string.news_detail_save);
        addButton(R.id.layout_share, R.string.news_detail_share);
    }

    private void addButton(int id, int text) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        // 12dp of left padding, converted to pixels for this screen's density, spaces each button
        // from the previous view.
        button.setPadding(DensityUtils.dp2px(getContext(), 12), 0, 0, 0);
        // buttonClickListener is already set when the constructor calls this, because field
        // initializers run before the constructor body.
        button.setOnClickListener(buttonClickListener);
        addView(button);
    }

    private final OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // An id not listed matches no case and does nothing.
            switch (v.getId()) {
                case R.id.layout_reward: // 赞
                    listener.onRewardClick();
                    break;
                case R.id.layout_save: // 存
                    listener.onSaveClick();
                    break;
                case R.id.layout_share: // 分享
                    listener.onShareClick();
                    break;
            }
        }
    };

    public void setCommentBottomListener(CommentBottomListener listener) {
        this.listener = listener;
    }

    public void setOnWriteClickListener(OnClickListener listener) {
        // This listener is separate from CommentBottomListener and replaces any earlier one.
        writeText.setOnClickListener(listener);
    }

    public void setCommentShown(boolean shown) {
        commentShown = shown;
        // The count view's selected state tracks whether the comment panel is open.
        countText.setSelected(shown);
    }

    public void setCommentNum(String num) {
        countText.setText(num);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
