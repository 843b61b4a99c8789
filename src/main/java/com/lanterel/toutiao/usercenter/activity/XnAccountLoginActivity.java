/*
 * Drives a password screen for two flows chosen by the "type" extra: type 1 logs in with an
 * existing password, and any other value sets a new password through the presenter's register
 * call. handleIntent applies the extras and resets the form, both at creation and when a new
 * intent reaches the running activity. A text watcher enables Next only at eight or more
 * characters, and Next passes the phone number and password to the presenter. Other taps toggle
 * masking, switch to SMS login, open the agreement page, or open a help dialog chain that ends in
 * a permission-checked phone call.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.callback.CallServiceListener;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.usercenter.bean.MessageEvent;
import com.lanterel.toutiao.usercenter.contract.XnAccountLoginContract;
import com.lanterel.toutiao.usercenter.presenter.XnAccountLoginPresenter;
import com.lanterel.toutiao.usercenter.widget.CallServiceDialog;
import com.lanterel.toutiao.usercenter.widget.ForgetPwdDialog;
import com.lanterel.toutiao.usercenter.widget.PasswordMaskTransformationMethod;
import com.lanterel.toutiao.utils.ToastUtils;
import com.lanterel.toutiao.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class XnAccountLoginActivity extends BaseActivity implements XnAccountLoginContract.XnAccountLoginView {

    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_hint_text)
    TextView mTvHintText;
    @BindView(R.id.text_pwd_rule)
    TextView mTextPwdRule;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    @BindView(R.id.tv_hideshow)
    TextView mTvHideshow;
    @BindView(R.id.text_use)
    TextView mTextUse;
    @BindView(R.id.tv_sms_login)
    TextView mTvSmsLogin;
    @BindView(R.id.layout_forget_password)
    RelativeLayout mLayoutForgetPassword;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.layout_agreement)
    LinearLayout mLayoutAgreement;
    @BindView(R.id.tv_has_difficulty)
    TextView mTvHasDifficulty;

    private Unbinder unbinder;

    private XnAccountLoginPresenter presenter;

    private ForgetPwdDialog servicePhoneDialog;

    private CallServiceDialog callServiceDialog;

    /**
     * Defaults to 1, the account-login flow, when no extras arrive.
     */
    private int loginType = 1;
    private String phoneNum;
    /**
     * True means the password is currently masked and the toggle label offers to show it. The
     * initial value matches the mask set in handleIntent.
     */
    private boolean pwdVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xn_login_inputpwd);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. handleIntent must follow the binding because it writes to the bound fields.
        unbinder = ButterKnife.bind(this);
        presenter = new XnAccountLoginPresenter(this);
        handleIntent(getIntent());
        // The watcher is added after handleIntent, so the first clearing of the field does not
        // trigger it. For that reason handleIntent disables Next itself.
        watchPassword();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Missing keys give type 1 and a null phone number. When the intent has no extras at
            // all, the previous type and number are kept, for example on a later onNewIntent.
            loginType = bundle.getInt("type", 1);
            phoneNum = bundle.getString("phoneNum");
        }
        //type = 1  account login
        if (loginType == 1) {
            mTvHintText.setText("请输入登录密码");
            mTextPwdRule.setVisibility(View.GONE);
            mLayoutAgreement.setVisibility(View.GONE);
            mLayoutForgetPassword.setVisibility(View.VISIBLE);
        } else {
            mTvHintText.setText("设置密码");
            mTextPwdRule.setVisibility(View.VISIBLE);
            mLayoutAgreement.setVisibility(View.VISIBLE);
            mLayoutForgetPassword.setVisibility(View.GONE);
        }
        // The form is reset on every intent: Next is disabled, the field is cleared, the text is
        // masked, and the toggle state is restored to match.
        mBtnNext.setEnabled(false);
        mEdtPwd.setText("");
        mEdtPwd.setTransformationMethod(new PasswordMaskTransformationMethod());
        pwdVisible = true;
        mTvHideshow.setText("显示");
    }

    private void watchPassword() {
        mEdtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The only check here is length. For example, seven characters keep Next disabled
                // and an eighth enables it; content rules apply later in onMBtnNextClicked.
                if (!TextUtils.isEmpty(editable) && (editable.length() >= 8)) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onMImgBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_hideshow)
    public void onMTvHideshowClicked() {
        // When the text is masked, this branch reveals it and changes the label to offer hiding it
        // again.
        if (pwdVisible) {
            pwdVisible = false;
            mTvHideshow.setText("隐藏");
            mEdtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation method moves the caret, so it is put back at the end.
            mEdtPwd.setSelection(mEdtPwd.getText().length());
        } else {
            pwdVisible = true;
            mEdtPwd.setTransformationMethod(new PasswordMaskTransformationMethod());
            mEdtPwd.setSelection(mEdtPwd.getText().length());
            mTvHideshow.setText("显示");
        }
    }

    @OnClick(R.id.tv_has_difficulty)
    public void onMTvHasDifficultyClicked() {
        // The fields are kept so onDestroy can cancel the dialogs. The first action opens the SMS
        // screen with SMS_TYPE 3. The second opens a confirmation that leads to the call.
        servicePhoneDialog = new ForgetPwdDialog.Builder(this,
                new CallServiceListener() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("SMS_TYPE", 3);
                        bundle.putString("phoneNum", phoneNum);
                        openActivity(XnSmsActivity.class, bundle);
                    }
                },
                new CallServiceListener() {
                    @Override
                    public void onConfirm() {
                        // The confirmation dialog is kept in a field so onDestroy can cancel it.
                        // Its confirm action goes through the permission check rather than calling
                        // directly.
                        callServiceDialog = new CallServiceDialog.CallServiceDialogBuilder(context,
                                new CallServiceListener() {
                                    @Override
                                    public void onConfirm() {
                                        //先检测权限
                                        requestCallPermission();
                                    }
                                })
                                .create();
                        callServiceDialog.show();
                    }
                })
                .build();
        servicePhoneDialog.show();
    }

    /**
     * Request code that onRequestPermissionsResult matches to resume the service call once
     * CALL_PHONE is granted.
     */
    private final int callPermissionRequestCode = 90001;

    private void requestCallPermission() {
        // Below Android 6.0, permissions are granted at install, so the call starts without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //申请拨打电话权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE}, callPermissionRequestCode);
            } else {
                //直接执行操作
                callServicePhone();
            }
        } else {
            callServicePhone();
        }
    }

    private void callServicePhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL starts the call without a dialer step and needs CALL_PHONE, which is why
        // requestCallPermission runs first. The number comes from the service_phone string
        // resource.
        intent.setData(Uri.parse("tel:" + getString(R.string.service_phone)));
        startActivity(intent);
    }

    @OnClick(R.id.tv_sms_login)
    public void onMTvSmsLoginClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("SMS_TYPE", 1);
        bundle.putString("phoneNum", phoneNum);
        openActivity(XnSmsActivity.class, bundle);
        // This screen is finished so Back from the SMS screen does not return to it.
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onMBtnNextClicked() {
        if (loginType == 1) {
            showLoading();
            // Login sends the password as typed; only the eight-character minimum enforced by the
            // watcher applies.
            presenter.login(phoneNum, mEdtPwd.getText().toString());
        } else {
            //type = 2  set pwd
            if (!AppUtils.containsLetterAndDigit(mEdtPwd.getText().toString())) {
                ToastUtils.showToast("设置的密码必须包含数字和字母");
                return;
            }
            showLoading();
            presenter.register(phoneNum, mEdtPwd.getText().toString());
        }
    }

    @OnClick(R.id.tv_agreement)
    public void onMTvAgreementClicked() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // These extras give WebViewActivity the page title, the page address and a flag to add
        // parameters to it.
        intent.putExtra("title", "用户协议");
        intent.putExtra("isAddParam", true);
        intent.putExtra("url", "http://h5.newsapp.example/UserAgreement");
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case callPermissionRequestCode:
                // If the user denies the permission, or the request is cancelled and grantResults
                // is empty, nothing happens and no call is placed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callServicePhone();
                }
                break;
            default:
                break;
        }
    }

    public void finishLogin() {
        // The event carries the SMS activity's class name and this class's name before this screen
        // closes itself.
        EventBus.getDefault().post(new MessageEvent(
                XnSmsActivity.class.getName(),
                XnAccountLoginActivity.class.getName()));
        finish();
    }

    /**
     * The views are unbound and the dialogs are cancelled before super.onDestroy, so no dialog
     * window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        unbinder.unbind();
        // Each dialog field stays null until its dialog is first opened, so these checks cover
        // screens where the help flow was never used.
        if (servicePhoneDialog != null) {
            servicePhoneDialog.cancel();
        }
        if (callServiceDialog != null) {
            callServiceDialog.cancel();
        }
        super.onDestroy();
    }
}
