/*
 * Shows a full-screen reward dialog with a title, an amount and a success image that plays its
 * frame animation once. The builder fills the texts only when they are non-empty, starts the
 * animation at construction, and stops it when the dialog is dismissed. The dialog cannot be
 * cancelled by back or by an outside touch, so the confirm button, which notifies the listener and
 * then cancels, is the only way out. RedPacketDialog only shows the Dialog the builder made.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.callback.CallServiceListener;

public class RedPacketDialog {

  private final RedPacketDialogBuilder builder;

  public RedPacketDialog(RedPacketDialogBuilder builder) {
    this.builder = builder;
  }

  public void show() {
    builder.dialog.show();
  }

  public static class RedPacketDialogBuilder {
    private final Dialog dialog;

    public RedPacketDialogBuilder(Context context, String title, String amount, final CallServiceListener listener) {
      dialog = new Dialog(context, R.style.shake_dialog);
      View view = View.inflate(context, R.layout.dialog_red_packet, null);
      RelativeLayout layoutRoot = view.findViewById(R.id.layout_root);
      ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
      params.height = getScreenHeight(context);
      params.width = getScreenWidth(context);
      final ImageView imgSuccess = view.findViewById(R.id.img_success);
      TextView tvCount = view.findViewById(R.id.tv_count);
      TextView tvTitle = view.findViewById(R.id.tv_title);
      TextView textCoinTag = view.findViewById(R.id.text_coin);
      TextView textPlus = view.findViewById(R.id.text_plus);

      // TextUtils.isEmpty treats null and "" alike; either keeps the text set in the layout.
      if (!TextUtils.isEmpty(title)){
        tvTitle.setText(title);
      }
      if (!TextUtils.isEmpty(amount)) {
        tvCount.setText(amount);
      }
      Button button = view.findViewById(R.id.btn_confirm);
      // Needs img_success's drawable to be an AnimationDrawable, or this cast throws.
      final AnimationDrawable animDraw = (AnimationDrawable) imgSuccess.getDrawable();
      // One-shot plays the frames a single time and then holds the last frame.
      animDraw.setOneShot(true);
      animDraw.start();
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener runs before cancel(), while the dialog is still showing; a null listener
          // is skipped.
          if (listener != null) {
            listener.onConfirm();
          }
          dialog.cancel();
        }
      });
      // Fires on every dismissal, including cancel() from the confirm button, so the animation is
      // stopped on each way out.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          animDraw.stop();
        }
      });

      dialog.setCancelable(false);
      dialog.setContentView(view);
    }

    public RedPacketDialog build() {
      return new RedPacketDialog(this);
    }

    /**
     * Width and height come from the default display's metrics, and the root view fills them.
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
  }
}
