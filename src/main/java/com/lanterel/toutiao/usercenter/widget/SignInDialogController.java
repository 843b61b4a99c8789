/*
 * Builds a full-screen sign-in reward dialog and plays a chained entrance animation on its views;
 * the outer controller only shows or cancels it. The nested dialog's constructor inflates the
 * layout, sizes its root to the display's pixel size, fills in the money and button text, and
 * wires the close and next clicks. It then links animators through end listeners: title, coin
 * grow, coin bounce, then money with many-coin, then ribbon, flicker, star and button together.
 * The chain is started inside the constructor, not in show(), so it begins running as soon as the
 * dialog object is built.
 */
package com.lanterel.toutiao.usercenter.widget;

import static android.animation.ObjectAnimator.ofPropertyValuesHolder;
import static android.animation.PropertyValuesHolder.ofFloat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.utils.DensityUtils;

/**
 * Holds one SignInDialog and passes show and dismiss through to its Dialog; usually obtained from
 * SignInDialog.createController().
 */
public class SignInDialogController {
    private final SignInDialog signInDialog;

    public SignInDialogController(SignInDialog signInDialog) {
        this.signInDialog = signInDialog;
    }

    public void show() {
        signInDialog.dialog.show();
    }

    public void dismiss() {
        // Uses cancel() rather than dismiss(), the same call the close icon makes, so both ways of
        // closing take one path.
        signInDialog.dialog.cancel();
    }


    public static class SignInDialog {

        /**
         * Private, but still read by the enclosing controller, because Java lets an outer class
         * reach a nested class's private members.
         */
        private final Dialog dialog;

