/*
 * Builds the bottom action bar of a news detail screen from one inflated layout: a write-comment
 * area, a comment count with a badge, reward, save and share areas, a save-image text, a mic icon
 * and a picture counter. One shared click listener sends each tapped area to whichever callback
 * object is registered for it. A touch interceptor turns a long rightward swipe into a finish
 * callback. The look depends on the nightMode flag together with the global AppConfig.isNight.
 * setNightMode paints the views and then repaints the comment background and the save icon, so
 * those two follow every theme change.
 */
package com.lanterel.toutiao.business.newsdetail.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.commentary.view.widget.CommentBottomView;
import com.lanterel.toutiao.business.commentary.view.widget.CommentNumberController;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ShapeUtils;

/**
 * 新闻底部控制栏(点赞、分享、评论、写帖子)
 */

public class NewsDetailBottomBar extends LinearLayout {

    /**
     * Root of the inflated layout; a tap on it goes to commentListener, and isBottomBarVisible
     * reads its visibility.
     */
    private RelativeLayout bottomLayout;//底

    private TextView tvWritePost;
    private RelativeLayout writePostLayout;
    private ImageView ivWritePost;
    private ImageView ivShare;
    private ImageView ivSave;
    private ImageView ivComment;
    private RelativeLayout picPonLayout;

    /**
     * Its image follows the theme, and setOnMicClickListener gives it its own handler, separate
     * from clickListener.
     */
    private ImageView micIcon;
    private TextView tvPicPon;
    /**
     * 已评论 / 评论框
     */
    private RelativeLayout commentNumberLayout;
    private TextView tvCommentNum;
    /**
     * Red comment-count badge; setCommentNum hides it for a zero count and fills it for any other
     * number.
     */
    private TextView tvCommentBadge;
    private LinearLayout saveLayout; // 保存布局
    private LinearLayout shareLayout; // 分享
    private LinearLayout rewardLayout; // 点赞
    /**
     * 已评论 / 评论框
     */
    private TextView tvCommentNumBody;

    /**
     * Last arguments given to setSaveState; setNightMode re-applies saved after each theme change.
     */
    private boolean saved;
    private boolean saveHinted;

    /**
     * Set by setCommentNum: false for a zero count, true for any other number it parses.
     */
    private boolean hasComments;

    private TextView tvSave;

    /**
     * 评论数目管理
     */
    private CommentNumberController commentNumberController;

    private Context context;

    /**
     * Callbacks that clickListener forwards to; while one is null, its taps are dropped.
     */
    private SaveImageListener saveImageListener;
    private CommentBottomView.CommentBottomListener bottomCommentClickListener;


    public NewsDetailBottomBar(Context context) {
        this(context, null);
    }

    /**
     * Field initialisers, clickListener included, have already run once super returns, so
     * initViews can attach that listener to the views.
     */
    public NewsDetailBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public void setCommentBarHidden(boolean hidden) {
    }

