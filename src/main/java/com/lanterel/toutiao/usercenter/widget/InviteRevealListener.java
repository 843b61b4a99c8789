/*
 * Listens to entryAnimator and drives the change from code entry to the opened envelope. When that
 * animator starts, it drops the background away and hides the close and open buttons. When it
 * ends, it removes the edit layout, swaps the background image and starts every prepared reveal
 * animator at once, letting their own start delays stagger them. It also plays the caihua frames,
 * schedules their hiding and makes the result views visible. InviteDialog.Builder creates every
 * view and animator and passes them in.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lanterel.toutiao.R;

class InviteRevealListener extends InviteDialog.Builder.NoOpAnimatorListener {
    final InviteDialog.Builder builder;
    final ObjectAnimator bgDropAnimator;
    final View closeButton;
    final View openButton;
    final View editLayout;
    final View bgLayout;
    final ObjectAnimator bgRiseAnimator;
    final AlphaAnimation whiteFadeAnimation;
    final ObjectAnimator confirmAnimator;
    final ObjectAnimator moneyAnimator;
    final ObjectAnimator nextButtonAnimator;
    final ObjectAnimator alreadySaveAnimator;
    final AnimationDrawable caihuaDrawable;
    final ImageView caihuaImage;
    final View whiteBottomView;
    final View whiteTopView;
    final View moneyLayout;
    final View nextButton;
    final View alreadySaveText;

    InviteRevealListener(InviteDialog.Builder builder, ObjectAnimator bgDropAnimator, View closeButton, View openButton, View editLayout, View bgLayout, ObjectAnimator bgRiseAnimator, AlphaAnimation whiteFadeAnimation, ObjectAnimator confirmAnimator, ObjectAnimator moneyAnimator, ObjectAnimator nextButtonAnimator, ObjectAnimator alreadySaveAnimator, AnimationDrawable caihuaDrawable, ImageView caihuaImage, View whiteBottomView, View whiteTopView, View moneyLayout, View nextButton, View alreadySaveText) {
        // Qualified superclass call: NoOpAnimatorListener is an inner class of Builder, so its
        // constructor needs this Builder as the enclosing instance.
        builder.super();
        this.builder = builder;
        this.bgDropAnimator = bgDropAnimator;
        this.closeButton = closeButton;
        this.openButton = openButton;
        this.editLayout = editLayout;
        this.bgLayout = bgLayout;
        this.bgRiseAnimator = bgRiseAnimator;
        this.whiteFadeAnimation = whiteFadeAnimation;
        this.confirmAnimator = confirmAnimator;
        this.moneyAnimator = moneyAnimator;
        this.nextButtonAnimator = nextButtonAnimator;
        this.alreadySaveAnimator = alreadySaveAnimator;
        this.caihuaDrawable = caihuaDrawable;
        this.caihuaImage = caihuaImage;
        this.whiteBottomView = whiteBottomView;
        this.whiteTopView = whiteTopView;
        this.moneyLayout = moneyLayout;
        this.nextButton = nextButton;
        this.alreadySaveText = alreadySaveText;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        bgDropAnimator.start();
        closeButton.setVisibility(View.GONE);
        // Cancelling and then clearing the bobbing TranslateAnimation detaches it from the view
        // before the button is hidden.
        openButton.getAnimation().cancel();
        openButton.clearAnimation();
        openButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        editLayout.setVisibility(View.GONE);
        // bgDropAnimator has faded the background out by now, since both it and entryAnimator run
        // 400 ms from the same start. The new offset and the open_bk image are applied before
        // bgRiseAnimator starts from its own value of -300.
        bgLayout.setTranslationY(600);
        bgLayout.setBackgroundResource(R.mipmap.open_bk);
        bgRiseAnimator.start();
        whiteFadeAnimation.startNow();
        confirmAnimator.start();
        moneyAnimator.start();
        nextButtonAnimator.start();
        alreadySaveAnimator.start();
        caihuaDrawable.start();
        caihuaImage.setVisibility(View.VISIBLE);
        // A Handler built with no arguments uses this thread's Looper, so HideCaihuaRunnable runs
        // on the thread that delivered this callback, 1100 ms later.
        new Handler().postDelayed(new HideCaihuaRunnable(this), 1100);
        whiteBottomView.setVisibility(View.VISIBLE);
        whiteTopView.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        alreadySaveText.setVisibility(View.VISIBLE);
    }
}
