/*
 * A ViewSwitcher that flips between two inflated text layouts using 300 ms linear in and out
 * animations loaded from resources. The switcher acts as its own factory, so makeView supplies
 * both children. bindAnimationListeners reinstalls the stored animations if they were replaced. It
 * also adds listeners that put back the opposite stored animation when one finishes.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ViewSwitcher;

import com.lanterel.toutiao.R;

/**
 * description: 上下滚动显示不同的内容
 */

public class TextRollView extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Context from the constructor, used by makeView to inflate each child.
     */
    private Context context;
    private Animation inAnimation;
    private Animation outAnimation;

    public TextRollView(Context context) {
        this(context, null);
    }

    public TextRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public View getNextView() {
        return super.getNextView();
    }

    private void init() {
        // ViewSwitcher's setFactory builds both children through makeView right away, so the
        // context field must already be set; the constructor assigns it before calling init().
        setFactory(this);
        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    private Animation createInAnimation() {
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.home_viewswitch_in);
        in.setDuration(300);
        // setFillAfter keeps the transformation from each animation's end state applied after the
        // animation finishes.
        in.setFillAfter(true);
        in.setInterpolator(new LinearInterpolator());
        return in;
    }

    private Animation createOutAnimation() {
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.home_viewswitcher_out);
        out.setDuration(300);
        out.setFillAfter(true);
        out.setInterpolator(new LinearInterpolator());
        return out;
    }

    @Override
    public View makeView() {
        return View.inflate(context, R.layout.trade_exchange_text, null);
    }

    public void bindAnimationListeners() {
        // Listeners are attached only when the current animation differs from the stored one, so
        // calls with unchanged animations do nothing.
        if (getInAnimation()!= inAnimation) {
            setInAnimation(inAnimation);
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the in animation ends, the stored out animation is set again; the
                        // out listener below does the same for the in animation.
                        setOutAnimation(outAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

        }

        if (getOutAnimation()!=outAnimation) {
            setOutAnimation(outAnimation);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setInAnimation(inAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }


    }

}
