/*
 * Collects feedback text and hands it to FeedBackPresenter together with the current account id. A
 * text watcher keeps the character counter and the submit button's state in step with the input.
 * An input filter rejects typed or pasted text that contains characters the emoji pattern matches.
 * Clicks from the ButterKnife binder arrive in onClick, which finishes the page or submits, and
 * closePage lets other code holding this view end the page.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.usercenter.contract.FeedBackContract;
import com.lanterel.toutiao.usercenter.presenter.FeedBackPresenter;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.FeedBackView {

    @BindView(R.id.img_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.feedback_et)
    EditText mFeedbackEt;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    /**
     * Runs after every edit. It counts the trimmed characters and enables submit only when that
     * count is above zero. For "  ab " the counter reads "2/160" and submit becomes fully opaque
     * and clickable; for spaces only, it falls back to 0.3 alpha and cannot be clicked.
     */
    TextWatcher feedbackWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            mTvNum.setText(mFeedbackEt.getText().toString().trim().length() + "/160");
            if (mFeedbackEt.getText().toString().trim().length() > 0) {
                mSubmitTv.setAlpha(1.0f);
                mSubmitTv.setClickable(true);
            } else {
                mSubmitTv.setAlpha(0.3f);
                mSubmitTv.setClickable(false);
            }
        }
    };

    /**
     * setFilters replaces the whole filter array, so after this call this is the only filter on
     * the field.
     */
    public static void addEmojiFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted source is searched, not just start to end, and a single match
                // rejects the entire insertion with a toast.
                Matcher matcher = emojiPattern.matcher(source);
                if (matcher.find()) {
                    AppUtils.showToast("暂不支持表情输入!");
                    // Returning empty text drops the insertion, while returning null keeps it as
                    // typed.
                    return "";
                }
                return null;
            }
        }});
    }

    private Unbinder unbinder;
    FeedBackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding comes after setContentView and before the lines below, which use the bound
        // fields.
        unbinder = ButterKnife.bind(this);

        presenter = new FeedBackPresenter(this);
        // Submit starts disabled to match the empty field, because the watcher only runs once the
        // text changes.
        mSubmitTv.setAlpha(0.3f);
        mSubmitTv.setClickable(false);
        mFeedbackEt.addTextChangedListener(feedbackWatcher);
        addEmojiFilter(mFeedbackEt);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.img_back, R.id.submit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.submit_tv:
                // This checks the raw text, unlike the watcher's trimmed count; an empty field
                // shows a toast and nothing is sent.
                if (TextUtils.isEmpty(mFeedbackEt.getText().toString())) {
                    AppUtils.showToast("反馈内容不能为空");
                    return;
                }
                // The untrimmed text is submitted, so leading and trailing spaces are sent as
                // typed.
                presenter.submitFeedback(AccountUtils.getAccountId(), mFeedbackEt.getText().toString());
                break;
        }
    }

    /**
     * Public so that code holding this view can end the page.
     */
    public void closePage() {
        finish();
    }
}
