/*
 * Entry to phone sign-in. The Next button stays disabled until the field holds exactly 11
 * characters; tapping it asks the presenter whether the number is registered. openSmsPage opens
 * XnSmsActivity with the number and an SMS type, and closePage simply finishes. Three icons start
 * third-party login with ids 3, 4 and 5. The activity listens on EventBus from onCreate to
 * onDestroy and finishes when a MessageEvent names this class.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.usercenter.bean.MessageEvent;
import com.lanterel.toutiao.usercenter.contract.XnCheckRegistContract;
import com.lanterel.toutiao.usercenter.presenter.CheckRegistPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The login and registration entry: the user gives a phone number, then goes on to the SMS step,
 * which logs a known number in and registers a new one. It closes when the login that followed
 * reports success.
 */
public class XnCheckRegistActivity extends BaseActivity implements XnCheckRegistContract.XnCheckRegistView {

    private EditText mEdtPhone;
    private Button mBtnNext;
    private CheckRegistPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xn_check_regist);
        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        presenter = new CheckRegistPresenter(this);

        // Disabled at first because the field starts empty and afterTextChanged runs only on
        // edits.
        mBtnNext.setEnabled(false);
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here: any 11 characters enable Next, while 10 or 12
                // disable it.
                mBtnNext.setEnabled(s.length() == 11);
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Sends the text exactly as typed, with no trimming.
                presenter.checkPhoneRegistered(mEdtPhone.getText().toString());
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pairs of view id and third-party id, read two at a time: QQ gives 3, WeChat 4 and Weibo
        // 5.
        int[] platforms = {R.id.tv_login_qq, 3, R.id.tv_login_wechat, 4, R.id.tv_login_weibo, 5};
        for (int i = 0; i < platforms.length; i += 2) {
            // Copied into a final local so each listener keeps its own id, because the loop
            // variable itself cannot be captured.
            final int thirdId = platforms[i + 1];
            findViewById(platforms[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loginWithThirdParty(thirdId);
                }
            });
        }
        // Matched by the unregister in onDestroy, so the bus keeps no reference to a finished
        // activity.
        EventBus.getDefault().register(this);
    }

    /**
     * A new number gets an SMS code to register (type 2), a known one a code to log in (type 1).
     */
    public void openSmsPage(boolean isNewUser) {
        Bundle bundle = new Bundle();
        // Reads the field again when the page opens, so the number sent is whatever the field
        // holds at that moment.
        bundle.putString("phoneNum", mEdtPhone.getText().toString());
        bundle.putInt("SMS_TYPE", isNewUser ? 2 : 1);
        openActivity(XnSmsActivity.class, bundle);
    }

    public void closePage() {
        finish();
    }

    @Subscribe
    public void onNext(MessageEvent event) {
        // Only events whose type is this class's full name close the page; every other
        // MessageEvent is ignored.
        if (XnCheckRegistActivity.class.getName().equals(event.type)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
