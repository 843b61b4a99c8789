/*
 * Builds the header in code as one vertical LinearLayout: the avatar at the top, then nickname,
 * title, date, original mark, subscribe text and reward text, then the like/dislike view and a
 * hidden helper text. setData fills the author fields, and the subscribe text follows the
 * subscribed flag. A tap on the reward text hands the listener an EastMarkCentreInfoData that
 * carries only the author id.
 */
package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.common.image.ImageLoader;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.eastmark.data.model.EastMarkCentreInfoData;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.utils.AppUtils;

/**
 * The header of a media-account (east account) video: the author, the title and date, an
 * "original" mark, the subscribe state, a tip button and the like/dislike counts.
 */
public class RelevantVideoHeaderView extends LinearLayout {

    public interface RewardClickedListener {
        void onRewardClick(EastMarkCentreInfoData eastMark, View rewardJumpView);
    }

    private final ImageView avatarView;
    private final TextView nicknameView;
    private final TextView titleView;
    private final TextView dateView;
    private final TextView originView;
    private final TextView subscribeView;
    private final TextView rewardView;
    private final VideoLikeAndStepView likeAndStepView;
    private final TextView likeAndStepHelper;
    /**
     * Null until set; reward taps are ignored while it is null.
     */
    private RewardClickedListener rewardListener;
    /**
     * Set by setData; a reward tap before then sends a null id.
     */
    private String dfhUid;
    private boolean subscribed;

    public RelevantVideoHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        avatarView = new ImageView(context);
        nicknameView = addText(context);
        titleView = addText(context);
        dateView = addText(context);
        originView = addText(context);
        originView.setText(R.string.video_original);
        subscribeView = addText(context);
        rewardView = addText(context);
        rewardView.setText(R.string.video_reward);
        // Added after the text views, so inserting at index 0 puts the avatar above them all.
        addView(avatarView, 0);
        // Null attribute set, as for any view made in code.
        likeAndStepView = new VideoLikeAndStepView(context, null);
        addView(likeAndStepView);
        likeAndStepHelper = addText(context);
        // Hidden by default; callers reach it through getLikaAndStepHelperView.
        likeAndStepHelper.setVisibility(GONE);
        rewardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardListener != null) {
                    // A fresh record for each tap, with only the id set.
                    EastMarkCentreInfoData eastMark = new EastMarkCentreInfoData();
                    eastMark.setId(dfhUid);
                    rewardListener.onRewardClick(eastMark, v);
                }
            }
        });
        // subscribed is still false here, so the text starts as the unsubscribed label.
        updateSubscribeView();
    }

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        // Each view is added at the end of the layout, so the order of calls sets the on-screen
        // order.
        addView(text);
        return text;
    }

    public void setData(String headpic, String nickname, String topic, String date, String dfhUid, TopNewsInfo info) {
        this.dfhUid = dfhUid;
        // The avatar loads through the shared ImageLoader with this view's context.
        ImageLoader.loadImage(getContext(), avatarView, headpic);
        nicknameView.setText(nickname);
        titleView.setText(topic);
        dateView.setText(date);
    }

    public void setShowOriginView(boolean show) {
        originView.setVisibility(show ? VISIBLE : GONE);
    }

    public VideoLikeAndStepView getLikeAndStepView() {
        return likeAndStepView;
    }

    /**
     * Shown instead of the like/dislike counts when the server turns votes off.
     */
    public View getLikaAndStepHelperView() {
        return likeAndStepHelper;
    }

    public void setRewardClickedListener(RewardClickedListener listener) {
        rewardListener = listener;
    }

    public void updateTheme() {
        // Nickname and date share one colour; the title has its own day and night pair.
        int color = AppUtils.getColor(AppConfig.isNight ? R.color.night_source : R.color.color_7);
        nicknameView.setTextColor(color);
        dateView.setTextColor(color);
        titleView.setTextColor(AppUtils.getColor(AppConfig.isNight
                ? R.color.ranks_top_button_text_unselected_night : R.color.config_text_color_normal_day));
    }

    public void setIsSubscribe(boolean subscribed) {
        // Changes only the flag. Call updateSubscribeView afterwards, or use setSubscribe, to
        // update the text.
        this.subscribed = subscribed;
    }

    public void updateSubscribeView() {
        subscribeView.setText(subscribed ? R.string.east_subscribed : R.string.east_subscribe);
    }

    /**
     * Tells the rest of the page that the subscribe state changed; the header is its only view.
     */
    public void notifySubscribeChanged() {
        updateSubscribeView();
    }

    public boolean isSubscribe() {
        return subscribed;
    }

    public void setSubscribe(boolean subscribed) {
        // Sets the flag and refreshes the text in one step.
        this.subscribed = subscribed;
        updateSubscribeView();
    }
}
