package com.lanterel.toutiao.usercenter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.utils.AccountUtils;

/**
 * The logged-in user's profile (opened from the mine page's avatar): the nickname.
 */
public class XnAccountUserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(AccountUtils.getNickname());
        setContentView(name);
    }
}
