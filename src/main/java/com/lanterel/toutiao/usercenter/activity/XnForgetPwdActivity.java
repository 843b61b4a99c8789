/*
 * Lets the user set a new login password. It reads the phone number and SMS code from the starting
 * Intent and keeps the next button disabled until both password fields hold at least eight
 * characters. On a tap it checks that the two entries match and contain letters and digits, then
 * asks ForgetPwdPresenter to reset the password. onResetSuccess opens the account login screen
 * with the phone number unless the screen was opened from settings, and finishes in every case.
 * Views are bound in onCreate and unbound in onDestroy.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.usercenter.contract.XnForgetPwdContract;
import com.lanterel.toutiao.usercenter.presenter.ForgetPwdPresenter;
import com.lanterel.toutiao.usercenter.widget.FloatOnKeyboardLayout;
import com.lanterel.toutiao.usercenter.widget.PasswordMaskTransformationMethod;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ToastUtils;

/**
 * 忘记密码，重置密码
 *
 */

public class XnForgetPwdActivity extends BaseActivity  implements XnForgetPwdContract.XnForgetPwdView{
    /**
     * Returned by ButterKnife.bind in onCreate and released once in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Read from the extra isFormSetting; when true, onResetSuccess only closes this screen instead
     * of opening the login screen.
     */
    private boolean fromSetting;
    private ForgetPwdPresenter presenter;

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_title_bar)
    RelativeLayout mLayoutTitleBar;
    @BindView(R.id.tv_hideshow)
    TextView mTvHideshow;
    @BindView(R.id.edt_pwd1)
    EditText mEdtPwd1;
    @BindView(R.id.edt_pwd2)
    EditText mEdtPwd2;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.layout_float_on_keyboard)
    FloatOnKeyboardLayout mLayoutFloatOnKeyboard;
    /**
     * Starts true because initViews masks both fields; the show/hide toggle flips it and switches
     * both fields to the other mode.
     */
    private boolean passwordHidden = true;
    /**
     * Both stay null when the Intent has no extras, and they are passed to resetPassword as they
     * are.
     */
    private String phoneNumber;
    private String smsCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xn_reset_pwd_layout);
        // Binding must follow setContentView, since views are looked up in the inflated layout,
        // and must come before initViews and the watchers, which use the bound fields.
        unbinder = ButterKnife.bind(this);
        presenter = new ForgetPwdPresenter(this);
        initViews();
        addPasswordWatchers();
    }

    private void addPasswordWatchers() {
        // Each watcher tests its own field and the other field, so the button reflects both
        // lengths whichever field changed; with 8 characters in the first field and 7 in the
        // second, it stays disabled until the second reaches 8.
        mEdtPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable) && editable.length() >= 8
                        && mEdtPwd2.getText().length() >= 8) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        });

        mEdtPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable) && editable.length() >= 8
                        && mEdtPwd1.getText().length() >= 8) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        });
    }

    private void initViews() {
        mTvTitle.setText("修改登录密码");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNum");
            smsCode = bundle.getString("smsCode");
            fromSetting = bundle.getBoolean("isFormSetting", false);
        }
        // Disabled up front because the watchers run only after text changes, so the form starts
        // unusable until both lengths qualify.
        mBtnNext.setEnabled(false);
        mEdtPwd1.setTransformationMethod(new PasswordMaskTransformationMethod());
        mEdtPwd2.setTransformationMethod(new PasswordMaskTransformationMethod());
    }

    @OnClick(R.id.img_back)
    public void onMImgBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_hideshow)
    public void onMTvHideshowClicked() {
        if (passwordHidden) {//显示为明文
            passwordHidden = false;
            mTvHideshow.setText("隐藏");
            mEdtPwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Places the caret at the trimmed text length after the transformation changes; with
            // no leading or trailing spaces, that is the end of the text.
            mEdtPwd1.setSelection(mEdtPwd1.getText().toString().trim().length());

            mEdtPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEdtPwd2.setSelection(mEdtPwd2.getText().toString().trim().length());
        } else {
            // Masks both fields again with new PasswordMaskTransformationMethod instances, moves
            // each caret the same way, and restores the label.
            passwordHidden = true;
            mEdtPwd1.setTransformationMethod(new PasswordMaskTransformationMethod());
            mEdtPwd1.setSelection(mEdtPwd1.getText().toString().trim().length());

            mEdtPwd2.setTransformationMethod(new PasswordMaskTransformationMethod());
            mEdtPwd2.setSelection(mEdtPwd2.getText().toString().trim().length());
            mTvHideshow.setText("显示");
        }
    }

    @OnClick(R.id.btn_next)
    public void onMBtnNextClicked() {
        // The match check comes first, so by the content check the two fields are equal and
        // testing mEdtPwd2 covers both. The eight-character rule is not rechecked here because the
        // button is enabled only when both fields meet it.
        if (!mEdtPwd1.getText().toString().equals(mEdtPwd2.getText().toString())) {
            showToast("两次输入的密码不一致");
        } else if (!AppUtils.containsLetterAndDigit(mEdtPwd2.getText().toString())) {
            ToastUtils.show("设置的密码必须包含数字和字母");
        } else {
            // The loading dialog is shown before the reset request is sent.
            showLoadingDialog();
            presenter.resetPassword(phoneNumber, smsCode, mEdtPwd2.getText().toString());

        }
    }

    /**
     * Passes the phone number and type 1 to XnAccountLoginActivity only in the non-settings flow;
     * finish runs in both cases.
     */
    public void onResetSuccess() {
        if (!fromSetting) {
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", phoneNumber);
            bundle.putInt("type", 1);
            openActivity(XnAccountLoginActivity.class, bundle);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the bound fields and click listeners before the base class is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }
}
