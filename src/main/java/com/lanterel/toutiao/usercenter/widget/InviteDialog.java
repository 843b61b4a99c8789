/*
 * Builds a full-screen invite-code dialog that works in two phases. First the user types a code
 * and taps the bobbing open button. A non-empty code goes to InviteListener.onCodeSubmit and an
 * empty one shows a toast, but only when a listener was given. The caller then calls showResult
 * with the money text, which starts entryAnimator. InviteRevealListener reacts to that animator's
 * start and end by hiding the entry views and running the prepared reveal animators, and
 * ShowConfirmListener shows the confirm layout as its animator begins.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.utils.ToastUtils;

/**
 * 邀请码
 */
public class InviteDialog {
    private final Builder builder;

    public InviteDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        builder.dialog.show();
    }

    /**
     * Sets the text before starting entryAnimator, so the amount is already in place when
     * InviteRevealListener reveals moneyLayout at that animator's end.
     */
    public void showResult(String money) {
        builder.moneyText.setText(money);
        builder.entryAnimator.start();
    }

    public static class Builder {
        private final Dialog dialog;
        private final TextView moneyText;
        private final ObjectAnimator entryAnimator;

        public Builder(Context context, final InviteListener listener) {
            dialog = new Dialog(context, R.style.shake_dialog);
            final View root = View.inflate(context, R.layout.dialog_invite, null);

            // Sizes the inner root layout to the full display in pixels by changing its existing
            // LayoutParams before the view is attached.
            View rootView = root.findViewById(R.id.layout_root);
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            params.width = screenWidth(context);
            params.height = screenHeight(context);

            final View bgLayout = root.findViewById(R.id.layout_bg);
            final View openBtn = root.findViewById(R.id.btn_open);
            final View nextBtn = root.findViewById(R.id.btn_next);
            final View editLayout = root.findViewById(R.id.layout_edt);
            final View moneyLayout = root.findViewById(R.id.layout_money);
            final EditText inviteCode = (EditText) root.findViewById(R.id.edt_code);
            final View alreadySaveText = root.findViewById(R.id.text_already_save);
            final ImageView caihuaImage = (ImageView) root.findViewById(R.id.img_caihua);
            final View confirmLayout = root.findViewById(R.id.layout_confirm);
            moneyText = (TextView) root.findViewById(R.id.tv_money);
            final View whiteBottomView = root.findViewById(R.id.view_white_bottom);
            final View whiteTopView = root.findViewById(R.id.layout_white_top);
            View imgClose = root.findViewById(R.id.img_close);

            inviteCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            // Both calls are needed: the first blocks outside touches and the second blocks the
            // back key. That leaves the close image and the next button as the only ways to
            // cancel.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(root);
            // Moves the open button between +10% and -10% of its own height, 500 ms each way,
            // reversing without end until InviteRevealListener cancels and clears it.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, -0.1f);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setDuration(500);
            openBtn.setAnimation(translateAnimation);//设置抖动动画
            translateAnimation.startNow();

            /**
             * 上移消失
             */
            entryAnimator = ObjectAnimator.ofPropertyValuesHolder(editLayout,
                    PropertyValuesHolder.ofFloat("translationY", 0, -300),
                    PropertyValuesHolder.ofFloat("alpha", 1, 0)).setDuration(400);

            /**
             * 红包开
             */
            final ObjectAnimator bgDropAnimator = ObjectAnimator.ofPropertyValuesHolder(bgLayout,
                    PropertyValuesHolder.ofFloat("translationY", 0, 300),
                    PropertyValuesHolder.ofFloat("alpha", 1, 0)).setDuration(400);

            // Drop and rise both target bgLayout. InviteRevealListener starts drop (0 to +300 px,
            // fading out) when entryAnimator begins and rise (-300 to 0, fading in) when it ends.
            // Meanwhile entryAnimator lifts editLayout 300 px and fades it over 400 ms.
            final ObjectAnimator bgRiseAnimator = ObjectAnimator.ofPropertyValuesHolder(bgLayout,
                    PropertyValuesHolder.ofFloat("translationY", -300, 0),
                    PropertyValuesHolder.ofFloat("alpha", 0, 1)).setDuration(400);

            // One AlphaAnimation is shared by both white views, so a single startNow fades them in
            // together: a 300 ms offset, then 600 ms.
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(600);
            alphaAnimation.setStartOffset(300);
            whiteBottomView.setAnimation(alphaAnimation);
            whiteTopView.setAnimation(alphaAnimation);

            /**
             * 显示红包
             */
            final ObjectAnimator moneyAnimator = ObjectAnimator.ofPropertyValuesHolder(moneyLayout,
                    PropertyValuesHolder.ofFloat("scaleX", 3, 1),
                    PropertyValuesHolder.ofFloat("scaleY", 3, 1),
                    PropertyValuesHolder.ofFloat("alpha", 0, 1)).setDuration(800);
            // Start delays set the reveal order once entryAnimator ends: money and confirm at 300
            // ms, the next button at 400 ms, the saved text at 600 ms. With 400 ms durations the
            // saved text ends at 1000 ms, while the 800 ms money zoom from 3x to 1x ends at 1100
            // ms.
            moneyAnimator.setStartDelay(300);

            final ObjectAnimator confirmAnimator = ObjectAnimator.ofPropertyValuesHolder(confirmLayout,
                    PropertyValuesHolder.ofFloat("alpha", 0, 1),
                    PropertyValuesHolder.ofFloat("translationY", 300, 0)).setDuration(400);
            confirmAnimator.setStartDelay(300);

            final ObjectAnimator nextButtonAnimator = ObjectAnimator.ofPropertyValuesHolder(nextBtn,
                    PropertyValuesHolder.ofFloat("alpha", 0, 1),
                    PropertyValuesHolder.ofFloat("translationY", 300, 0)).setDuration(400);
            nextButtonAnimator.setStartDelay(400);

            final ObjectAnimator alreadySaveAnimator = ObjectAnimator.ofPropertyValuesHolder(alreadySaveText,
                    PropertyValuesHolder.ofFloat("alpha", 0, 1),
                    PropertyValuesHolder.ofFloat("translationY", 300, 0)).setDuration(400);
            alreadySaveAnimator.setStartDelay(600);

            // The cast requires img_caihua's drawable to be an AnimationDrawable; one-shot makes
            // start() play the frames once and stop on the last.
            final AnimationDrawable caihuaDrawable = (AnimationDrawable) caihuaImage.getDrawable();
            caihuaDrawable.setOneShot(true);

            /**
             * 红包开启后动画
             */
            entryAnimator.addListener(new InviteRevealListener(this, bgDropAnimator, imgClose, openBtn, editLayout,
                    bgLayout, bgRiseAnimator, alphaAnimation, confirmAnimator, moneyAnimator, nextButtonAnimator,
                    alreadySaveAnimator, caihuaDrawable, caihuaImage, whiteBottomView, whiteTopView, moneyLayout, nextBtn, alreadySaveText));


            // Only the confirm animator has its own listener; InviteRevealListener makes the other
            // revealed views visible directly.
            confirmAnimator.addListener(new ShowConfirmListener(this, confirmLayout));

            openBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the button does nothing, not even the toast. The code
                    // is sent as typed, so whitespace-only text counts as non-empty.
                    if (listener != null) {
                        if (!TextUtils.isEmpty(inviteCode.getText().toString()))
                            listener.onCodeSubmit(inviteCode.getText().toString());
                        else {
                            ToastUtils.show("请输入正确的邀请码");
                        }
                    }
                }
            });

        }

        public InviteDialog build() {
            return new InviteDialog(this);
        }

        /**
         * Reads the default display's metrics through WindowManager once, when the Builder is
         * created, and returns pixels; screenHeight does the same for height.
         */
        private int screenWidth(Context context) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            return dm.widthPixels;
        }

        private int screenHeight(Context context) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            return dm.heightPixels;
        }


        /**
         * Empty AnimatorListener base extended by InviteRevealListener and ShowConfirmListener so
         * each overrides only the callbacks it needs. Being an inner class, it needs an enclosing
         * Builder.
         */
        class NoOpAnimatorListener implements Animator.AnimatorListener {
            @Override
            public void onAnimationEnd(Animator animator) {

            }


            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }

    }

    /**
     * Receives the non-empty code from the open button; the dialog shows no result until
     * showResult is called.
     */
    public interface InviteListener {
        void onCodeSubmit(String inviteCode);
    }
}
