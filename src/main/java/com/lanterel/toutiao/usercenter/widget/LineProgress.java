/*
 * A custom view that draws a rounded horizontal progress bar: a grey full-width track with an
 * orange gradient fill on top. setProgress keeps the previous value as a start point, then runs a
 * one-second 0→1 animation. The animation's fraction grows the fill from the old progress toward
 * the new one and redraws on each frame. onMeasure supplies a 201dp by 8dp default for any side
 * that is wrap_content.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class LineProgress extends View {

    /**
     * Measured size in pixels. The height also serves as the stroke width, so both line ends sit
     * height/2 in from the edges to leave room for the round caps.
     */
    private int width;
    private int height;
    private Paint paint = new Paint();
    private int progress;
    private int lastProgress;
    /**
     * Starts at 1 so the fractions in onDraw stay finite before setProgress is first called; each
     * setProgress call replaces it.
     */
    private int maxProgress = 1;
    private float animFraction;
    private ValueAnimator valueAnimator;
    private Handler handler = new Handler();

    public LineProgress(Context context) {
        super(context);
    }

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#D5D5D5"));
        paint.setStrokeWidth(height);
        //画背景
        canvas.drawLine(height / 2f, height / 2f, width - height / 2f,
                height / 2f, paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Fill length left after reserving the two round caps (one height in total) and 2dp; both
        // widths below are shares of this.
        float totalWidth = width - dpToPx(2) - height;

        // The width already reached plus the animated share of the increase. For example, with
        // last 30, progress 60, max 100, totalWidth 200 px and fraction 0.5: start is 60 px,
        // current is 30 px, so the fill reaches 90 px.
        float startWidth = Math.min(lastProgress, maxProgress) * 1.0f / maxProgress * totalWidth;
        float currWidth = Math.min(progress - lastProgress, maxProgress) * 1.0f / maxProgress * totalWidth * animFraction;

        int[] colors = {Color.parseColor("#FEB418"), Color.parseColor("#FE8E10")};

        //渲染颜色
        LinearGradient shader = new LinearGradient(height / 2f, 0, Math.max
                (startWidth + currWidth, height / 2f), height, colors, null, Shader
                .TileMode.CLAMP);
        paint.setShader(shader);
        paint.setStrokeWidth(height);
        //画起始点到当前点的区域
        canvas.drawLine(height / 2f + dpToPx(0.9f), height / 2f, Math.max(dpToPx(0.9f) + height / 2f, currWidth + startWidth + dpToPx(0.9f) + height / 2f) - dpToPx(0.9f),
                height / 2f, paint);
    }

    public void setProgress(int progress, int maxProgress) {
        this.maxProgress = maxProgress;
        // The old value becomes the animation's start point, so the bar grows from where it last
        // stood rather than from zero.
        lastProgress = this.progress;
        this.progress = progress;
        setAnim(1000);
    }

    private void setAnim(final long duration) {
        animFraction = 0;
        // A running animation is cancelled first, so only one animator writes animFraction at a
        // time.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animFraction = animation.getAnimatedFraction();
                postInvalidate();
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        //wrap_content
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = dpToPx(201);
        }
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = dpToPx(8f);
        }
        if (widthSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.AT_MOST) {
            // When either side is wrap_content, both sizes are set directly, and the other side
            // keeps its spec size.
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel. For example, 8dp at density 2.75 is 22, plus 0.5 gives
        // 22.5, which truncates to 22.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

}
