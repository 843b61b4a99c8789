/*
 * Sends an SMS verification code to a phone number and acts on the entered code in one of three
 * modes taken from the intent extra SMS_TYPE. Type 1 logs in by SMS, type 2 verifies the code and
 * opens account login, and type 3 verifies it and opens the password reset screen with the code.
 * handleIntent resets the input and timer, reads the extras, shows the buttons and title bar for
 * the mode, and requests a code at once. The public methods startCountDown, finishCountDown,
 * navigateAfterVerify and closeAndNotifyRegist are not called in this class; they are left for
 * outside callers such as the SmsPresenter built with this activity.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.usercenter.bean.MessageEvent;
import com.lanterel.toutiao.usercenter.contract.XnSmsContract;
import com.lanterel.toutiao.usercenter.presenter.SmsPresenter;
import com.lanterel.toutiao.usercenter.widget.PasswordInputBox;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class XnSmsActivity extends BaseActivity implements XnSmsContract.XnSmsView {

  @BindView(R.id.img_back) ImageView mImgBack;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.layout_title_bar) RelativeLayout mLayoutTitleBar;
  @BindView(R.id.tv_phone_num) TextView mTvPhoneNum;
  @BindView(R.id.tv_get_code) TextView mTvGetCode;
  @BindView(R.id.edt_verify_code) PasswordInputBox mEdtVerifyCode;
  @BindView(R.id.text_has_account) TextView mTextHasAccount;
  @BindView(R.id.tv_password_login) TextView mTvPasswordLogin;
  @BindView(R.id.layout_has_account) LinearLayout mLayoutHasAccount;
  @BindView(R.id.btn_next) Button mBtnNext;
  @BindView(R.id.btn_sms_next) Button mBtnSmsNext;

  private Unbinder unbinder;
  /**
   * Static, so the value is shared by every instance and survives until an intent with extras
   * overwrites it. navigateAfterVerify forwards it to the reset screen as isFormSetting.
   */
  private static boolean fromSetting;

  /**
   * The 1 applies only when the intent carries no extras at all. If there are extras but no
   * SMS_TYPE key, handleIntent sets 2.
   */
  private int smsType = 1;    // 短信类型 1, 2 或 3 (3 为修改登录密码)
  /**
   * A 60-second resend countdown with one tick per second.
   */
  private final int totalMillis = 60 * 1000;
  private final int intervalMillis = 1000;
  private SmsPresenter smsPresenter;
  private CountDownTimer countDownTimer;
  private String phoneNum;
  private String verifyCode;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_xn_regist_layout);
    // Binding must come before handleIntent, because that method writes to the bound views right
    // away.
    unbinder = ButterKnife.bind(this);
    smsPresenter = new SmsPresenter(this);
    // The first code request is sent here, through handleIntent, without any tap.
    handleIntent(getIntent());

    setupInputBox();

    // Registers for MessageEvent so that onNext can close this screen. onDestroy unregisters it.
    EventBus.getDefault().register(this);
  }

  /**
   * When the activity is reused for a new intent, the same reset-and-resend path runs, so the old
   * code and countdown do not carry over.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    handleIntent(intent);
  }

  private void setupInputBox() {
    mEdtVerifyCode.setInputCallBack(new PasswordInputBox.PasswordInputCallback() {
      @Override public void onTextChanged(String pass) {
        // Exactly four characters enable both next buttons; any other length disables them. For
        // example, "123" disables both and "1234" enables both.
        if (pass.length() == 4) {
          mBtnNext.setEnabled(true);
          mBtnSmsNext.setEnabled(true);
        } else {
          mBtnNext.setEnabled(false);
          mBtnSmsNext.setEnabled(false);
        }
        // Stored on every change, so verifyCode always holds the current text, even when it is
        // shorter than four characters.
        verifyCode = pass;
      }
    });
  }

  private void handleIntent(Intent intent) {
    mEdtVerifyCode.clear();
    // Stops a countdown left from a previous intent. The field is only created in startTimer, so
    // it may still be null here.
    cancelCountDown();
    mBtnSmsNext.setEnabled(false);
    mBtnNext.setEnabled(false);
    // With no extras, the previous smsType and phoneNum are kept. On first launch that means type
    // 1 and a null phone number.
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      smsType = bundle.getInt("SMS_TYPE", 2);
      phoneNum = bundle.getString("phoneNum");
      fromSetting = bundle.getBoolean("isFormSetting", false);
    }

    mTvPhoneNum.setText(phoneNum);

    // Any smsType other than 1 or 2 takes the final branch. That branch shows the title "修改登录密码"
    // and the btn_sms_next button instead of btn_next.
    if (smsType == 2) {
      mBtnNext.setVisibility(View.VISIBLE);
      mLayoutHasAccount.setVisibility(View.GONE);
      mImgBack.setImageResource(R.drawable.back_icon);
      mLayoutTitleBar.setBackgroundColor(getResources().getColor(R.color.color_white));
      mTvTitle.setVisibility(View.GONE);
      mBtnSmsNext.setVisibility(View.GONE);

      smsPresenter.sendSmsCode(phoneNum, 2);
    } else if (smsType == 1) {
      mBtnNext.setVisibility(View.VISIBLE);
      mImgBack.setImageResource(R.drawable.back_icon);
      mLayoutHasAccount.setVisibility(View.VISIBLE);
      mLayoutTitleBar.setBackgroundColor(getResources().getColor(R.color.color_white));
      mTvTitle.setVisibility(View.GONE);
      mBtnSmsNext.setVisibility(View.GONE);

      smsPresenter.sendSmsCode(phoneNum, 1);
    } else {
      mBtnNext.setVisibility(View.GONE);
      mLayoutHasAccount.setVisibility(View.GONE);
      mImgBack.setImageResource(R.drawable.back_white_icon);
      mLayoutTitleBar.setBackgroundResource(R.mipmap.top_title);
      mTvTitle.setText("修改登录密码");
      mTvTitle.setVisibility(View.VISIBLE);
      mBtnSmsNext.setVisibility(View.VISIBLE);

      // This branch always requests type 3, whatever the stored smsType is.
      smsPresenter.sendSmsCode(phoneNum, 3);
    }
  }

  /**
   * The first call creates and starts the timer. Later calls call onTick(totalMillis) by hand, so
   * the label immediately reads "60秒后重新获取", and then restart the same timer from the full 60
   * seconds.
   */
  private void startTimer() {
    if (countDownTimer == null) {
      countDownTimer = new CountDownTimer(totalMillis, intervalMillis) {
        @Override public void onTick(long millisUntilFinished) {
          if (mTvGetCode != null) {
            mTvGetCode.setEnabled(false);
            // Integer division floors the seconds. For example, 59400 ms left shows "59秒后重新获取".
            mTvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
          }
        }

        @Override public void onFinish() {
          // This guard, like the one in onTick, covers a callback arriving after unbind has nulled
          // mTvGetCode.
          if (mTvGetCode != null) {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText("重新获取验证码");
          }
        }
      }.start();
    } else {
      countDownTimer.onTick(totalMillis);
      countDownTimer.start();
    }
  }

  private void cancelCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @OnClick(R.id.img_back) public void onMImgBackClicked() {
    finish();
  }

  @OnClick(R.id.tv_get_code) public void onMTvGetCodeClicked() {
    // A resend uses the current smsType, so it matches the mode of the first request.
    showLoading();
    // call presenter to send sms
    smsPresenter.sendSmsCode(phoneNum, smsType);
  }

  /**
   * btn_next is visible only in types 1 and 2. Type 1 logs in directly with the code; other types
   * verify it first.
   */
  @OnClick(R.id.btn_next) public void onMBtnNextClicked() {
    showLoading();
    // go to next depending on the sms type
    if (smsType == 1) {
      smsPresenter.loginBySms(phoneNum, verifyCode);
    } else {
      smsPresenter.verifySmsCode(phoneNum, verifyCode, smsType);
    }
  }

  /**
   * btn_sms_next is shown only in the type-3 layout, where this check passes.
   */
  @OnClick(R.id.btn_sms_next) public void onMBtnSmsNextClicked() {
    showLoading();
    // go to next depending on the sms type
    if (smsType == 3) {
      smsPresenter.verifySmsCode(phoneNum, verifyCode, smsType);
    }
  }

  public void startCountDown() {
    startTimer();
  }

  /**
   * Stops the timer and calls onFinish by hand to restore the resend label and re-enable it.
   */
  public void finishCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer.onFinish();
    }
  }

  /**
   * Type 2 opens account login with type 2. Type 3 opens the reset screen with the phone number,
   * the entered code and fromSetting. Type 1 does nothing here.
   */
  public void navigateAfterVerify() {
    if (smsType == 2) {
      Bundle bundle = new Bundle();
      bundle.putString("phoneNum", phoneNum);
      bundle.putInt("type", 2);
      openActivity(XnAccountLoginActivity.class, bundle);
    } else if (smsType == 3) {
      Bundle bundle = new Bundle();
      bundle.putString("phoneNum", phoneNum);
      bundle.putString("smsCode", verifyCode);
      bundle.putBoolean("isFormSetting", fromSetting);
      openActivity(XnForgetPwdActivity.class,bundle);
    }
  }

  public void onResetDone(){

  }

  /**
   * The "already have an account" link opens account login with type 1 for the same phone number.
   */
  @OnClick(R.id.layout_has_account) public void onViewClicked() {
    Bundle bundle = new Bundle();
    bundle.putString("phoneNum", phoneNum);
    bundle.putInt("type", 1);
    openActivity(XnAccountLoginActivity.class, bundle);
  }

  /**
   * Acts only in type 1. It posts an event addressed to the check-register screen and then closes
   * this one.
   */
  public void closeAndNotifyRegist() {
    if (smsType == 1) {
      EventBus.getDefault()
          .post(new MessageEvent("com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity"));
      finish();
    }
  }

  /**
   * Only events whose type names this class are handled. Because the if has no braces, the else-if
   * pairs with the inner check. Both recognised senders lead to the same steps: notify the
   * check-register screen, then finish with no transition animation.
   */
  @Subscribe public void onNext(MessageEvent message) {
    if ("com.lanterel.toutiao.usercenter.activity.XnSmsActivity".equals(message.type))
      if ("com.lanterel.toutiao.usercenter.activity.XnAccountLoginActivity".equals(message.message)) {
        EventBus.getDefault()
            .post(new MessageEvent("com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity"));
        finish();
        overridePendingTransition(0, 0);
      } else if ("com.lanterel.toutiao.usercenter.activity.XnForgetPwdActivity".equals(message.message)) {
        EventBus.getDefault()
            .post(new MessageEvent("com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity"));
        finish();
        overridePendingTransition(0, 0);
      }
  }

  /**
   * The countdown is cancelled before unbind nulls the views. Unregistering keeps EventBus from
   * holding a reference to the destroyed activity.
   */
  @Override protected void onDestroy() {
    cancelCountDown();
    EventBus.getDefault().unregister(this);
    unbinder.unbind();
    super.onDestroy();
  }
}