    /**
     * True only while the root layout is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean isBottomBarVisible() {
        return bottomLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Inflates into this view as parent, looks up each child once and hooks six tappable views to
     * the shared clickListener. refreshTheme runs while nightMode still has its default false
     * value, so the first paint is the fixed dark style.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_news_detail_image_news_bottom, this, true);
        ivWritePost = (ImageView) findViewById(R.id.iv_write_post);
        ivSave = (ImageView) findViewById(R.id.iv_save);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        tvWritePost = (TextView) findViewById(R.id.tv_write_post);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        bottomLayout.setOnClickListener(clickListener);
        writePostLayout = (RelativeLayout) findViewById(R.id.layout_write_post);
        tvCommentNumBody = (TextView) findViewById(R.id.tv_comment_num_zhengwen);
        tvCommentNum = (TextView) findViewById(R.id.tv_commentNum);
        tvCommentBadge = (TextView) findViewById(R.id.tv_right_top_num);
        commentNumberHolder = findViewById(R.id.layout_comment_with_number_holder);
        commentNumberLayout = (RelativeLayout) findViewById(R.id.layout_comment_number);
        commentNumberLayout.setOnClickListener(clickListener);
        saveLayout = (LinearLayout) findViewById(R.id.layout_save);
        saveLayout.setOnClickListener(clickListener);
        rewardLayout = (LinearLayout) findViewById(R.id.layout_reward);
        rewardLayout.setOnClickListener(clickListener);
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        shareLayout.setOnClickListener(clickListener);
        ivComment = (ImageView) findViewById(R.id.iv_comment);
        picPonLayout = (RelativeLayout) findViewById(R.id.rl_can_pic);
        tvPicPon = (TextView) findViewById(R.id.tv_pic_pon);
        tvSave = (TextView) findViewById(R.id.tv_baocun);
        tvSave.setOnClickListener(clickListener);
        micIcon = (ImageView) findViewById(R.id.voice_rec_small_mic_bottom);
        // Display width in pixels, read once here; the swipe threshold in onInterceptTouchEvent is
        // a third of it.
        screenWidth = ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth();
        refreshTheme();
        // Built after the views exist because it is handed the holder view and the body
        // comment-count text.
        commentNumberController = new CommentNumberController(commentNumberHolder, tvCommentNumBody);
        commentNumberController.init();
    }

    /**
     * 设置图片数目
     */
    public void setPicCountText(int picNumber, String countText) {
        // Colors the leading characters of countText red: three for 100 and above, two for 10 to
        // 99, one otherwise, including zero and negatives. For picNumber 12 and countText "12/30",
        // the span 0 to 2 turns "12" red. countText must be at least that long or setSpan throws.
        // A null tvPicPon skips everything.
        if (tvPicPon != null) {
            SpannableStringBuilder style = new SpannableStringBuilder(countText);
            if (picNumber >= 100) {
                style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置的文字颜色
            } else if (picNumber >= 10 && picNumber < 100) {
                style.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置的文字颜色
            } else {
                style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置的文字颜色
            }
            tvPicPon.setText(style);
        }
    }

