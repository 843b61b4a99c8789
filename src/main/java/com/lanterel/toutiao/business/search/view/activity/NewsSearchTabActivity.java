/*
 * Hosts the search screen as a single SearchTabView built in code. It passes the view the type and
 * from extras, both 0 when absent, and applies the theme before any search starts. With a
 * non-empty key extra it searches that word at once; otherwise it switches the view to state 2.
 */
package com.lanterel.toutiao.business.search.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanterel.toutiao.business.search.view.widget.SearchTabView;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;

/**
 * The search screen. Extras: key (a word to search at once), from (the entry, 0 the search box),
 * type (6 opens the results on the video tab).
 */
public class NewsSearchTabActivity extends BaseActivity {

    private SearchTabView searchTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchTabView = new SearchTabView(this);
        setContentView(searchTabView);
        searchTabView.setup(getIntent().getIntExtra("type", 0), getIntent().getIntExtra("from", 0));
        searchTabView.applyTheme();
        String key = getIntent().getStringExtra("key");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (!TextUtils.isEmpty(key)) {
            searchTabView.setToSearch(key);
        } else {
            searchTabView.switchState(2);
        }
    }
}
