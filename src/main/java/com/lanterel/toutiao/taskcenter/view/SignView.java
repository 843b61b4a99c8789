/*
 * Renders one day of a sign-in strip. The constructor inflates the layout and caches its child
 * views, then bindData picks which of three state layouts shows and fills in its day and reward
 * text. Whether the connecting left line and the outer spaces show depends on the item's place in
 * the strip, so callers pass both the index and the strip length. The pending-sign state also
 * starts an endless bounce through startSignAnimation, which keeps the running animator in a field
 * so a later call can end it before starting a new one.
 */
package com.lanterel.toutiao.taskcenter.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.taskcenter.bean.SignBean;
import com.lanterel.toutiao.utils.DensityUtils;

public class SignView extends LinearLayout {

    /**
     * Three alternative layouts; for a non-null bean, bindData leaves exactly one of them visible.
     */
    private RelativeLayout signedLayout;
    private RelativeLayout unsignLayout;
    private RelativeLayout signClickLayout;

    private TextView unsignDaysText;
    private TextView unsignMoneyText;
    private TextView signedDaysText;
    private TextView signedMoneyText;
    private TextView signMoneyText;
    private View leftLineView;
    private Space leftSpace;
    private Space rightSpace;
    /**
     * Bounce animator on signClickLayout; null until the first bind in the pending-sign state.
     */
    private ObjectAnimator objectAnimator;

    public SignView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        inflate(getContext(), R.layout.layout_sign_view, this);
        // Lookups must follow the inflate, since the ids only exist once the layout is inside this
        // view.
        findViews();
    }

    private void findViews() {
        signClickLayout = findViewById(R.id.rel_sign_click);
        signedLayout = (RelativeLayout) findViewById(R.id.rel_signed);
        unsignLayout = (RelativeLayout) findViewById(R.id.rel_unsign);

        unsignDaysText = (TextView) findViewById(R.id.tv_unsign_days);
        unsignMoneyText = (TextView) findViewById(R.id.tv_unsign_money);
        signedMoneyText = (TextView) findViewById(R.id.tv_signed_money);
        signedDaysText = (TextView) findViewById(R.id.tv_signed_days);
        signMoneyText = findViewById(R.id.tv_sign_money);

        leftLineView = findViewById(R.id.viewleft);
        leftSpace = findViewById(R.id.left_space);
        rightSpace = findViewById(R.id.right_space);
    }

    /**
     * position is zero-based and length is the strip size; a null bean leaves every view as it
     * was. With length 7, position 0 hides the left line and shows the left space, position 6
     * shows the right space and the left line, and 1 to 5 only show the left line. With length 1
     * the first branch wins, so the right space is not touched.
     */
    public void bindData(int position, SignBean.DataBean bean, int length) {
        if (bean != null) {
            if (position == 0) {
                leftLineView.setVisibility(View.GONE);
                leftSpace.setVisibility(View.VISIBLE);
            } else if (position == length - 1) {
                rightSpace.setVisibility(View.VISIBLE);
                leftLineView.setVisibility(View.VISIBLE);
            } else {
                leftLineView.setVisibility(View.VISIBLE);
            }
            // State 0 is shown as not yet signed, state 1 as signed, and any other value as the
            // day to sign now, with the bouncing button.
            if (bean.getState() == 0) {
                unsignLayout.setVisibility(VISIBLE);
                signedLayout.setVisibility(GONE);
                signClickLayout.setVisibility(GONE);
                unsignDaysText.setText("第" + bean.getTaskLevel() + "天");
                // isShow 1 shows the reward as base times multiplier, so base 10 and multiplier 2
                // give "10x2"; any other value shows the total followed by 金币.
                if (bean.getIsShow() == 1) {
                    unsignMoneyText.setText(bean.getBaseMoney() + "x" + bean.getMultiplyNum());
                } else {
                    unsignMoneyText.setText(bean.getSumMoney() + "金币");
                }
            } else if (bean.getState() == 1) {
                unsignLayout.setVisibility(GONE);
                signedLayout.setVisibility(VISIBLE);
                signClickLayout.setVisibility(View.GONE);
                signedDaysText.setText("第" + bean.getTaskLevel() + "天");
                if (bean.getIsShow() == 1) {
                    signedMoneyText.setText(bean.getBaseMoney() + "x" + bean.getMultiplyNum());
                } else {
                    signedMoneyText.setText(bean.getSumMoney() + "金币");
                }
            } else {
                unsignLayout.setVisibility(View.GONE);
                signedLayout.setVisibility(View.GONE);
                signClickLayout.setVisibility(VISIBLE);
                // Each bind in this state restarts the bounce.
                startSignAnimation();
                if (bean.getIsShow() == 1) {
                    signMoneyText.setText(bean.getBaseMoney()+"x"+bean.getMultiplyNum());
                } else {
                    signMoneyText.setText(bean.getSumMoney()+"金币");
                }
            }
        }
    }

    public void startSignAnimation() {
        // A running bounce is ended first, which puts the layout back at its starting offset.
        if (objectAnimator != null) {
            objectAnimator.end();
        }
        // The bounce goes from the current offset to 10 dp, converted by DensityUtils.dip2px and
        // negated so the layout moves up, and back to the start, over 1000 ms.
        objectAnimator = ObjectAnimator.ofFloat(signClickLayout,
                "translationY", signClickLayout.getTranslationY(), DensityUtils.dip2px(getContext(), 10.0F) * -1,
                signClickLayout.getTranslationY()).setDuration(1000);
        objectAnimator.start();
        // The repeat count is set after start, but it is read each time a cycle ends, so the
        // bounce repeats until end or cancel is called.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }
}
