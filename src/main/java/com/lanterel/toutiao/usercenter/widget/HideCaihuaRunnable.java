/*
 * Stops the caihua frame animation and removes its image from layout; InviteRevealListener posts
 * it 1100 ms after the reveal so the image only shows for that span.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.view.View;

class HideCaihuaRunnable implements Runnable {
    final InviteRevealListener revealListener;

    HideCaihuaRunnable(InviteRevealListener revealListener) {
        this.revealListener = revealListener;
    }

    @Override
    public void run() {
        revealListener.caihuaDrawable.stop();
        revealListener.caihuaImage.setVisibility(View.GONE);
    }
}
