/*
 * Builds the bar in code as a vertical LinearLayout: a row of views at the title_bar_height
 * dimension, then a divider. In the row, the title takes all the width the buttons leave, and the
 * two right-hand buttons start hidden until shown. The click setters wrap this class's small
 * listener interfaces, and calling one again replaces the earlier listener.
 */
package com.lanterel.toutiao.common.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.utils.DensityUtils;

/**
 * A screen's title bar: a back button (with an optional second one), the title, a text button
 * and an image button on the right, and a divider below.
 */
public class TitleBar extends LinearLayout {

    public interface LeftBtnOnClickListener {
        void onClick();
    }

    public interface RightBtnOnClickListener {
        void onClick();
    }

    private final TextView leftBtn;
    private final TextView leftSecondBtn;
    private final TextView titleText;
    private final TextView rightBtnText;
    private final ImageView rightImgBtn;
    private final View bottomDivider;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the button row sits above the divider.
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int height = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        leftBtn = new TextView(context);
        // The back icon is a left compound drawable, so setLeftImgBtnText places text beside it
        // instead of replacing it.
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_icon, 0, 0, 0);
        row.addView(leftBtn);
        leftSecondBtn = new TextView(context);
        leftSecondBtn.setText("关闭");
        // The second left button starts visible, with no click listener set in this class;
        // showLeftSecondBtn(false) hides it.
        row.addView(leftSecondBtn);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        // Zero width with weight 1 lets the title fill the space between the left and right
        // buttons. Single-line keeps the bar at a fixed height.
        row.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightBtnText = new TextView(context);
        rightBtnText.setVisibility(GONE);
        row.addView(rightBtnText);
        rightImgBtn = new ImageView(context);
        rightImgBtn.setVisibility(GONE);
        row.addView(rightImgBtn);
        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(Color.LTGRAY);
        // The divider's height is DensityUtils.dp2px(context, 1), and it spans the full width.
        addView(bottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1)));
    }

    public void setTitelText(String title) {
        titleText.setText(title);
    }

    public void showBottomDivider(boolean show) {
        bottomDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLeftImgBtnText(String text) {
        leftBtn.setText(text);
    }

    public void showLeftSecondBtn(boolean show) {
        leftSecondBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Only the back button gets the listener. The wrapper calls it with no null check.
     */
    public void setLeftBtnOnClickListener(final LeftBtnOnClickListener listener) {
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void showRightImgBtn(boolean show) {
        rightImgBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightImgBtn(int drawableRes) {
        rightImgBtn.setImageResource(drawableRes);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), unlike the boolean show
     * methods.
     */
    public void setRightBtnTvVisibility(int visibility) {
        rightBtnText.setVisibility(visibility);
    }

    public void setRightBtnText(String text) {
        rightBtnText.setText(text);
    }

    /**
     * One wrapper is shared by the text and image buttons, so whichever is visible reports through
     * the same callback.
     */
    public void setRightBtnOnClickListener(final RightBtnOnClickListener listener) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        };
        rightBtnText.setOnClickListener(click);
        rightImgBtn.setOnClickListener(click);
    }
}
