/*
 * Shows a tip dialog with a fixed title, a content line built from a format string resource, a
 * confirm text and a close image. The constructor inflates and wires everything at once, so
 * setText and setOnButtonClickListener work any time after construction. A confirm tap is
 * forwarded to the OnButtonClickListener, while the close image only dismisses. Text colours are
 * set once, from AppConfig.isNight, when the dialog is built.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.utils.AppUtils;

@SuppressLint("InflateParams")
public class RedBagTipDialog extends Dialog {
    private Context mContext;
    private LinearLayout mLayoutRoot;
    private TextView mContent;
    private TextView mTitle;
    private ImageView mBottomCancel;
    private TextView mTvForceConfirm;
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Defaults to the WeslyDialog style, which the other dialogs here also use.
     */
    public RedBagTipDialog(Context context) {
        this(context, R.style.WeslyDialog);
    }

    public RedBagTipDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_red_bag, null);
        setContentView(view);
        this.mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        this.mTitle = (TextView) findViewById(R.id.title);
        this.mTitle.setText(AppUtils.getString(R.string.show_invite_friend_input_code_dialog_title1));
        this.mContent = (TextView) findViewById(R.id.content);
        mBottomCancel = (ImageView) findViewById(R.id.iv_bottom_cancel);
        mTvForceConfirm = (TextView) findViewById(R.id.tv_force_confirm);
        // Confirm does not dismiss the dialog itself; closing it after confirm is left to the
        // listener.
        mTvForceConfirm.setOnClickListener(new MyOnClickListener());

        mBottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        updateNightView();
    }

    /**
     * The passed text fills the resource's placeholder, so any string given appears inside that
     * sentence. String.format throws if the resource needs more than one argument.
     */
    public void setText(String text) {
        String content =String.format(AppUtils.getString(R.string.show_invite_friend_input_code_dialog_btn1),text);
        this.mContent.setText(content);
    }

    /**
     * The night flag is read only at construction, so changing modes later does not recolour a
     * dialog that is already built. Both branches set the same two colours.
     */
    private void updateNightView() {
        //更新夜间模式UI
        boolean isNightMode = AppConfig.isNight;

        if (isNightMode) {
            //修改文字颜色
            this.mTitle.setTextColor(Color.parseColor("#ffffff"));

            this.mContent.setTextColor(Color.parseColor("#e4e4e4"));
        } else {
            //修改文字颜色
            this.mTitle.setTextColor(Color.parseColor("#ffffff"));

            this.mContent.setTextColor(Color.parseColor("#e4e4e4"));

        }

        }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }


    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only tv_force_confirm is handled. When no listener is set, the tap does nothing.
            switch (v.getId()) {
                case R.id.tv_force_confirm:
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.confirm();
                    }
                    break;
            }
        }

    }

    public interface OnButtonClickListener {
        void confirm();
    }
}
