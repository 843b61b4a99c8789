/*
 * A self-drawn PIN entry view: a row of maxLength rounded boxes, each showing one typed digit, or
 * a dot when masked. A touch takes focus and shows the soft keyboard, and onCreateInputConnection
 * requests a numeric keypad. Digits, backspace and Done reach PasswordKeyListener as key events.
 * The listener edits inputText, keeps inputCount equal to its length, notifies the callback and
 * redraws. onDraw paints the boxes coloured by inputCount, then the characters. clear() empties
 * the input without notifying the callback.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.lanterel.toutiao.R;

/**
 * description: 有边框的密码输入框，可自定义：
 * <p>
 * 1、输入框的宽、高，输入框之间的间隔 <br>
 * 2、输入文字的颜色，输入框的边框颜色 <br>
 * 3、输入框的最大输入位数 <br>
 * 4、输入完成后输入框的颜色 <br>
 * 5、输入类型为密码时的模式（"圆点"和"文字"两种） <br>
 * 6、输入框在获焦状态下边框的颜色 <br>
 * 7、输入框的圆角 <br>
 */

public class PasswordInputBox extends View {

    /**
     * Number of boxes and the cap on typed digits; it also drives the measured width.
     */
    private int maxLength;
    private Paint textPaint;
    private Paint borderPaint;
    private Paint activeBorderPaint;
    private InputMethodManager inputMethodManager;

    /**
     * Set to inputText's length after every edit; drawBoxes uses it to choose filled, active and
     * idle boxes.
     */
    private int inputCount;
    private boolean masked;
    /**
     * Holds only digits, because the key listener appends only KEYCODE_0 to KEYCODE_9 values.
     */
    private StringBuilder inputText;

    private float boxWidth;
    private float boxSpacing;
    private float textSize;
    private float boxHeight;
    private float borderWidth;
    private float activeBorderWidth;
    private float cursorFraction;
    private float cornerRadius;
    private int textColor;
    private int activeBorderColor;
    private int borderColor;
    private int filledColor;
    private PasswordInputCallback inputCallback;
    private ValueAnimator cursorAnimator;

    public void setInputCallBack(PasswordInputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    public interface PasswordInputCallback {
        void onTextChanged(String text);
    }

    /**
     * Runs initAttributes without attributes, so every attribute takes its default.
     */
    public PasswordInputBox(Context context) {
        super(context);
        initAttributes(null);
        initPaints();
    }

    public PasswordInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initPaints();
    }


