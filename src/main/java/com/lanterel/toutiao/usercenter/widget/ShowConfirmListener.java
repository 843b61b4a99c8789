/*
 * Makes the confirm layout visible when confirmAnimator reports its start, so it only appears once
 * its fade and slide-in begin; builder.super() supplies the Builder that the inner
 * NoOpAnimatorListener needs.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.animation.Animator;
import android.view.View;

class ShowConfirmListener extends InviteDialog.Builder.NoOpAnimatorListener {
    final InviteDialog.Builder builder;
    final View confirmLayout;

    ShowConfirmListener(InviteDialog.Builder builder, View confirmLayout) {
        builder.super();
        this.builder = builder;
        this.confirmLayout = confirmLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        confirmLayout.setVisibility(View.VISIBLE);
    }
}
