/*
 * Shows the newer invite screen and displays the account's invite code after binding views. One
 * click handler dispatches by view id: it goes back, copies the code to the clipboard, or opens a
 * bottom share dialog. The dialog offers five targets, and each one dismisses the dialog before
 * sharing the same title, text and URL held in instance fields. Four targets go through
 * ShareHelper and one opens the SMS composer. Bindings made in onCreate are released in onDestroy.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.share.presentation.helper.ShareHelper;
import com.lanterel.toutiao.business.share.data.model.ShareParams;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.DataParamUtils;

public class InviteNewActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_share)
    TextView tv_share;

    String shareTitle = "悄悄告诉您，我边看热点还能边赚钱！";
    String shareText = "我送您2-10元红包，还能秒提现哦！头条赚客，一个阅读发工资的神奇平台。";
    /**
     * DataParamUtils.getShareData() is read once when the activity object is constructed, so later
     * changes to that data do not reach a screen that is already open.
     */
    String shareUrl = "http://h5.newsapp.example/HeadLineShare?xn_data=" + DataParamUtils.getShareData() + "";

    @BindView(R.id.iv_copy)
    ImageView ivCopy;


    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_new);
        // Binding must follow setContentView because it looks up views in the inflated layout;
        // tvInviteCode is only usable after it.
        unbinder = ButterKnife.bind(this);

        tvInviteCode.setText(AccountUtils.getInviteCode());
    }


    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }


    @OnClick({R.id.img_back, R.id.iv_copy, R.id.tv_share})
    public void onViewClicked(View view) {
        // The binder routes all three clicks here, so the id picks the action; an id not listed
        // matches no case and nothing happens.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_copy:
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", AccountUtils.getInviteCode());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The toast is shown right after setPrimaryClip returns, with no check on the
                // clipboard contents.
                showToast("复制成功");
                break;
            case R.id.tv_share:
                showShareDialog(this);
                break;
        }
    }

    /**
     * A fresh Dialog and view tree are built on every call, so each tap on the share button
     * creates a new dialog instance with its own listeners.
     */
    public void showShareDialog(Context activity) {
        final Dialog dialog = new Dialog(activity, R.style.redpackage);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent, so the sheet's width and height come from the window
        // attributes set below rather than from the layout root.
        View v = inflater.inflate(R.layout.popup_window_share, null);
        LinearLayout ivShareWeixinpengyou = v.findViewById(R.id.iv_share_weixinpengyou);
        LinearLayout ivShareQq = v.findViewById(R.id.iv_share_qq);
        LinearLayout ivShareMsg = v.findViewById(R.id.iv_share_msg);
        LinearLayout ivShareCircle = v.findViewById(R.id.iv_share_circle);
        LinearLayout ivQZoneCircle = v.findViewById(R.id.iv_share_qzone);

        ivShareWeixinpengyou.setOnClickListener(clicked -> {
                // Each handler dismisses the sheet first, so it is already gone when the chosen
                // share flow takes over the screen.
                dialog.dismiss();
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle(shareTitle);
                shareParams.setUrl(shareUrl);
                shareParams.setText(shareText);
                shareParams.setSubTitle(shareTitle);
                // 微信好友：0
                new ShareHelper(InviteNewActivity.this, shareParams).shareToWechat(0);
            }
        );
        ivShareQq.setOnClickListener(clicked -> {

                dialog.dismiss();

                ShareParams shareParams = new ShareParams();
                shareParams.setTitle(shareTitle);
                shareParams.setUrl(shareUrl);
                shareParams.setText(shareText);
                shareParams.setSubTitle(shareTitle);
                new ShareHelper(InviteNewActivity.this, shareParams).shareToQq();

            }
        );
        ivShareMsg.setOnClickListener(clicked -> {

                dialog.dismiss();
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                // The SMS body is the share text, then the share URL on its own line followed by a
                // full stop.
                sendIntent.putExtra("sms_body", shareText + "\n" + shareUrl + "。");
                startActivity(sendIntent);

            }
        );
        ivShareCircle.setOnClickListener(clicked -> {

                dialog.dismiss();
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle(shareTitle);
                shareParams.setUrl(shareUrl);
                shareParams.setText(shareText);
                shareParams.setSubTitle(shareTitle);
                // 朋友圈：1
                new ShareHelper(InviteNewActivity.this, shareParams).shareToWechat(1);

            }
        );
        ivQZoneCircle.setOnClickListener(clicked -> {

                dialog.dismiss();

                ShareParams shareParams = new ShareParams();
                shareParams.setTitle(shareTitle);
                shareParams.setUrl(shareUrl);
                shareParams.setText(shareText);
                shareParams.setSubTitle(shareTitle);
                new ShareHelper(InviteNewActivity.this, shareParams).shareToQzone();

            }
        );


        // Bottom gravity, zero decor padding and MATCH_PARENT width with WRAP_CONTENT height make
        // the dialog a full-width sheet along the bottom edge, only as tall as its content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.RedPackage);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // The inflated view, with its listeners already attached, becomes the dialog content just
        // before the dialog is shown.
        dialog.setContentView(v);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }
}