    public void setNightMode(boolean newIsNightMode) {
        // Stored so refreshTheme can re-apply the same choice. When true, the look follows the
        // global AppConfig.isNight; when false, the fixed dark style in the outer else is used
        // whatever the global setting.
        nightMode = newIsNightMode;

        if (newIsNightMode) {
            if (AppConfig.isNight) {
                bottomLayout.setBackgroundColor(getResources().getColor(R.color.layout_bg_night_color));
                writePostLayout.setBackgroundResource(R.drawable.bg_comment_edit_night);
                tvWritePost.setTextColor(getResources().getColor(R.color.sub_catalog_detail_night));
                micIcon.setImageResource(R.drawable.voice_rec_small_mic_night);
                // Only this branch dims the mic, and no other branch here resets its alpha, so 0.6
                // stays after switching away.
                ViewHelper.setAlpha(micIcon, 0.6f);
                ivShare.setImageResource(R.drawable.news_detail_share_night);
                tvCommentNumBody.setTextColor(getResources().getColor(R.color.common_text_red_night));
                tvCommentNumBody.setBackgroundResource(R.drawable.news_detail_comment_number_zhengwen_night);
                ShapeUtils.setBackground(tvCommentBadge, ShapeUtils.createBackground(context.getResources().getColor(R.color.common_text_red_night), 5));
            } else {
                // Day look, used when nightMode is true and the global theme is day; the comment
                // badge keeps whatever background it already had.
                bottomLayout.setBackgroundColor(AppUtils.getColor(R.color.bottom_comment_bar_background));
                writePostLayout.setBackgroundResource(R.drawable.bg_comment_edit_day);
                tvWritePost.setTextColor(getResources().getColor(R.color.color_8));
                micIcon.setImageResource(R.drawable.voice_rec_small_mic_day);
                ivShare.setImageResource(R.drawable.news_detail_share_day);
                tvCommentNumBody.setTextColor(getResources().getColor(R.color.common_text_red_day));
                tvCommentNumBody.setBackgroundResource(R.drawable.news_detail_comment_number_zhengwen);
            }
        } else {
            // Fixed dark look, used whenever nightMode is false; it restyles the badge but leaves
            // tvCommentNumBody as it was.
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.layout_bg_night_color));
            writePostLayout.setBackgroundResource(R.drawable.bg_image_news_comment_edit);
            tvWritePost.setTextColor(getResources().getColor(R.color.font_login_gray));
            micIcon.setImageResource(R.drawable.image_news_mic);
            ivShare.setImageResource(R.drawable.news_detail_share_night);
            ShapeUtils.setBackground(tvCommentBadge, ShapeUtils.createBackground(context.getResources().getColor(R.color.common_text_red_night), 5));
        }
        // Both calls depend on nightMode, so they run after the field has been updated above.
        updateCommentBackground();
        // Re-applies the stored saved flag and passes the mode as the saveHinted argument: with
        // nightMode false and nothing saved, the save icon is the night one.
        setSaveState(saved, newIsNightMode);
    }

    /**
     * 刷新主题
     */
    public void refreshTheme() {
        // Re-runs setNightMode with the stored flag, for example after AppConfig.isNight changes.
        setNightMode(nightMode);
    }

    /**
     * Read by updateCommentBackground as well as by setNightMode.
     */
    private boolean nightMode;

    private void setBottomBarAlpha(float alpha) {
        ViewHelper.setAlpha(ivWritePost, alpha);
        ViewHelper.setAlpha(ivShare, alpha);
        ViewHelper.setAlpha(micIcon, alpha);
        ViewHelper.setAlpha(ivComment, alpha);
        ViewHelper.setAlpha(tvWritePost, alpha);
        ViewHelper.setAlpha(writePostLayout, alpha);
        ViewHelper.setAlpha(picPonLayout, alpha);
        ViewHelper.setAlpha(tvPicPon, alpha);
        ViewHelper.setAlpha(tvSave, alpha);
    }

    /**
     * 设置是否保存
     * @param saved true - 已保存 false - 未保存
     * @param saveHinted true - 已提示  false - 未提示
     */
    public void setSaveState(boolean saved, boolean saveHinted) {
        this.saved = saved;
        this.saveHinted = saveHinted;
        // Saved picks the saved icon, and unsaved-but-hinted the plain save icon, each in the
        // variant for the global AppConfig.isNight; unsaved and unhinted always uses the night
        // save icon.
        if (saved) {
            if (AppConfig.isNight) {
                ivSave.setImageResource(R.drawable.news_detail_saved_night);
            } else {
                ivSave.setImageResource(R.drawable.news_detail_saved_day);
            }
        } else {
            if(saveHinted){
                if (AppConfig.isNight) {
                    ivSave.setImageResource(R.drawable.news_detail_save_night);
                } else {
                    ivSave.setImageResource(R.drawable.news_detail_save_day);
                }
            }else{
                ivSave.setImageResource(R.drawable.news_detail_save_night);
            }

        }

    }

    /**
     * 设置评论数部分
     */
    public void setCommentNum(String commentNumberStr) {
        try {
            // A null or non-numeric string throws NumberFormatException, which is caught below and
            // leaves the badge as it was.
            int commentNumber = Integer.parseInt(commentNumberStr);
            if (commentNumber == 0) {
                hasComments = false;
                tvCommentBadge.setText("");
                tvCommentBadge.setVisibility(GONE);
                updateCommentBackground();
            } else {
                String commentNumberText;
                // Counts under 10000 print as they are; larger ones use integer division by 10000
                // plus the 万 suffix, so 25300 becomes "2万" and 9999 stays "9999". Negative values
                // also take this first branch.
                if (commentNumber < 10000) {
                    commentNumberText = commentNumber + "";
                } else {
                    commentNumberText = commentNumber / 10000 + "万";
                }
                hasComments = true;
                tvCommentBadge.setText(commentNumberText);
                tvCommentBadge.setVisibility(VISIBLE);
                updateCommentBackground();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置评论块的背景
     */
    private void updateCommentBackground() {
        // The day drawable is used only when nightMode is on and the global theme is day; every
        // other combination, the fixed dark style included, gets the night drawable.
        if (nightMode && !AppConfig.isNight) {
            tvCommentNum.setBackgroundResource(R.drawable.news_detail_comment_number);
            return;
        }

        tvCommentNum.setBackgroundResource(R.drawable.news_detail_comment_number_night);
    }

    public void setPlaceholderHidden(boolean hidden) {
    }

    /**
     * 评论状态改变
     * @param commentNumberVisible
     */
    public void updateCommentNumberState(boolean commentNumberVisible) {
        // commentNumberController stays null until initViews has built it.
        if (commentNumberController != null) {
            commentNumberController.updateState(commentNumberVisible);
        }
    }

    /**
     * 设置Mic点击
     * @param clickListener
     */
    public void setOnMicClickListener(View.OnClickListener clickListener) {
        if (micIcon != null) {
            micIcon.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置底部控件的回调
     * @param commentBottomListener
     */
    public void setOnButtomCommentClickListener(CommentBottomView.CommentBottomListener commentBottomListener) {
        // Receives comment-number, reward, save and share taps; passing null turns them off.
        this.bottomCommentClickListener = commentBottomListener;
    }

    /**
     * 设置保存图片的回调
     */
    public void setSaveImageListener(SaveImageListener listener) {
        this.saveImageListener = listener;
    }


    /**
     * 设置监听器
     */
    public interface CommentListener {
        /**
         * Called when the root layout is tapped.
         */
        void onBottomClick();
    }

    /**
     * 保存图片
     */
    public interface SaveImageListener {
        void onSaveImageClick();
    }

    public interface BottomTouchFinishListener {
        /**
         * Called when a rightward swipe longer than a third of the screen width ends over the bar.
         */
        void onTouchFinish();
    }

    /**
     * 监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each view id maps to one callback; a view whose callback is null is still clickable,
            // but its tap is dropped.
            switch (v.getId()) {
                case R.id.layout_bottom: // 写评论
                    if (commentListener != null) {
                        commentListener.onBottomClick();
                    }
                    break;
                case R.id.layout_comment_number: // 已评论
                    if (bottomCommentClickListener != null) {
                        bottomCommentClickListener.onCommentNumberClick();
                    }
                    break;
                case R.id.layout_reward: // 赞
                    if (bottomCommentClickListener != null) {
                        bottomCommentClickListener.onRewardClick();
                    }
                    break;
                case R.id.layout_save: // 存
                    if (bottomCommentClickListener != null) {
                        bottomCommentClickListener.onSaveClick();
                    }
                    break;
                case R.id.layout_share: // 分享
                    if (bottomCommentClickListener != null) {
                        bottomCommentClickListener.onShareClick();
                    }
                    break;
                case R.id.tv_baocun: // 保存图片
                    if (saveImageListener != null) {
                        saveImageListener.onSaveImageClick();
                    }
                    break;
            }
        }
    };

    private BottomTouchFinishListener bottomTouchFinishListener;
    /**
     * Raw screen X of the last ACTION_DOWN, kept until the matching ACTION_UP.
     */
    private int downX;
    private int screenWidth;
    private CommentListener commentListener;
    private View commentNumberHolder;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Watches gestures on their way to the children. Android offers the later events of a
        // gesture here only while a child is handling it, so the swipe is seen when it starts on a
        // tappable child.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) ev.getRawX();
                // Only rightward moves count. With screenWidth 1080 the threshold is 360, so a
                // down at 100 and an up at 500 (400 px) fires, and any leftward swipe gives a
                // negative difference.
                if ((upX - downX) > screenWidth / 3) {
                    if (bottomTouchFinishListener != null) {
                        bottomTouchFinishListener.onTouchFinish();
                        // Returning true takes the gesture from the child, which then gets
                        // ACTION_CANCEL instead of the up, so the swipe does not also count as a
                        // click. Without a listener the event passes through unchanged.
                        return true;
                    }

                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setBottomBarOnTouchFinshListener(BottomTouchFinishListener bottomTouchFinishListener) {
        this.bottomTouchFinishListener = bottomTouchFinishListener;
    }

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    /**
     * Hands callers the write-comment text view itself, so they can change its text or style
     * directly.
     */
    public TextView getTvWritePost() {
        return tvWritePost;
    }
}