    public PasswordInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initPaints();
    }

    /**
     * 初始化属性
     */
    private void initAttributes(AttributeSet attrs) {
        // Every edit arrives as a key event through this listener. The view must be focusable in
        // touch mode so a tap can take focus and receive those events.
        setOnKeyListener(new PasswordKeyListener());
        setFocusable(true);
        setFocusableInTouchMode(true);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputText = new StringBuilder();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordInputBox);

        //字体大小，输入框的边框宽、高，输入框之间的间隔
        textSize = typedArray.getDimension(R.styleable.PasswordInputBox_pib_textSize, getResources().getDimension(R.dimen.dimen_14sp));
        textColor = typedArray.getColor(R.styleable.PasswordInputBox_pib_textColor, Color.BLACK);
        activeBorderColor = typedArray.getColor(R.styleable.PasswordInputBox_pib_activeBorderColor, Color.parseColor("#FC940A"));
        borderColor = typedArray.getColor(R.styleable.PasswordInputBox_pib_borderColor, Color.parseColor("#E4E4E4"));
        filledColor = typedArray.getColor(R.styleable.PasswordInputBox_pib_filledColor, Color.parseColor("#959595"));

        boxWidth = typedArray.getDimension(R.styleable.PasswordInputBox_pib_boxWidth, getResources().getDimension(R.dimen.dimen_60dp));
        boxHeight = typedArray.getDimension(R.styleable.PasswordInputBox_pib_boxHeight, getResources().getDimension(R.dimen.dimen_60dp));
        boxSpacing = typedArray.getDimension(R.styleable.PasswordInputBox_pib_boxSpacing, getResources().getDimension(R.dimen.dimen_21dp));

        maxLength = typedArray.getInteger(R.styleable.PasswordInputBox_pib_maxLength, 6);
        //是否以圆点代替明文显示
        masked = typedArray.getBoolean(R.styleable.PasswordInputBox_pib_masked, false);

        borderWidth = typedArray.getDimension(R.styleable.PasswordInputBox_pib_borderWidth, getResources().getDimension(R.dimen.dimen_1dp));
        activeBorderWidth = typedArray.getDimension(R.styleable.PasswordInputBox_pib_activeBorderWidth, getResources().getDimension(R.dimen.dimen_1dp));
        cornerRadius = typedArray.getDimension(R.styleable.PasswordInputBox_pib_cornerRadius, getResources().getDimension(R.dimen.dimen_0dp));

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        typedArray.recycle();
        // The animator starts during construction, before the view is attached to a window.
        startCursorAnimation();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        activeBorderPaint = new Paint();
        activeBorderPaint.setStyle(Paint.Style.STROKE);
        activeBorderPaint.setAntiAlias(true);
    }

    /**
     * 用来规范View的宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width, height;
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        //计算得到的宽、高是包括了borderWidth的
        float width_ = boxWidth * maxLength + boxSpacing * (maxLength - 1) + Math.max(activeBorderWidth, borderWidth);
        float height_ = boxHeight + Math.max(activeBorderWidth, borderWidth);
        //wrap_content
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = (int) width_ + 1;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = (int) height_ + 1;
        }

        // Never measures smaller than the content, even for EXACTLY specs; the extra 1px covers
        // the fraction lost by the int cast.
        setMeasuredDimension(width < width_ ? ((int) width_ + 1) : width, height < height_ ? ((int) height_ + 1) : height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBoxes(canvas);
        drawInput(canvas);
    }

    /**
     * 绘制输入框
     *
     * @param canvas
     */
    private void drawBoxes(Canvas canvas) {

        // 根据当前输入的个数绘制输入框
        for (int index = 0; index < maxLength; index++) {
            //left, top, right, bottom
            RectF r = new RectF(boxSpacing * index + boxWidth * index + Math.max(activeBorderWidth, borderWidth) / 2,
                    Math.max(activeBorderWidth, borderWidth) / 2,
                    boxSpacing * index + boxWidth * (index + 1) + Math.max(activeBorderWidth, borderWidth) / 2, boxHeight);
            // Box i starts at i*(boxWidth+boxSpacing), shifted by half the thicker stroke so the
            // outer border is not clipped. For example, i=2 with 60dp boxes, 21dp gaps and a 1dp
            // stroke spans 162.5dp to 222.5dp. Boxes before inputCount are filled, and the box at
            // inputCount is the active one. Once all boxes are typed, none is active.
            if (index < inputCount) {
                //已输入的框
                borderPaint.setStrokeWidth(borderWidth);
                borderPaint.setColor(filledColor);
                canvas.drawRoundRect(r, cornerRadius, cornerRadius, borderPaint);
            } else if (index == inputCount) {
                //当前的输入块
                activeBorderPaint.setStrokeWidth(activeBorderWidth);
                activeBorderPaint.setColor(activeBorderColor);
                canvas.drawRoundRect(r, cornerRadius, cornerRadius, activeBorderPaint);

            } else {
                //空闲的输入框
                borderPaint.setStrokeWidth(borderWidth);
                borderPaint.setColor(borderColor);
                canvas.drawRoundRect(r, cornerRadius, cornerRadius, borderPaint);
            }

        }

    }


    /**
     * 获取给定字号的文字高度
     *
     * @param size 字号
     * @return 文字高度
     */
    public float getTextHeight(float size) {
        Paint paint = new Paint();
        paint.setTextSize(size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height from ascent to descent, rounded up, then cast to int and returned as a
        // float.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 绘制已输入的内容
     *
     * @param canvas
     */
    private void drawInput(Canvas canvas) {
        // Each mark is centred horizontally in its box: the box's left edge at
        // i*(boxWidth+boxSpacing), plus half a box, plus half the border width.
        for (int index = 0; index < inputText.length(); index++) {
            if (masked) {
                textPaint.setStyle(Paint.Style.FILL);
                //调整左边框的问题（图形超出边框一半）
                canvas.drawCircle(boxWidth * index + boxWidth / 2 + boxSpacing * index + borderWidth / 2, boxHeight / 2 + borderWidth / 2, textSize / 2, textPaint);
            } else {
                textPaint.setStyle(Paint.Style.STROKE);
                String character = String.valueOf(inputText.charAt(index));
                // The baseline is set 4/15 of the text height below the box centre, which lowers
                // it so the glyph body sits near the middle of the box.
                canvas.drawText(character, boxWidth * index + boxWidth / 2 - textPaint.measureText(character) / 2 + boxSpacing * index + borderWidth / 2,
                        boxHeight / 2 + getTextHeight(textSize) * 4 / 15 + borderWidth / 2, textPaint);
            }
        }
    }


    //开始获取焦点
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN takes focus and forces the soft keyboard open; other actions go to
        // View's default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
            return true;
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is hidden through this window's token whenever the window loses focus.
        if (!hasFocus) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // 设置EditorInfo：数字键盘，完成按钮
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        // Requests a number keypad with a Done action. The base connection sends Done as
        // KEYCODE_ENTER, which the key listener handles.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new PasswordInputConnection(this, false);
    }


    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true makes the input method manager treat this plain View as a text editor, so
        // showSoftInput and onCreateInputConnection apply to it.
        return true;
    }


    class PasswordKeyListener implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Only key-down events without Shift are handled; key-up events and Shift combinations
            // return false.
            if (event.getAction() == KeyEvent.ACTION_DOWN && !event.isShiftPressed()) {
                // 0-9
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    // Digits beyond maxLength are dropped but still reported as handled, so they
                    // do not fall through to other handlers.
                    if (inputText.length() < maxLength) {
                        // Appends the digit as an int; for example, KEYCODE_7 - KEYCODE_0 = 7,
                        // which appends '7'.
                        inputText.append(keyCode - KeyEvent.KEYCODE_0);
                        inputCount = inputText.length();
                        notifyInput();
                        invalidate();
                    }

                    handled = true;

                    //删除
                } else if (keyCode == KeyEvent.KEYCODE_DEL && !TextUtils.isEmpty(inputText)) {
                    // Removes the last digit. DEL on an empty input skips this branch and stays
                    // unhandled.
                    inputText.deleteCharAt(inputText.length() - 1);
                    if (inputText.length() == 0) {
                        inputCount = 0;
                    } else {
                        inputCount = inputText.length();
                    }
                    notifyInput();
                    invalidate();
                    handled = true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter reports the current text again and closes the keyboard.
                    notifyInput();
                    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                    handled = true;
                }
            }
            return handled;
        }
    }


    class PasswordInputConnection extends BaseInputConnection {


        public PasswordInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // backspace arrives as deleteSurroundingText(1, 0); turn it into DEL key events
            if (beforeLength == 1 && afterLength == 0) {
                // Returns true only if both events were sent; the && skips the up event when
                // sending the down event fails.
                return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }


    public void clear() {
        // Empties the digits and resets inputCount without calling the callback.
        inputText.delete(0, inputText.length());
        inputCount = 0;
        invalidate();
    }

    private void startCursorAnimation() {
        cursorAnimator = ValueAnimator.ofFloat(0f, 1f);
        cursorAnimator.setDuration(1000);
        cursorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE the fraction runs 0→1→0 each second, posting a redraw every frame. It is
        // cancelled when the view leaves its window and restarted when it comes back.
        cursorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cursorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                cursorFraction = animation.getAnimatedFraction();
                postInvalidate();
            }
        });
        cursorAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted prevents a second start while the animator started during construction is
        // still running.
        if (cursorAnimator != null && !cursorAnimator.isStarted()) {
            cursorAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (cursorAnimator != null) {
            cursorAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void notifyInput() {
        // Sends the whole current string, not just the change; with no callback set, edits are
        // silent.
        if (inputCallback != null) {
            inputCallback.onTextChanged(inputText.toString());
        }
    }


}
