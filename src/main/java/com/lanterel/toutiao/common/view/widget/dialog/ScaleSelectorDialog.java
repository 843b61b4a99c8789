/*
 * Builds a bottom sheet holding a ScaleSelectorView and a cancel text. create() hands the
 * selection listener stored by setOnSelectChangeListener to the view, so that listener must be set
 * before create() to take effect. The Builder itself serves as the cancel text's click listener
 * and dismisses the last dialog it created. The window sits at the bottom at full width and
 * content height, uses AnimBottom, and ignores outside touches.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.newsdetail.view.widget.ScaleSelectorView;

public class ScaleSelectorDialog extends Dialog{

    public static final String REWARD_TYPE_NEWS = "1";

    public static final String REWARD_TYPE_VIDEO = "2";

    public ScaleSelectorDialog(Context context, int theme) {
        super(context, theme);
    }
    public ScaleSelectorDialog(Context context) {
        super(context);
    }

    public static class Builder implements View.OnClickListener{
        private Context context;

        View.OnClickListener listener;

        private TextView tv_cancel;
        private ScaleSelectorView mFontSetView;


        private View layout;

        public Builder(Context context) {
            this.context = context;
        }

        private ScaleSelectorView.OnSelectChangeListener mOnSelectChangeListener;

        /**
         * Returns the Builder for chaining. A null value is passed straight to the view in
         * create().
         */
        public Builder setOnSelectChangeListener(ScaleSelectorView.OnSelectChangeListener onSelectChangeListener){
            this.mOnSelectChangeListener = onSelectChangeListener;
            return this;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        ScaleSelectorDialog dialog;
        public ScaleSelectorDialog create(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // instantiate the dialog with the custom Theme
             dialog = new ScaleSelectorDialog(context, R.style.WeslyDialog);
             layout = inflater.inflate(R.layout.layout_set, null);

            mFontSetView = (ScaleSelectorView) layout.findViewById(R.id.selceView);
            tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

            // Cancel runs the Builder's onClick, which closes the dialog field assigned just
            // above.
            tv_cancel.setOnClickListener(this);


            // Selection changes go straight to the caller's listener; this dialog neither stores
            // nor applies the chosen value.
            mFontSetView.setOnSelectChangeListener(mOnSelectChangeListener);


            dialog.setContentView(layout);
            //使得点击对话框外部不消失对话框

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // 设置显示动画
            window.setWindowAnimations(R.style.AnimBottom);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);

            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        /**
         * Only the cancel text is registered, so every call comes from cancel. It closes the
         * latest dialog only if it is showing.
         */
        @Override
        public void onClick(View view) {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

}
