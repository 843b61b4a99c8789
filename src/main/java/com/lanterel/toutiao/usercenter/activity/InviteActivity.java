/*
 * Shows the invite screen: it inflates the layout, binds six views through the generated binder
 * and puts the account's invite code on the copy button. Each bound view triggers one action. Back
 * finishes the activity, and two buttons share fixed parameters through ShareHelper. The message
 * button opens the SMS composer with the invite message, the copy button puts the invite code on
 * the clipboard, and the last button opens WebViewActivity. onDestroy releases the bindings
 * obtained in onCreate.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.share.presentation.helper.ShareHelper;
import com.lanterel.toutiao.business.share.data.model.ShareParams;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.img_back)        ImageView mImgBack;
    @BindView(R.id.tv_wechat)       TextView  mTvWechat;
    @BindView(R.id.tv_qq)           TextView  mTvQq;
    @BindView(R.id.tv_message)      TextView  mTvMessage;
    @BindView(R.id.btn_copy)        Button    mBtnCopy;
    @BindView(R.id.tv_bask)         TextView  mTvBask;
    private Unbinder unbinder;
    private String money;
    /**
     * Built during field initialisation, so the app name resource is read when the activity object
     * is constructed; the SMS handler appends a link line to this text.
     */
    private String inviteMessage = "Hi，小伙伴，分享给你一款好软件，完成注册立得5元，还可享“新人福袋”哦！" + AppUtils.getString(R.string.app_name) + "，看您关注的头条资讯，戳：";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Must run after setContentView, because binding looks views up in the inflated layout,
        // and before any bound field such as mBtnCopy is touched.
        unbinder = ButterKnife.bind(this);
        // Null when the launching intent carries no "money" extra.
        money = getIntent().getStringExtra("money");
        mBtnCopy.setText("点击复制邀请码  " + AccountUtils.getInviteCode());
    }

    @OnClick(R.id.img_back)
    public void onMImgBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_wechat)
    public void onMTvWechatClicked() {

        ShareParams shareParams = new ShareParams();
        shareParams.setTitle("测试");
        shareParams.setUrl("https://www.baidu.com/");
        shareParams.setText("测试分享");
        shareParams.setSubTitle("测试");
        // 微信分享场景：1
        new ShareHelper(this, shareParams).shareToWechat(1);

    }

    @OnClick(R.id.tv_qq)
    public void onMTvQqClicked() {

        ShareParams shareParams = new ShareParams();
        shareParams.setTitle("测试");
        shareParams.setUrl("https://www.baidu.com/");
        shareParams.setText("测试分享");
        shareParams.setSubTitle("测试");
        new ShareHelper(this, shareParams).shareToQq();
    }

    @OnClick(R.id.tv_message)
    public void onMTvMessageClicked() {
        // An smsto: URI with no number leaves the recipient for the user to pick in the messaging
        // app, while the prepared text travels in the sms_body extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", inviteMessage + "\nhttps://www.baidu.com/。");
        startActivity(sendIntent);
    }

    @OnClick(R.id.btn_copy)
    public void onMBtnCopyClicked() {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", AccountUtils.getInviteCode());
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // The clipboard receives only the bare code, while the button label set in onCreate also
        // carries a prompt before it.
        showToast("复制成功");
    }

    @OnClick(R.id.tv_bask)
    public void onMTvBaskClicked() {
        // Extras are read by key on the receiving side; is_share is stored as an int and
        // isAddParam as a boolean, so whatever reads them must use the matching typed getters.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://h5.newsapp.example/SharePage?");
        intent.putExtra("title", "晒收入");
        intent.putExtra("is_share", 1);
        intent.putExtra("isAddParam", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the listeners and view fields while the activity
        // is still intact; the holder throws if unbind is called a second time.
        unbinder.unbind();
        super.onDestroy();
    }
}
