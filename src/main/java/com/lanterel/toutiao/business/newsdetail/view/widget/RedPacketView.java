/*
 * Shows a countdown red-packet icon on a news detail page and the overlay layers that follow it.
 * startCountDown feeds a chain of delayed messages to CountDownHandler, which ticks once a second,
 * swaps the number icon, then sets state to 2 and calls the listener. setRedPacketData sorts the
 * result into packetType from the login flags and the amount. showResult then slides the matching
 * layer in from a screen-centre offset and out again after two seconds. Taps on the icon and the
 * OK buttons read packetType and state, plus the packetHidden and packetOpening flags that the
 * slide-out animations set.
 */
package com.lanterel.toutiao.business.newsdetail.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.common.utils.StringUtils;
import com.lanterel.common.utils.screen.ScreenUtils;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.DensityUtils;

/**
 * 新闻详情页倒计时红包
 */

public class RedPacketView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout notOpenLayout;
    private LinearLayout openLayout;// 打开红包
    private LinearLayout waitLayout;// 等待红包

    private TextView countDownTimeText;
    private TextView tipsText;
    private ImageView countDownImage;
    private TextView okText;
    private TextView waitOkText;// 等待OK按钮
    private TextView openOkText;// 打开OK按钮
    private TextView moneyText;
    /**
     * Lets the negative-amount result show automatically only once; later data updates leave that
     * layer alone.
     */
    private boolean firstTime = true;// 第一次
    /**
     * True while the user is not logged in; enables the tip shown on icon taps.
     */
    private boolean tipsEnabled;// 显示小提示
    private CountDownListener countDownListener;
    /**
     * Seconds left as of the last tick; the wait text reads it, and stopping the countdown leaves
     * the last value here.
     */
    private int currentCount;
    /**
     * Set when the not-open layer finishes sliding out, so a later icon tap can bring it back.
     */
    private boolean packetHidden = false;// 初始未隐藏
    private String moneyValue;// 金额
    /**
     * False while the tip is fading in or showing; the end of its fade-out resets it, so repeated
     * taps do not restart the tip.
     */
    private boolean tipsReady = true;
    /**
     * Set when the open layer starts sliding out, and nothing here clears it; once it is set, the
     * OK button and the auto-close timer skip their slide-out.
     */
    private boolean packetOpening = false;

    /**
     * Lets the shake start at most once, the first time setRedPacketData sees a finished countdown
     * with a negative amount.
     */
    private boolean shakeEnabled = true;// 晃动动画
    TranslateAnimation shakeAnimation;

    private int totalSeconds = 5;// 总共时间
    private boolean isWaiting = false;// 是否正在等待
    private int state = 0;// 状态：0-默认 1-倒计时中 2-倒计时结束
    /**
     * Stays -1 until setRedPacketData classifies the result: 2 for a negative amount, 4 when
     * statue is "1", and 3 otherwise.
     */
    private int packetType = -1;// 红包状态

    /**
     * Created with the view, so it binds to the Looper of the thread that builds the view; that
     * thread must have a Looper, such as the main thread.
     */
    private CountDownHandler countDownHandler = new CountDownHandler();

    /**
     * Index n-1 holds the icon for n seconds left, so only counts from 1 to 10 have an icon.
     */
    private int[] countIcons = {R.mipmap.icon_count_1, R.mipmap.icon_count_2
        , R.mipmap.icon_count_3, R.mipmap.icon_count_4,
        R.mipmap.icon_count_5, R.mipmap.icon_count_6, R.mipmap.icon_count_7,
        R.mipmap.icon_count_8, R.mipmap.icon_count_9, R.mipmap.icon_count_10};

    /**
     * 构造方法
     * @param context
     */
    public RedPacketView(Context context) {
        // Only a Context constructor exists, so the view is created in code; inflating it from XML
        // needs a (Context, AttributeSet) constructor.
        super(context);
        init(context);
    }

    public interface CountDownListener {
        void onCountDownFinish();
    }

    /**
     * 设置倒计时监听
     * @param countDownListener
     */
    public void setOnCountDownLisetner(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_new_detail_red_packet, this, true);
        notOpenLayout = (LinearLayout) findViewById(R.id.layout_red_packet_not);
        openLayout = (LinearLayout) findViewById(R.id.layout_red_packet_open);
        waitLayout = (LinearLayout) findViewById(R.id.layout_wait);
        countDownImage = (ImageView) findViewById(R.id.image_count_down);
        countDownTimeText = (TextView) findViewById(R.id.text_count_down_time);
        moneyText = (TextView) findViewById(R.id.text_money);
        waitOkText = (TextView) findViewById(R.id.text_wait_ok);
        okText = (TextView) findViewById(R.id.text_ok);
        openOkText = (TextView) findViewById(R.id.text_open_ok);
        tipsText = (TextView) findViewById(R.id.text_tips);

        countDownImage.setOnClickListener(this);
        okText.setOnClickListener(this);
        openOkText.setOnClickListener(this);
        waitOkText.setOnClickListener(this);

        initAnimation();

    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // Moves the icon up by a tenth of its own height and back, 500 ms each way, repeating
        // until cancelled; setRedPacketData starts it and showResult cancels it.
        shakeAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, //fromXType,fromXValue
            Animation.RELATIVE_TO_SELF, 0f, //toXType, toXValue,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -0.1f); //fromYType,fromYValue,toYType,toYValue
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setDuration(500);
    }

    /**
     * 开始倒计时
     * @param totalTime -- 总时间
     */
    public void startCountDown(int totalTime) {
        // Valid totals run from 0 to 10: a larger value indexes past countIcons on the first tick,
        // 0 finishes at once, and a negative value neither ticks nor finishes.
        this.totalSeconds = totalTime;
        // 将icon显示出来
        countDownImage.setVisibility(VISIBLE);
        // Dropping a pending tick keeps a restart from running two chains side by side; the first
        // tick follows after 30 ms.
        countDownHandler.removeMessages(1);
        Message msg = countDownHandler.obtainMessage();
        msg.what = 1;
        // Autoboxed here and unboxed by the handler. For totalTime 3 the icon shows 3, 2 and 1 at
        // about 30, 1030 and 2030 ms, and the finish step runs at about 3030 ms.
        msg.obj = totalSeconds;
        countDownHandler.sendMessageDelayed(msg, 30);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 倒计时红包icon被点击
            case R.id.image_count_down:
                // 如果正在倒计时，显示等待层
                if (state == 1) {
                    waitLayout.setVisibility(VISIBLE);
                    updateCountDownText();
                }
                // Runs in every state, so the tip and the re-show of a hidden packet also work
                // before and after the countdown.
                handleCountDownClick();
                break;
            case R.id.text_ok:
                handleOkClick();
                break;
            case R.id.text_open_ok:
                handleOkClick();
                break;
            case R.id.text_wait_ok:
                // Only hides the wait layer; the countdown keeps running.
                waitLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * 点击OK按钮
     */
    private void handleOkClick() {
        // Types 1 and 4 and the initial -1 do nothing. Type 2 starts XnCheckRegistActivity through
        // the view's context. Type 3 closes the open layer unless it is already leaving.
        switch (packetType) {
            case 1:
                break;
            case 2:
                Intent intent = new Intent(context, XnCheckRegistActivity.class);
                context.startActivity(intent);
                break;
            case 3:
                if (!packetOpening) {
                    slideOut(openLayout);
                }
                break;
            case 4:
                break;
        }
    }

    /**
     * 点击倒计时红包icon：显示小提示，并在需要时重新显示红包层
     */
    private void handleCountDownClick() {
        // The tip fades in over 500 ms and starts fading out 1500 ms after the tap; tipsReady
        // stays false until that fade-out ends.
        if (tipsEnabled && tipsReady) {
            tipsReady = false;
            tipsText.setVisibility(VISIBLE);
            fadeIn(tipsText);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeOut(tipsText);
                }
            }, 1500);
        }
        switch (packetType) {
            case 1:
                break;
            case 2:
                // Only a not-open layer that has finished sliding out comes back; it slides in and
                // leaves again after 2 s, which sets packetHidden once more.
                if (packetHidden) {
                    packetHidden = false;
                    notOpenLayout.setVisibility(VISIBLE);
                    slideIn(notOpenLayout);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            slideOut(notOpenLayout);
                        }
                    }, 2000);
                }
                break;
            case 3:
                break;
            case 4:
                break;
        }
    }

    /**
     * 刷新红包
     * @param moneyValue 金额
     * @param statue 状态
     * @param loginReady 是否登录
     * @param nextLoginReady 是否点击按钮登录
     */
    public void setRedPacketData(String moneyValue, String statue, boolean loginReady,
                                 boolean nextLoginReady) {
        // Stored so that showResult can write the amount into moneyText.
        this.moneyValue = moneyValue;
        // The sign comes from StringUtils.toInt; the shake starts only after the countdown has
        // ended (state 2), and only once.
        if (state == 2 && StringUtils.toInt(moneyValue) < 0 && shakeEnabled) {
            shakeEnabled = false;
            countDownImage.startAnimation(shakeAnimation);// 晃动
        }
        tipsEnabled = !loginReady;
        // A result appears only for a logged-in user, and only after the countdown has ended or
        // when nextLoginReady is set; otherwise only the amount, the tip flag and the shake can
        // change.
        if (loginReady && (state == 2 || nextLoginReady)) {
            // 金额小于0
            if (StringUtils.toInt(moneyValue) < 0) {
                packetType = 2;
                // The not-open layer shows on the first such call only, while packetType stays 2
                // for the OK button.
                if (firstTime) {
                    firstTime = false;
                    showResult();
                }
            } else if ("1".equals(statue)) {
                // For type 4, showResult and both click handlers do nothing.
                packetType = 4;
                showResult();
            } else {
                // The open layer with the amount shows again on every call that reaches this
                // branch.
                packetType = 3;
                showResult();
            }
        }
    }

    /**
     * 根据红包状态进行动画
     */
    private void showResult() {
        switch (packetType) {
            case 1:
                break;
            case 2:
                slideIn(notOpenLayout);
                notOpenLayout.setVisibility(VISIBLE);
                // The icon switches to the waiting image; the layer leaves after 2 s, and its
                // slide-out end marks packetHidden.
                countDownImage.setImageResource(R.mipmap.icon_wait_get);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideOut(notOpenLayout);
                    }
                }, 2000);
                break;
            case 3:
                // 金额显示
                moneyText.setText(moneyValue);
                slideIn(openLayout);
                openLayout.setVisibility(VISIBLE);
                // Stops the endless shake that setRedPacketData may have started.
                if (countDownImage.getAnimation() != null) {// 清除晃动状态
                    countDownImage.getAnimation().cancel();
                }
                countDownImage.setImageResource(R.mipmap.icon_packet_get);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the OK button has already started the slide-out.
                        if (!packetOpening) {
                            slideOut(openLayout);
                        }
                    }
                }, 2000);
                break;
            case 4:
                break;
        }
    }

    /**
     * 从屏幕中心偏移处放大移入
     */
    private void slideIn(View view) {
        // The layer starts at zero scale, offset by half the screen width less 35 dp across and
        // half the screen height less 116 dp down, and reaches its place at full size in 200 ms.
        // On a 1080x1920 screen at 3 px per dp, that is 540 - 105 = 435 px and 960 - 348 = 612 px.
        int middleX = ScreenUtils.getScreenWidth(context) / 2 - DensityUtils.dp2px(context, 70 / 2);
        int middleY = ScreenUtils.getScreenHeight(context) / 2 - DensityUtils.dp2px(context, 116);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", middleX, 0);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", middleY, 0);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY).with(animatorScaleX).with(animatorScaleY);
        animatorSet.setDuration(200);
        animatorSet.start();

    }

    /**
     * 缩小并移出
     */
    private void slideOut(View view) {
        // Mirrors slideIn over 400 ms: the layer shrinks to zero while moving toward the same
        // offset point.
        int middleX = ScreenUtils.getScreenWidth(context) / 2 - DensityUtils.dp2px(context, 70 / 2);
        int middleY = ScreenUtils.getScreenHeight(context) / 2 - DensityUtils.dp2px(context, 116);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", 0, middleX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", 0, middleY);

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY).with(animatorScaleX).with(animatorScaleY);
        animatorSet.setDuration(400);
        // Only the two packet layers get listeners. The not-open one marks itself hidden when
        // done. The open one marks opening as it starts, and 400 ms after it ends the countdown
        // icon shrinks away.
        if (view == notOpenLayout) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {// 隐藏
                    packetHidden = true;
                }
            });
        } else if (view == openLayout) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) { // 设为已经打开
                    packetOpening = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    new Handler().postDelayed(new Runnable() {// 延迟
                        @Override
                        public void run() {
                            shrinkToCorner(countDownImage);
                        }
                    }, 400);

                }
            });
        }
        animatorSet.start();
    }

    /**
     * 倒计时红包图标缩小动画
     */
    private void shrinkToCorner(View view) {
        // Moves the icon 35 dp right and 60 dp down while shrinking it to zero over 400 ms; at 3
        // px per dp that is 105 and 180 px.
        int x = DensityUtils.dp2px(context, 35);
        int y = DensityUtils.dp2px(context, 60);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", 0, x);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", 0, y);

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY).with(animatorScaleX).with(animatorScaleY);
        animatorSet.setDuration(400);

        animatorSet.start();
    }

    /**
     * 红包上方的提示淡入
     * @param view
     */
    private void fadeIn(View view) {
        // Starts from fully transparent, so the tip jumps to alpha 0 before fading in.
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(500);
        fadeInAnimator.start();
    }

    private void fadeOut(View view) {
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Lets the next icon tap show the tip again.
                tipsReady = true;
            }
        });
        fadeOutAnimator.start();
    }

    /**
     * 倒计时
     */
    private class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick above zero sets state 1, shows the icon for the count, updates the
                    // wait text and schedules the next count one second later.
                    currentCount = (int) msg.obj;
                    if (currentCount > 0) {
                        state = 1;
                        countDownImage.setImageResource(countIcons[currentCount - 1]);
                        updateCountDownText();
                        Message newMsg = obtainMessage();
                        newMsg.what = 1;
                        newMsg.obj = (currentCount - 1);
                        sendMessageDelayed(newMsg, 1000);
                    }
                    // Reached by the last message of the chain: show the waiting image, set state
                    // 2, hide the wait layer and notify the listener. A negative count matches
                    // neither branch and ends the chain without any notice.
                    if (currentCount == 0) {

                        countDownImage.setImageResource(R.mipmap.icon_wait_get);
                        state = 2;
                        waitLayout.setVisibility(GONE);
                        if (countDownListener != null) {
                            countDownListener.onCountDownFinish();
                        }
                    }
                    break;
            }
        }
    }

    private boolean isShowing = false;


    /**
     * Uses the count from the last tick, so the wait layer matches the icon on screen.
     */
    private void updateCountDownText() {
        countDownTimeText.setText("小主，再看" + currentCount + "秒");
    }

    /**
     * 停止倒计时
     */
    public void stopCountDown() {
        // Drops the pending tick; state and currentCount keep their last values, and timers posted
        // through other Handlers still run.
        if (countDownHandler != null) {
            countDownHandler.removeMessages(1);
        }
    }

    /**
     * 暂停倒计时
     */
    public void pauseCountDown() {
        // Has the same effect as stopCountDown; nothing here resumes the countdown, so restarting
        // it takes another startCountDown call.
        if (countDownHandler != null) {
            countDownHandler.removeMessages(1);
        }
    }
}
