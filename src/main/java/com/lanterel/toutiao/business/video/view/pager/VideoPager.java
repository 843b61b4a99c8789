/*
 * The flow runs in order. initData builds the views once, and loadData or refresh fetches the
 * channels. showChannels fills the channel bar and selects the first channel. selectChannel
 * recolours the tabs and calls loadVideos, which replaces the list with the first page only if
 * that channel is still selected. The shown flag gates reloads from tab clicks and returns to the
 * foreground.
 */
package com.lanterel.toutiao.business.video.view.pager;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.newsstream.data.model.InformationEntity;
import com.lanterel.toutiao.business.video.data.model.VideoChannelModel;
import com.lanterel.toutiao.business.video.data.source.VideoInfoStore;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.domain.model.TitleInfo;
import com.lanterel.toutiao.common.presentation.adapter.NewsStreamAdapter;
import com.lanterel.toutiao.common.view.widget.BasePager;
import com.lanterel.toutiao.utils.ActivityLauncher;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab: the video channels (VideoChannelModel.fetchVideoChannel) and the first page of
 * the selected channel's videos (VideoInfoStore.fetchVideoInfo). A tap on a video opens its detail
 * page.
 */
public class VideoPager extends BasePager {

    /**
     * The adapter holds this list as its data, and it is only changed in place (clear and addAll),
     * so the adapter always sees the same list.
     */
    private final List<NewsEntity> videos = new ArrayList<>();
    private final List<TitleInfo> channels = new ArrayList<>();
    /**
     * Null until channels arrive; loadVideos compares replies against it by reference.
     */
    private TitleInfo channel;
    private View content;
    private LinearLayout channelBar;
    private RecyclerView list;
    private NewsStreamAdapter adapter;
    private long startTime;
    /**
     * Set by onShow and never cleared here; until then tab clicks and foreground returns do
     * nothing.
     */
    private boolean shown;

    public VideoPager(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        // Views are built only once; every load path calls initData first, so later calls return
        // here.
        if (content != null) {
            return;
        }
        // Inflated with attachToRoot false and then added by hand, with layout params taken from
        // fl_content.
        content = LayoutInflater.from(mActivity).inflate(R.layout.pager_video, fl_content, false);
        fl_content.addView(content);
        channelBar = (LinearLayout) content.findViewById(R.id.ll_video_channels);
        list = (RecyclerView) content.findViewById(R.id.rv_video);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new NewsStreamAdapter(videos);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsStreamAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewsEntity entity, int position) {
                // The position is passed as text, and the source is passed as videoList.
                ActivityLauncher.openVideoDetail(mActivity, entity.toTopNewsInfo(), true, String.valueOf(position),
                        entity.getType(), "videoList", false);
            }
        });
        // Applies the day or night background now that content exists.
        onThemeChanged();
    }

    public void onShow() {
        shown = true;
    }

    /**
     * Loads the channels, then the first channel's videos, unless they are already shown.
     */
    public void loadData() {
        initData();
        // Channels come first because loadVideos needs a selected channel, and showChannels starts
        // the first video load itself.
        if (channels.isEmpty()) {
            loadChannels();
        } else if (videos.isEmpty()) {
            loadVideos();
        }
    }

    /**
     * Loads the current channel's first page again (and the channels, if they never came).
     */
    public void refresh() {
        initData();
        list.scrollToPosition(0);
        if (channels.isEmpty()) {
            loadChannels();
        } else {
            loadVideos();
        }
    }

    private void loadChannels() {
        new VideoChannelModel().fetchVideoChannel(new BaseSubscriber<List<TitleInfo>>() {
            @Override
            public boolean doInBackground(List<TitleInfo> titleInfos) {
                // A null or empty reply is ignored, so any channels already shown stay.
                return titleInfos != null && !titleInfos.isEmpty();
            }

            @Override
            public void onNext(List<TitleInfo> titleInfos) {
                if (doInBackground(titleInfos)) {
                    showChannels(titleInfos);
                }
            }
        });
    }

    private void showChannels(List<TitleInfo> titleInfos) {
        // Replacing instead of appending keeps channels and the bar's children aligned by index,
        // which selectChannel relies on.
        channels.clear();
        channels.addAll(titleInfos);
        channelBar.removeAllViews();
        for (final TitleInfo info : channels) {
            TextView tab = new TextView(mActivity);
            tab.setText(info.getName());
            // 12dp in pixels: at density 2.0 that gives 24 px on the sides and 12 px at top and
            // bottom.
            int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectChannel(info);
                }
            });
            channelBar.addView(tab);
        }
        // The list is never empty here, because loadChannels passes only non-empty lists.
        selectChannel(channels.get(0));
    }

    private void selectChannel(TitleInfo info) {
        channel = info;
        // Child i is the tab for channels.get(i), matched by reference.
        for (int i = 0; i < channelBar.getChildCount(); i++) {
            ((TextView) channelBar.getChildAt(i)).setTextColor(AppUtils.getColor(channels.get(i) == info
                    ? R.color.video_channel_selected : R.color.video_channel_normal));
        }
        list.scrollToPosition(0);
        loadVideos();
    }

    /**
     * The first page of the current channel; a page that comes for a channel no longer selected
     * is dropped.
     */
    private void loadVideos() {
        // Captured before the request so the reply can be checked. Example: tap channel A, then B;
        // when A's late reply arrives, channel is B, so the reply is dropped.
        final TitleInfo requested = channel;
        // The channel's type selects the videos, AppConfig.city is passed, and the other arguments
        // are empty.
        new VideoInfoStore().fetchVideoInfo(mActivity, new BaseSubscriber<InformationEntity>() {
            @Override
            public boolean doInBackground(InformationEntity entity) {
                // An empty but non-null data list passes, so it clears the shown videos.
                return entity != null && entity.getData() != null;
            }

            @Override
            public void onNext(InformationEntity entity) {
                if (requested == channel && doInBackground(entity)) {
                    // Each reply replaces the list, so only the first page is ever shown.
                    videos.clear();
                    videos.addAll(entity.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }, requested.getType(), "", "", AppConfig.city, "");
    }

    public void onTabClick() {
        if (shown) {
            refresh();
        }
    }

    public void onThemeChanged() {
        if (content != null) {
            // Reads AppConfig.isNight at call time; before initData there is nothing to colour.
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
            // Uses loadData, not refresh, so nothing reloads while videos are already on screen.
            loadData();
        }
    }

    public void onAccountChanged() {
        // Channels and the selection stay, so the next loadData finds an empty list and fetches
        // the current channel again.
        videos.clear();
        // adapter is null until initData has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
