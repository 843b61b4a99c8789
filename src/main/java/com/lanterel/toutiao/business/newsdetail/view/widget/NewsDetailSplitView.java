/*
 * Draws a themed divider of centre text between two side lines; the constructors inflate the
 * layout, cache the four views and color them for the current global theme.
 */
package com.lanterel.toutiao.business.newsdetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.utils.AppUtils;

/**
 * 新闻详情分割线
 */

public class NewsDetailSplitView extends LinearLayout {

    private TextView dividerText;
    private View leftView;
    private View rightView;
    private Context context;
    private LinearLayout contentLayout;

    public NewsDetailSplitView(Context context) {
        this(context, null);
    }

    /**
     * Every constructor ends in the three-argument one, so creation from XML and from code inflate
     * the same content.
     */
    public NewsDetailSplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflated with this view as an attached parent, so the layout's views become children of this
     * LinearLayout.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_newsdetail_split, this,
            true);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        dividerText = (TextView) findViewById(R.id.text_divider);
        leftView = findViewById(R.id.view_left);
        rightView = findViewById(R.id.view_right);
        // Colors the views once at creation from the global theme in effect at that moment.
        updateTheme();
    }

    /**
     * 更新皮肤
     */
    public void updateTheme() {
        // Reads the global AppConfig.isNight at call time; nothing here listens for theme
        // changes, so call this again after a switch.
        if (AppConfig.isNight) {
            dividerText.setTextColor(AppUtils.getColor(R.color.color_4));
            leftView.setBackgroundColor(AppUtils.getColor(R.color.color_1));
            rightView.setBackgroundColor(AppUtils.getColor(R.color.color_1));
        } else {
            dividerText.setTextColor(AppUtils.getColor(R.color.color_959595));
            leftView.setBackgroundColor(AppUtils.getColor(R.color.color_E4E4E4));
            rightView.setBackgroundColor(AppUtils.getColor(R.color.color_E4E4E4));
        }
    }

    /**
     * 显示出来
     */
    public void showContent() {
        // The only visibility switch in this class; the starting visibility comes from the layout
        // file, and nothing here hides the content again.
        contentLayout.setVisibility(VISIBLE);
    }
}