        public SignInDialog(Context context, String money, String buttonText, OnNextClickListener listener) {
            dialog = new Dialog(context, R.style.shake_dialog);
            View contentView = View.inflate(context, R.layout.dialog_sign_in, null);
            RelativeLayout layoutRoot = (RelativeLayout) contentView.findViewById(R.id.layout_root);

            // 设置底部容器的宽高
            ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
            // The root layout params are changed in place to the display's pixel size, e.g. 1080
            // by 1920 on a 1080x1920 display, so the content fills the display.
            params.width = getScreenWidth(context);
            params.height = getScreenHeight(context);

            View view_placeholder = contentView.findViewById(R.id.view_placeholder);

            final ImageView imgCaidai = (ImageView) contentView.findViewById(R.id.img_caidai);
            final ImageView imgFlicker = (ImageView) contentView.findViewById(R.id.img_flicker);
            final ImageView imgManyCoin = (ImageView) contentView.findViewById(R.id.img_many_coin);
            final ImageView imgStar = (ImageView) contentView.findViewById(R.id.img_star);
            final ImageView imgCoin = (ImageView) contentView.findViewById(R.id.img_coin);

            final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
            final TextView tvMoney = (TextView) contentView.findViewById(R.id.tv_money);
            ImageView imgClose = (ImageView) contentView.findViewById(R.id.img_close);
            final Button nextButton = (Button) contentView.findViewById(R.id.btn_next);

            // money must be non-null, because its length() is read just below.
            tvMoney.setText(money);

            RelativeLayout.LayoutParams paramsMoney = (RelativeLayout.LayoutParams) tvMoney.getLayoutParams();
            // 根据money的长度，设置leftMargin值
            if (money.length() == 1) {
                paramsMoney.leftMargin = DensityUtils.dip2px(context, 32.0F);
                tvMoney.setLayoutParams(paramsMoney);
            } else if (money.length() == 2) {
                paramsMoney.leftMargin = DensityUtils.dip2px(context, 22.0F);
                tvMoney.setLayoutParams(paramsMoney);
            }

            nextButton.setText(buttonText);

            dialog.setContentView(contentView);
            // Touches outside the dialog do not close it; the close icon and the controller close
            // it by cancelling.
            dialog.setCanceledOnTouchOutside(false);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener may be null. Clicking next never closes the dialog itself, so
                    // the caller must dismiss it through the controller.
                    if (listener != null) {
                        listener.onNextClick();
                    }
                }
            });

            // 标题文字动画
            PropertyValuesHolder pvhAlpha = ofFloat("alpha", 0f, 1f);
            // Fades the title in while sliding it up 100px over 400ms after a 300ms delay.
            // pvhAlpha is reused by the coin, money and button animators.
            final ObjectAnimator objAnimTitle = ofPropertyValuesHolder(tvTitle, pvhAlpha, ofFloat("translationY", 100f, 0f)).setDuration(400);
            objAnimTitle.setStartDelay(300);

            // 金币动画
            PropertyValuesHolder pvhScaleYBig = ofFloat("scaleY", 0f, 1.2f);
            // Grows the coin from nothing to 1.2 times its size; its end listener then starts
            // objAnimCoinSmall.
            final ObjectAnimator objAnimCoinBig = ofPropertyValuesHolder(imgCoin, pvhAlpha, ofFloat("scaleX", 0f, 1.2f), pvhScaleYBig).setDuration(400);

            PropertyValuesHolder pvhScaleY = ofFloat("scaleY", 1.2f, 1f);
            final ObjectAnimator objAnimCoinSmall = ofPropertyValuesHolder(imgCoin, ofFloat("scaleX", 1.2f, 1f), pvhScaleY).setDuration(200);
            // CycleInterpolator(1) maps time onto one sine period, so over 200ms the coin's scale
            // runs 1.2 to 1.0, back to 1.2, to 1.4 and back to 1.2.
            objAnimCoinSmall.setInterpolator(new CycleInterpolator(1));

            // 金额
            PropertyValuesHolder pvhScaleY2 = ofFloat("scaleY", 0f, 1f);
            PropertyValuesHolder pvhScaleX = ofFloat("scaleX", 0f, 1f);
            // pvhScaleX and pvhScaleY2 (0 to 1) are shared by the money, ribbon, flicker, star and
            // many-coin animators.
            final ObjectAnimator objAnimMoney = ofPropertyValuesHolder(tvMoney, pvhAlpha, pvhScaleY2, pvhScaleX).setDuration(400);

            // 彩带
            final ObjectAnimator objAnimCaidai = ofPropertyValuesHolder(imgCaidai, pvhScaleY2, pvhScaleX).setDuration(400);

            // 光闪
            final ObjectAnimator objAnimFlicker = ofPropertyValuesHolder(imgFlicker, pvhScaleX, pvhScaleY2).setDuration(400);
            // Spins the flicker image about its own centre, one full turn every 3600ms at constant
            // speed, repeating until the view's animation is cleared. It is a view animation,
            // started from objAnimFlicker's start listener, so it runs alongside that animator's
            // scaling.
            final RotateAnimation flickerAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            flickerAnimation.setFillAfter(true);
            flickerAnimation.setDuration(3600);
            flickerAnimation.setInterpolator(new LinearInterpolator());
            flickerAnimation.setRepeatCount(Animation.INFINITE);//设置为永久执行
            flickerAnimation.setRepeatMode(Animation.RESTART);

            // 星星
            final ObjectAnimator objAnimStar = ofPropertyValuesHolder(imgStar, pvhScaleX, pvhScaleY2).setDuration(400);

            // 很多金币
            final ObjectAnimator objAnimManyCoin = ofPropertyValuesHolder(imgManyCoin, pvhScaleX, pvhScaleY2).setDuration(400);

            // 按钮
            PropertyValuesHolder pvhTransY = ofFloat("translationY", 200f, 0f);
            final ObjectAnimator objAnimButton = ofPropertyValuesHolder(nextButton, pvhAlpha, pvhTransY).setDuration(400);
            // Each start listener sets its view VISIBLE, so a view appears only when its step
            // begins.
            objAnimButton.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    nextButton.setVisibility(View.VISIBLE);
                }
            });

            objAnimCaidai.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgCaidai.setVisibility(View.VISIBLE);
                }
            });

            objAnimStar.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgStar.setVisibility(View.VISIBLE);
                }
            });

            objAnimManyCoin.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgManyCoin.setVisibility(View.VISIBLE);
                }
            });

            objAnimFlicker.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgFlicker.setVisibility(View.VISIBLE);
                    imgFlicker.startAnimation(flickerAnimation);   //开始动画
                }
            });

            // The money step is the fan-out point: when it ends, the ribbon, flicker, star and
            // button animators all start together.
            objAnimMoney.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvMoney.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    objAnimCaidai.start();
                    objAnimFlicker.start();
                    objAnimStar.start();
                    objAnimButton.start();
                }
            });

            // After the coin grows, the bounce step runs, and its end in turn starts the money and
            // many-coin steps.
            objAnimCoinBig.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imgCoin.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    objAnimCoinSmall.start();
                }
            });

            objAnimCoinSmall.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    objAnimMoney.start();
                    objAnimManyCoin.start();
                }
            });

            // The title is the head of the chain; its end starts the coin, so every later step
            // waits on it.
            objAnimTitle.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvTitle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    objAnimCoinBig.start();
                }
            });

            // Timeline: title 300 to 700ms, coin grow 700 to 1100, bounce 1100 to 1300, money and
            // many-coin 1300 to 1700, then ribbon, flicker, star and button 1700 to 2100.
            objAnimTitle.start();
        }

        /**
         * Each call returns a new controller, but all of them wrap this same dialog.
         */
        public SignInDialogController createController() {
            return new SignInDialogController(this);
        }

        /**
         * Reads the default display's metrics through the WindowManager system service and returns
         * the width in pixels; getScreenHeight does the same for the height.
         */
        private int getScreenWidth(Context context) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);

            return dm.widthPixels;
        }

        private int getScreenHeight(Context context) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);

            return dm.heightPixels;
        }

        /**
         * A no-op adapter for Animator.AnimatorListener, so the listeners above override only the
         * callbacks they use.
         */
        class SimpleAnimatorListener implements Animator.AnimatorListener {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }

    }

    /**
     * Callback for the next button; it is run on each click and does nothing to the dialog.
     */
    public interface OnNextClickListener {
        void onNextClick();
    }
}
