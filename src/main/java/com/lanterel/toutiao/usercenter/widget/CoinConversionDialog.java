/*
 * Shows a dialog for converting coins into change. It displays the user's coin total and the
 * conversion ratio and takes an amount in an edit field. On the next button it checks that amount
 * and hands the raw text to ConversionListener.onConvert. All views, listeners and window
 * placement are set up once in the Builder constructor, and the outer class forwards show() and
 * cancel() to that Dialog. A passing check does not close the dialog; in this code only the close
 * image cancels it.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.usercenter.utils.UserInfoUtils;

/**
 * 转换零钱dialog
 */
public class CoinConversionDialog {
    private final Builder builder;

    public CoinConversionDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        builder.dialog.show();
    }

    public void cancel() {
        builder.dialog.cancel();
    }

    /**
     * Builds and configures the whole Dialog in its constructor. build() only wraps it, so show()
     * and cancel() act on this single Dialog.
     */
    public static class Builder {
        private final Dialog dialog;

        /**
         * conversionRatio is a string: it is shown verbatim in the label and the hint, but parsed
         * with UserInfoUtils.toInt for every check. totalCount is the upper bound for an accepted
         * amount.
         */
        public Builder(final Context context, final int totalCount, final String conversionRatio, final ConversionListener listener) {
            dialog = new Dialog(context, R.style.forget_pwd_dialog);
            final View rootView = View.inflate(context, R.layout.dialog_conversion_coin, null);

            View imgClose = rootView.findViewById(R.id.img_close);
            TextView tvTotalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
            TextView tvConversionRatio = (TextView) rootView.findViewById(R.id.tv_conversion_ratio);
            tvTotalCount.setText(String.valueOf(totalCount));//总数量
            tvConversionRatio.setText("(兑换零钱" + conversionRatio + ":1)");//兑换比例

            final EditText edtNum = (EditText) rootView.findViewById(R.id.edt_num);
            edtNum.setHint("请输入兑换的金币数量，需" + conversionRatio + "倍数");
            edtNum.setHintTextColor(context.getResources().getColor(R.color.color_959595));

            View btnNext = rootView.findViewById(R.id.btn_next);

            dialog.setContentView(rootView);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            edtNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Hides the cursor while the field is empty and shows it once any text is
                    // present.
                    if (TextUtils.isEmpty(s)) {
                        edtNum.setCursorVisible(false);//光标
                    } else {
                        edtNum.setCursorVisible(true);
                    }
                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ratio that parses to 0 turns the whole click into a no-op, which also
                    // keeps the modulo below from dividing by zero.
                    if (UserInfoUtils.toInt(conversionRatio) != 0) {//设置兑换比例：如果对换比例=0，兑换按钮不可以点击
                        // Checks stop at the first failure, in this order: over the total, not a
                        // multiple, zero. With totalCount 500 and ratio "100", 600 fails the first
                        // and 250 fails the second (250 % 100 = 50). 0 passes both and is caught
                        // only by the third, while 300 reaches the listener.
                        if (UserInfoUtils.toInt((edtNum.getText().toString())) > totalCount) {
                            Toast.makeText(context, "兑换数量不能大于您目前的数量", Toast.LENGTH_SHORT).show();
                        } else if (UserInfoUtils.toInt(edtNum.getText().toString()) % UserInfoUtils.toInt(conversionRatio) != 0) {
                            Toast.makeText(context, "兑换的金币数量需是" + conversionRatio + "整数倍", Toast.LENGTH_SHORT).show();
                        } else if (UserInfoUtils.toInt(edtNum.getText().toString()) == 0) {
                            Toast.makeText(context, "兑换数量不能为0", Toast.LENGTH_SHORT).show();
                        } else {
                            // The listener gets the unparsed text, not the validated int, and a
                            // null listener makes a valid entry do nothing.
                            if (listener != null) {
                                listener.onConvert(edtNum.getText().toString());
                            }
                        }
                    }
                }
            });
            // Runs after setContentView. It sizes the window to its content, centers it, and
            // subtracts 65dp in pixels from its y offset.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            attributes.y = attributes.y - dp2px(context, 65);
            dialog.getWindow().setAttributes(attributes);


        }

        public CoinConversionDialog build() {
            return new CoinConversionDialog(this);
        }

        /**
         * 将dp转换为px.
         *
         * @param dp the dp value
         * @return the pixel value
         */
        private int dp2px(Context context, float dp) {
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel, for
            // example 65dp at density 1.5 gives 97.5 + 0.5 = 98 px.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }
    }

    public interface ConversionListener {
        void onConvert(String num);
    }
}
