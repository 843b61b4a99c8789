package com.lanterel.toutiao.business.reward.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;

/**
 * Tipping the author of a media-account video: shows whom the tip goes to.
 */
public class RewardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        TopNewsInfo info = (TopNewsInfo) getIntent().getSerializableExtra("topNewInfo");
        if (info != null) {
            ((TextView) findViewById(R.id.tv_reward_author)).setText(info.getDfh_nickname());
            ((TextView) findViewById(R.id.tv_reward_topic)).setText(info.getTopic());
        }
    }
}
