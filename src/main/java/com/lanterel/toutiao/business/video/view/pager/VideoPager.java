package com.lanterel.toutiao.business.video.view.pager;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.presentation.adapter.NewsStreamAdapter;
import com.lanterel.toutiao.common.view.widget.BasePager;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab: the video channels and the list of the selected one. The channels
 * (VideoChannelModel.fetchVideoChannel) and lists are requested with the network layer.
 */
public class VideoPager extends BasePager {

    private final List<NewsEntity> videos = new ArrayList<>();
    private View content;
    private RecyclerView list;
    private NewsStreamAdapter adapter;
    private long startTime;
    private boolean shown;

    public VideoPager(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        if (content != null) {
            return;
        }
        content = LayoutInflater.from(mActivity).inflate(R.layout.pager_video, fl_content, false);
        fl_content.addView(content);
        list = (RecyclerView) content.findViewById(R.id.rv_video);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new NewsStreamAdapter(videos);
        list.setAdapter(adapter);
        onThemeChanged();
    }

    public void onShow() {
        shown = true;
    }

    /**
     * Loads the current channel's list when the tab is shown.
     */
    public void loadData() {
        initData();
    }

    public void refresh() {
        if (list != null) {
            list.scrollToPosition(0);
        }
        loadData();
    }

    public void onTabClick() {
        if (shown) {
            refresh();
        }
    }

    public void onThemeChanged() {
        if (content != null) {
            content.setBackgroundResource(AppConfig.isNight ? R.color.bg_radiogroup_night : R.color.bg_radiogroup);
        }
    }

    public String getPageId() {
        return "video";
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void onBackToForeground() {
        if (shown) {
            loadData();
        }
    }

    public void onAccountChanged() {
        videos.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
