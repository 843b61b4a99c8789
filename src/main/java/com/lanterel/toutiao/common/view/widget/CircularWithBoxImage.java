/*
 * Draws a one-pixel-per-density stroked circle over the round image drawn by CircleImageView. The
 * circle is colour-set through setCircleBox, which redraws at once.
 */
package com.lanterel.toutiao.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lanterel.toutiao.usercenter.widget.CircleImageView;

/**
 * A round picture with a thin ring (the "box") around it, in a colour of its own.
 */
public class CircularWithBoxImage extends CircleImageView {

    private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularWithBoxImage(Context context) {
        this(context, null);
    }

    public CircularWithBoxImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        box.setStyle(Paint.Style.STROKE);
        // A stroke width equal to the display density is 1 dp, for example 3 px on a density-3
        // screen.
        box.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setCircleBox(int color) {
        box.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so half its width is taken off each side to keep the
        // ring inside the view. For a 100×80 view at density 2 the radius is (80 − 2) / 2 = 39,
        // and the ring's outer edge falls at 40.
        float radius = (Math.min(getWidth(), getHeight()) - box.getStrokeWidth()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, box);
    }
}
