/*
 * Shows one comment and its replies, passed in by Intent extras. The article's topic titles the
 * bar, the comment's writer and text fill two fields, and each reply becomes a "name: text" row in
 * a plain ListView.
 */
package com.lanterel.toutiao.business.commentary.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.common.view.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment (extra "comment_data_comment") with its replies, under the title of its article
 * (extra "comment_data_newsinfo").
 */
public class CommentDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // The comment extra is required: if it is missing, the lines below throw
        // NullPointerException.
        CommentInfo comment = (CommentInfo) getIntent().getSerializableExtra("comment_data_comment");
        TopNewsInfo newsInfo = (TopNewsInfo) getIntent().getSerializableExtra("comment_data_newsinfo");
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        // The article extra is optional; without it the title is left blank.
        titleBar.setTitelText(newsInfo != null ? newsInfo.getTopic() : "");
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                // The bar's back button just closes the screen.
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_username)).setText(comment.getUsername());
        ((TextView) findViewById(R.id.tv_content)).setText(comment.getContent());
        List<String> replies = new ArrayList<>();
        // Null replies leave the list empty; for example, replies by A "hi" and B "ok" give the
        // rows "A: hi" and "B: ok".
        if (comment.getReviews() != null) {
            for (CommentInfo reply : comment.getReviews()) {
                replies.add(reply.getUsername() + ": " + reply.getContent());
            }
        }
        ((ListView) findViewById(R.id.listview)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, replies));
    }
}
