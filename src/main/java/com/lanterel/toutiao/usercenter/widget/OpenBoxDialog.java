/*
 * Builds a full-screen "open the box" reward dialog whose views enter through a chain of
 * animations, each stage started from the previous stage's end listener. The builder's constructor
 * inflates the layout, sizes its root to the display, wires the close and next buttons, then
 * starts the title animation, so the sequence is begun by the builder and not by show(). The order
 * is title, then money row, then box, star and button sliding in and bouncing, then ribbon and
 * glow scaling in while the glow spins. Each view is made visible in the start callback of its own
 * stage. OpenBoxDialog only shows or cancels the Dialog that the builder owns.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;

public class OpenBoxDialog {

  /**
   * Holds the builder only to reach its Dialog; every view and animator lives in the builder's
   * constructor closures.
   */
  private final OpenBoxDialogBuilder builder;

  public OpenBoxDialog(OpenBoxDialogBuilder builder) {
    this.builder = builder;
  }

  public void show() {
    builder.dialog.show();
  }

  /**
   * cancel() runs any cancel listener and then dismisses, the same path the close icon takes.
   */
  public void dismiss() {
    builder.dialog.cancel();
  }

  public static class OpenBoxDialogBuilder {
    /**
     * The one Dialog shared by the wrapper's show() and dismiss() and by the close icon's handler.
     */
    private final Dialog dialog;

    public OpenBoxDialogBuilder(Context context, String coinNum, String btnText,
        final OnNextClickListener listener) {
      dialog = new Dialog(context, R.style.shake_dialog);
      View view = View.inflate(context, R.layout.dialog_open_box, null);
      RelativeLayout layoutRoot = view.findViewById(R.id.layout_root);
      ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
      // The root is stretched to the default display's full pixel size, so the dialog style's own
      // sizing does not limit it.
      params.width = getScreenWidth(context);
      params.height = getScreenHeight(context);
      View holder = view.findViewById(R.id.view_placeholder);
      final ImageView imgFlicker = view.findViewById(R.id.img_flicker);
      final ImageView imgBox = view.findViewById(R.id.img_box);
      final TextView tvTitle = view.findViewById(R.id.tv_title);
      TextView tvMoney = view.findViewById(R.id.tv_money);
      tvMoney.setText(coinNum);
      final LinearLayout layoutMoney = view.findViewById(R.id.layout_money);
      final ImageView imgCaidai = view.findViewById(R.id.img_caidai);
      final ImageView imgStar = view.findViewById(R.id.img_star);
      final Button button = view.findViewById(R.id.btn_next);
      button.setText(btnText);
      final ImageView imgClose = view.findViewById(R.id.img_close);


      // Touches outside do nothing, but back is still allowed to cancel, since setCancelable is
      // left unchanged.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setContentView(view);
      imgClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.cancel();
        }
      });
      // The next button does not close the dialog; closing is left to the listener or the close
      // icon, and a null listener makes the button inert.
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onNextClick();
          }
        }
      });

      Animation titleAnim = AnimationUtils.loadAnimation(context, R.anim.anim_title);
      // A second instance of the same resource is needed because one Animation holds only one
      // listener, and titleAnim and moneyAnim each chain a different next step.
      Animation moneyAnim = AnimationUtils.loadAnimation(context, R.anim.anim_title);

      // Translations are in pixels. Each bounce starts from the value its slide-in stops at: top
      // views travel -100 to 20 and then 20, 0, -20, 0, so they settle at 0 with no jump.
      PropertyValuesHolder moveInTop = PropertyValuesHolder.ofFloat("translationY", -100, 20);
      PropertyValuesHolder moveInBottom = PropertyValuesHolder.ofFloat("translationY", 100, -20);
      PropertyValuesHolder bounceUp = PropertyValuesHolder
          .ofFloat("translationY", 20, 0, -20, 0);
      PropertyValuesHolder bounceDown = PropertyValuesHolder
          .ofFloat("translationY", -20, 0, 20, 0);
      PropertyValuesHolder scaleInY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
      PropertyValuesHolder scaleInX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
      PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0, 1);
      // Box and star share the same holders, so they drop in together over 300 ms.
      ObjectAnimator boxAnimator = ObjectAnimator.ofPropertyValuesHolder(imgBox, moveInTop, fadeIn)
          .setDuration(300);
      ObjectAnimator imgStarAni = ObjectAnimator
          .ofPropertyValuesHolder(imgStar, moveInTop, fadeIn)
          .setDuration(300);
      final ObjectAnimator btnAnimator = ObjectAnimator
          .ofPropertyValuesHolder(button, moveInBottom, fadeIn).setDuration(400);
      // Timing from the end of the money animation: box and star slide for 0–300 ms and bounce for
      // 300–500 ms; the button slides in for 200–600 ms and bounces for 600–800 ms.
      btnAnimator.setStartDelay(200);
      final ObjectAnimator boxDropAnimator = ObjectAnimator
          .ofPropertyValuesHolder(imgBox, bounceUp).setDuration(200);
      final ObjectAnimator starDropAnimator = ObjectAnimator
          .ofPropertyValuesHolder(imgStar, bounceUp).setDuration(200);
      final ObjectAnimator btnDropAnimator = ObjectAnimator
          .ofPropertyValuesHolder(button, bounceDown).setDuration(200);

      final ObjectAnimator caidaiAnimator = ObjectAnimator
          .ofPropertyValuesHolder(imgCaidai, scaleInX, scaleInY, fadeIn)
          .setDuration(400);
      final ObjectAnimator flickerAnimator = ObjectAnimator
          .ofPropertyValuesHolder(imgFlicker, scaleInX, scaleInY, fadeIn)
          .setDuration(400);

      // Pivots at the centre of the glow image (0.5, 0.5 of its own size). With a linear
      // interpolator and 3600 ms per turn it rotates at a steady 100 degrees per second.
      final RotateAnimation rotate = new RotateAnimation(0, 360,
          RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      rotate.setFillAfter(true);
      rotate.setDuration(3600);
      rotate.setInterpolator(new LinearInterpolator());
      // The glow spins for as long as the view is shown.
      rotate.setRepeatCount(Animation.INFINITE);
      rotate.setRepeatMode(Animation.RESTART);

      // Chain: title -> money row -> box, star and button -> ribbon and rotating glow
      flickerAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          // The glow runs a property animator (scale and alpha) and a view Animation (rotation) at
          // the same time, and the two combine on screen.
          imgFlicker.setVisibility(View.VISIBLE);
          imgFlicker.startAnimation(rotate);
        }
      });
      caidaiAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          imgCaidai.setVisibility(View.VISIBLE);
        }
      });
      // Only the box bounce triggers the next stage. The star bounce has the same 200 ms length
      // and starts just after it, so both finish together.
      boxDropAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          caidaiAnimator.start();
          flickerAnimator.start();
        }
      });

      // The button bounce is chained here rather than from the box, because the button's extra 200
      // ms delay makes it end later.
      btnAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          btnDropAnimator.start();
        }

        @Override
        public void onAnimationStart(Animator animation) {
          button.setVisibility(View.VISIBLE);
        }
      });
      boxAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          imgBox.setVisibility(View.VISIBLE);
          imgStar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          starDropAnimator.start();
          boxDropAnimator.start();
        }
      });

      // Starts all three slide-ins at once, so their relative timing comes only from their
      // durations and the button's start delay.
      moneyAnim.setAnimationListener(new AnimationListenerAdapter() {
        @Override
        public void onAnimationStart(Animation animation) {
          layoutMoney.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          imgStarAni.start();
          boxAnimator.start();
          btnAnimator.start();
        }
      });
      titleAnim.setAnimationListener(new AnimationListenerAdapter() {
        @Override
        public void onAnimationStart(Animation animation) {
          tvTitle.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          layoutMoney.startAnimation(moneyAnim);
        }
      });
      // Starts the whole chain; everything after this runs from listeners.
      tvTitle.startAnimation(titleAnim);
    }

    public OpenBoxDialog build() {
      return new OpenBoxDialog(this);
    }

    /**
     * Reads width from the default display's metrics; getScreenHeight below does the same for
     * height.
     */
    private int getScreenWidth(Context ctx) {
      DisplayMetrics outMetrics = new DisplayMetrics();
      WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      display.getMetrics(outMetrics);
      return outMetrics.widthPixels;
    }

    private int getScreenHeight(Context ctx) {
      DisplayMetrics outMetrics = new DisplayMetrics();
      WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      display.getMetrics(outMetrics);
      return outMetrics.heightPixels;
    }

    /**
     * Called on each tap of the next button; the dialog stays open.
     */
    interface OnNextClickListener {

      void onNextClick();
    }

    /**
     * This empty adapter lets each anonymous listener override only the callbacks it uses.
     */
    class AnimationListenerAdapter implements Animation.AnimationListener {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    }
  }
}
