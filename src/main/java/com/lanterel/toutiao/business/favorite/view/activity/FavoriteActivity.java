package com.lanterel.toutiao.business.favorite.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanterel.toutiao.common.view.activity.base.BaseActivity;

/**
 * The user's favourites (opened from the mine page).
 */
public class FavoriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("我的收藏");
        setContentView(title);
    }
}
