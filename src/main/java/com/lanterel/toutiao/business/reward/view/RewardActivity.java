/*
 * Shows the author and topic from the TopNewsInfo extra. On a tap it chains two requests: the
 * params request returns a sign, and the status request with that sign gives the outcome. Both
 * answers go through Answer, which treats code "200" as success. Any other result re-enables the
 * button and shows a toast, so the button stays disabled only while a chain runs.
 */
package com.lanterel.toutiao.business.reward.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.reward.api.RewardParamsRequester;
import com.lanterel.toutiao.business.reward.api.RewardStatusRequester;
import com.lanterel.toutiao.business.reward.bean.RewardParamsResponseInfo;
import com.lanterel.toutiao.business.reward.bean.RewardStatusResponseInfo;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.view.widget.dialog.RewardDialog;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.DataParamUtils;

/**
 * Tipping the author of a media-account video: whom the tip goes to, and the tip button. The tip
 * is issued for the author (rewardId = dfh_uid) on this video, then taken by its sign.
 */
public class RewardActivity extends Activity {

    private TopNewsInfo info;
    private View rewardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // The key topNewInfo must match the extra the launcher puts. Without it, the labels keep
        // their layout text.
        info = (TopNewsInfo) getIntent().getSerializableExtra("topNewInfo");
        if (info != null) {
            ((TextView) findViewById(R.id.tv_reward_author)).setText(info.getDfh_nickname());
            ((TextView) findViewById(R.id.tv_reward_topic)).setText(info.getTopic());
        }
        rewardButton = findViewById(R.id.btn_reward);
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reward();
            }
        });
    }

    private void reward() {
        // A user who is not logged in is sent to XnCheckRegistActivity; no request is made and the
        // button stays enabled.
        if (!AccountUtils.isLogin()) {
            startActivity(new Intent(this, XnCheckRegistActivity.class));
            return;
        }
        // Disabled before the first request so a second tap can't start another chain; Answer.fail
        // turns it back on.
        rewardButton.setEnabled(false);
        // Sends the IMEI, the video reward type, the channel, the author's dfh_uid and the id
        // extracted from the news URL; the empty strings are sent as given.
        new RewardParamsRequester().requestRewardParams(DataParamUtils.getImei(), RewardDialog.REWARD_TYPE_VIDEO, "", "",
                DataParamUtils.getChannel(), "", info.getDfh_uid(), StringUtils.extractId(info.getUrl()), "", "",
                new Answer<RewardParamsResponseInfo>() {
                    @Override
                    void onSuccess(RewardParamsResponseInfo bean) {
                        // Runs only after the first request succeeded, with the sign it returned.
                        new RewardStatusRequester().requestRewardStatus(bean.data.sign, new Answer<RewardStatusResponseInfo>() {
                            @Override
                            void onSuccess(RewardStatusResponseInfo status) {
                                // Either way the screen closes after the toast.
                                Toast.makeText(RewardActivity.this, "1".equals(status.data.state) ? "打赏成功" : "已经打赏过了",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                });
    }

    /** A failed request shows the server's message and lets the user try again. */
    private abstract class Answer<T extends BaseEntity> extends BaseSubscriber<T> {

        abstract void onSuccess(T bean);

        @Override
        public boolean doInBackground(T bean) {
            return true;
        }

        @Override
        public void onNext(T bean) {
            // The code comes as a string; any other value, null included, is a failure showing the
            // server's message.
            if ("200".equals(bean.code)) {
                onSuccess(bean);
            } else {
                fail(bean.message);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Any error of the request ends here with a fixed network message instead of a server
            // message.
            fail("网络不给力，请稍后再试");
        }

        private void fail(String message) {
            // Re-enabled after a failure of either request so the user can tap again.
            rewardButton.setEnabled(true);
            Toast.makeText(RewardActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
