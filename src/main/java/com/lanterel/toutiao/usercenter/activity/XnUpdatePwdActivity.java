/*
 * Lets a signed-in user change their password by entering the old and new one. The next button
 * stays disabled until the new password has at least 8 characters. On tap, the new password must
 * pass AppUtils.containsLetterAndDigit, or a toast is shown instead of calling
 * UpdatePwdPresenter.updatePassword. A toggle switches the new password between masked and plain
 * text. The forget-password link opens the SMS screen in type 3 and closes this screen.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.usercenter.contract.XnUpdatePwdContract;
import com.lanterel.toutiao.usercenter.presenter.UpdatePwdPresenter;
import com.lanterel.toutiao.usercenter.widget.PasswordMaskTransformationMethod;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ToastUtils;

public class XnUpdatePwdActivity extends BaseActivity implements XnUpdatePwdContract.XnUpdatePwdView {

  @BindView(R.id.edt_old_pwd) EditText mEdtOldPwd;
  @BindView(R.id.tv_forget_pwd) TextView mTvForgetPwd;
  @BindView(R.id.edt_new_pwd) EditText mEdtNewPwd;
  @BindView(R.id.btn_next) Button mBtnNext;
  @BindView(R.id.tv_hideshow) TextView mTvHideshow;

  private Unbinder unbinder;
  private UpdatePwdPresenter presenter;
  /**
   * It starts as true to match the mask transformation that onCreate applies to the new-password
   * field.
   */
  private boolean passwordHidden = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_xn_update_pwd_layout);

    unbinder = ButterKnife.bind(this);

    presenter = new UpdatePwdPresenter(this);

    // Starts disabled; after that, only the watcher on the new-password field changes it. The
    // old-password field is never checked, so it may be empty when submitted.
    mBtnNext.setEnabled(false);

    mEdtNewPwd.setTransformationMethod(new PasswordMaskTransformationMethod());

    addPasswordWatcher();
  }

  private void addPasswordWatcher() {
    mEdtNewPwd.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        // For example, a 7-character new password keeps the button disabled, and an 8-character
        // one enables it.
        if (!TextUtils.isEmpty(s) && s.length() >= 8) {
          mBtnNext.setEnabled(true);
        } else {
          mBtnNext.setEnabled(false);
        }
      }
    });
  }

  @OnClick(R.id.img_back) public void onmImgBackClicked() {
    finish();
  }

  /**
   * Each tap flips passwordHidden. The label reads "隐藏" while the text is shown and "显示" while it
   * is masked.
   */
  @OnClick(R.id.tv_hideshow) public void onMTvHideshowClicked() {
    if (passwordHidden) {
      passwordHidden = false;
      mTvHideshow.setText("隐藏");
      mEdtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      // Changing the transformation moves the cursor, so it is put back at the end.
      mEdtNewPwd.setSelection(mEdtNewPwd.getText().length());
    } else {
      passwordHidden = true;
      mEdtNewPwd.setTransformationMethod(new PasswordMaskTransformationMethod());
      mEdtNewPwd.setSelection(mEdtNewPwd.getText().length());
      mTvHideshow.setText("显示");
    }
  }

  @OnClick(R.id.tv_forget_pwd) public void onMTvForgetPwdClicked() {
    Bundle bundle = new Bundle();
    // SMS_TYPE 3 makes XnSmsActivity show its change-password layout, and isFormSetting true is
    // forwarded to the reset screen. finish removes this screen, so going back from the SMS screen
    // does not return here.
    bundle.putString("phoneNum", AccountUtils.getPhoneNum());
    bundle.putInt("SMS_TYPE", 3);
    bundle.putBoolean("isFormSetting", true);
    openActivity(XnSmsActivity.class, bundle);
    finish();
  }

  @OnClick(R.id.btn_next) public void onMBtnNextClicked() {
    // When the check fails, only a toast is shown: no loading indicator and no request.
    if (!AppUtils.containsLetterAndDigit(mEdtNewPwd.getText().toString())){
      ToastUtils.showToast("设置的密码必须包含数字和字母");
    }else{
      showLoading();
      presenter.updatePassword(mEdtOldPwd.getText().toString(), mEdtNewPwd.getText().toString());
    }

  }

  @Override protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }

  public void finishPage() {
    finish();
  }
}
