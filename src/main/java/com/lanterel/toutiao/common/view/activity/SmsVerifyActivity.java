/*
 * Drives a two-step phone verification. "Get code" asks the server to send an SMS code to the
 * typed phone, and "confirm" sends the phone and code to bind the phone. Both requests run on the
 * io scheduler and report back on the main thread through Answer, which hides the loading
 * indicator and shows the server's message or a network error. On a successful bind the phone is
 * saved locally, result 10 is set and the screen closes.
 */
package com.lanterel.toutiao.common.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.utils.AccountUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The SMS verification screen (extra "type", the SMS code type; 10 binds a phone to the logged-in
 * account): the user gives a phone and the code sent to it; a bound phone answers result 10.
 */
public class SmsVerifyActivity extends BaseActivity {

    /**
     * Also the default for the "type" extra, so a caller that passes no extra requests code type
     * 10.
     */
    public static final int RESULT_BOUND = 10;

    private EditText phoneEdit;
    private EditText codeEdit;
    private ApiService api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verify);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        codeEdit = (EditText) findViewById(R.id.edt_verify_code);
        api = ApiClient.createApiService(ApiService.class);
        // Read once at creation and used for every code request. Confirm always calls bindPhone,
        // whatever the type.
        final int type = getIntent().getIntExtra("type", RESULT_BOUND);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is sent unchecked, so an empty or malformed number is left to the
                // server, whose refusal arrives through onFailure.
                api.getSmsCode(phoneEdit.getText().toString(), type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Answer() {
                            @Override
                            public void onSuccess(BaseEntity data) {
                                // The toast says the verification code has been sent.
                                showMessage("验证码已发送");
                            }
                        });
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is captured before the request, so the saved value is the number that
                // was bound even if the field changes while waiting.
                final String phone = phoneEdit.getText().toString();
                // Only the bind shows the loading indicator. Answer hides it in every outcome, and
                // the hide on a code request does no harm because BaseHelper.release only
                // dismisses a dialog that is showing.
                showLoading();
                api.bindPhone(phone, codeEdit.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Answer() {
                            @Override
                            public void onSuccess(BaseEntity data) {
                                hideLoading();
                                // Stored under the key "phone" before the result is set.
                                AccountUtils.saveValue("phone", phone);
                                // The toast says the binding succeeded.
                                showMessage("绑定成功");
                                // setResult comes before finish so the caller's onActivityResult
                                // gets RESULT_BOUND. Leaving through img_back finishes without a
                                // result, which the caller sees as RESULT_CANCELED.
                                setResult(RESULT_BOUND);
                                finish();
                            }
                        });
            }
        });
    }

    /** A refusal shows the server's message, a network failure 网络异常. */
    private abstract class Answer extends EntitySubscriber<BaseEntity> {
        @Override
        public void onFailure(String errMsg) {
            hideLoading();
            showMessage(errMsg);
        }

        @Override
        public void onRequestError() {
            hideLoading();
            showMessage("网络异常");
        }
    }
}
