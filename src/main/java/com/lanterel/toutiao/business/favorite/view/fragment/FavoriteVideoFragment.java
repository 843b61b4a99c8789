/*
 * Shows the saved video favorites in an XListView, with a select-and-delete bottom bar and paged
 * loading of more videos through FavoritePresenter. onCreateView builds the view once, registers
 * the fragment with NotifyMsgBroadcaster, wires the views and adapter, and fills the list from
 * FavoriteManager through onVideosLoaded. Edit mode, selection, theme, reload and clear requests
 * arrive as numeric codes in update(), and the fragment posts 163 or 164 as the list turns
 * non-empty or empty. Deletion removes NewsEntity items locally and then rebuilds them as
 * FavoritesItem objects for FavoriteStore, because the store is given FavoritesItem instances.
 */
package com.lanterel.toutiao.business.favorite.view.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.favorite.FavoriteContract;
import com.lanterel.toutiao.business.favorite.manager.FavoriteManager;
import com.lanterel.toutiao.business.favorite.presenter.FavoritePresenter;
import com.lanterel.toutiao.business.favorite.view.adapter.FavoriteVideoAdapter;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.callback.CallServiceListener;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.domain.model.FavoritesItem;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.view.widget.xlistview.XListView;
import com.lanterel.toutiao.usercenter.widget.DeleteHintDialog;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.push.EventTracker;
import com.lanterel.toutiao.utils.push.FavoriteStore;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FavoriteVideoFragment extends Fragment implements View.OnClickListener, FavoriteContract.IView, Observer {

    /**
     * Cached after the first inflate; a non-null value makes onCreateView skip setup and only
     * detach the view from its old parent.
     */
    private View rootView;
    private Activity activity;
    /**
     * The presenter is used only by the load-more listener and is built in onCreateView before
     * initListView installs that listener.
     */
    private FavoritePresenter presenter;

    private FavoriteVideoAdapter adapter;

    /**
     * Handed to the adapter once and afterwards only cleared, appended to or pruned in place, so
     * the adapter's reference stays valid.
     */
    private List<NewsEntity> videos = new ArrayList<>();
    private XListView listView;
    private AnimationDrawable loadingAnim; // 加载动画

    private boolean firstLoad = true; // 是否第一次加载

    private TextView msgView; // 消息View

    private DeleteHintDialog dialog;

    // 下面一排点击删除相关View
    private TextView selectAllView;
    private RelativeLayout bottomLayout;
    private TextView deleteView;
    private View checkbox;
    /**
     * Written only by toggleSelectAll; deleteSelected reads it to choose between the deleteAll and
     * notDeleteAll tracker labels.
     */
    private boolean allSelected;

    public static FavoriteVideoFragment newInstance() {
        return new FavoriteVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must fill the view fields before initListView and updateTheme use them, and
        // loadVideos runs last because onVideosLoaded needs the adapter and listView.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_favorite_video, container, false);

            // 初始化控件
            activity = getActivity();
            presenter = new FavoritePresenter(this);

            NotifyMsgBroadcaster.getInstance().addObserver(this);

            initViews(rootView);
            initListView();
            updateTheme();
            loadVideos();
        } else {
            // A View can belong to only one parent, so the reused rootView is removed from its old
            // container before being handed back.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);//先从parent中移除rootView
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // On becoming visible, posts 163 with true when videos exist (then drops leftover
            // adapter selection), or 164 with false when the list is empty.
            if (videos != null && videos.size() > 0) {
                NotifyMsgEntity notifyMsg = new NotifyMsgEntity();
                notifyMsg.setCode(163);
                notifyMsg.setData(true);
                NotifyMsgBroadcaster.getInstance().postMessage(notifyMsg);

                adapter.clearSelection();
            } else {
                NotifyMsgEntity notifyMsg = new NotifyMsgEntity();
                notifyMsg.setCode(164);
                notifyMsg.setData(false);
                NotifyMsgBroadcaster.getInstance().postMessage(notifyMsg);
            }
        } else {
            // Hiding the page leaves edit mode, guarded because setEditMode needs views created in
            // onCreateView.
            if (rootView != null) {
                setEditMode(false);
            }
        }
    }

    private void initViews(View v) {
        listView = (XListView) v.findViewById(R.id.listView);

        msgView = (TextView) v.findViewById(R.id.tv_msg);

        bottomLayout = (RelativeLayout) v.findViewById(R.id.layout_bottom);
        deleteView = (TextView) v.findViewById(R.id.tv_delete);
        selectAllView = (TextView) v.findViewById(R.id.tv_select_all);
        checkbox = v.findViewById(R.id.checkbox);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        checkbox.setOnClickListener(this);
    }

    private void initListView() {
        listView.setPullRefreshEnable(false); // 禁止下拉刷新
        listView.setPullLoadEnable(false); // 默认不允许上拉加载更多，只有登陆成功才允许加载更多
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Asks the presenter for more videos. Load-more starts disabled above and is
                // switched on only in onVideosLoaded, for a logged-in user holding at least 20
                // videos.
                presenter.load(FavoritePresenter.TYPE_VIDEO, false);
            }
        });

        adapter = new FavoriteVideoAdapter(activity, videos);
        listView.setAdapter(adapter);
    }

    private void updateTheme() {
        // Picks colours from the global night flag; called at creation and again when broadcast
        // code 17 arrives.
        if (AppConfig.isNight) {
            bottomLayout.setBackgroundColor(AppUtils.getColor(R.color.color_212121));
            selectAllView.setTextColor(AppUtils.getColor(R.color.main_blue_night));
            deleteView.setTextColor(AppUtils.getColor(R.color.color_4));
        } else {
            bottomLayout.setBackgroundColor(AppUtils.getColor(R.color.white));
            selectAllView.setTextColor(AppUtils.getColor(R.color.color_959595));
            deleteView.setTextColor(AppUtils.getColor(R.color.color_white));
        }
    }

    /*
     *  获取视频收藏列表
     */
    private void loadVideos() {
        // A synchronous read from FavoriteManager passed straight to onVideosLoaded; the presenter
        // is not involved in the first load.
        onVideosLoaded(FavoriteManager.getInstance().getVideoFavorites());
    }

    private void updateEmptyState(boolean deleteButtonColor, boolean toastHint) {
        // Non-empty shows the list and posts 163 carrying deleteButtonColor; empty shows the
        // message, hides the list and bottom bar, and posts 164 carrying toastHint. Nothing is
        // posted while the page is not user-visible.
        if (videos != null && videos.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            msgView.setVisibility(View.GONE);

            NotifyMsgEntity notifyMsg = new NotifyMsgEntity();
            notifyMsg.setCode(163);
            notifyMsg.setData(deleteButtonColor);
            if (getUserVisibleHint()) {
                NotifyMsgBroadcaster.getInstance().postMessage(notifyMsg);
            }
        } else {
            msgView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            // 通知宿主改变状态
            if (getUserVisibleHint()) {
                NotifyMsgEntity notifyMsg = new NotifyMsgEntity();
                notifyMsg.setCode(164);
                notifyMsg.setData(toastHint);
                NotifyMsgBroadcaster.getInstance().postMessage(notifyMsg);
            }
        }
    }

    private void toggleSelectAll() {
        if (videos == null || videos.size() == 0) {
            return;
        }

        // Toggles from the checkbox's current state rather than the allSelected field, so codes
        // 1623/1624 setting the checkbox decide which way the next tap goes.
        allSelected = !checkbox.isSelected();
        checkbox.setSelected(allSelected);

        int p = 0;
        if (allSelected) {
            // Flags every video and records indices 0 to n-1 in selectedPositions, e.g. four
            // videos add 0, 1, 2 and 3.
            for (NewsEntity item : videos) {
                item.setSelected(true);
                adapter.selectedPositions.add(p);
                p++;
            }
            if (AppConfig.isNight) {
                deleteView.setTextColor(AppUtils.getColor(R.color.main_blue_night));
            } else {
                deleteView.setTextColor(AppUtils.getColor(R.color.color_white));
            }
        } else {
            adapter.clearSelection();
            for (NewsEntity item : videos) {
                item.setSelected(false);
            }
            deleteView.setTextColor(AppUtils.getColor(R.color.color_white));
        }
        adapter.notifyDataSetChanged();
        // Delete stays disabled whenever selectedPositions is empty.
        deleteView.setEnabled(adapter.selectedPositions.size() == 0 ? false : true);
    }

    private void deleteSelected() {
        if (videos == null || videos.size() == 0) {
            return;
        }

        // The tracker label is chosen before checking the selection, so an event is logged even if
        // no video is flagged.
        if (allSelected) {
            EventTracker.onEvent("20", "deleteAll");
        } else {
            EventTracker.onEvent("20", "notDeleteAll");
        }

        // Collects flagged videos first and removes them afterwards with removeAll, because
        // removing inside the for-each loop would throw ConcurrentModificationException. Selection
        // comes from each entity's isSelected flag.
        List<NewsEntity> delete = new ArrayList<NewsEntity>();
        for (NewsEntity item : videos) {
            if (item.isSelected()) {
                delete.add(item);
            }
        }

        if (delete.size() > 0) {
            adapter.clearSelection();
            deleteView.setEnabled(false);
            videos.removeAll(delete);
            adapter.notifyDataSetChanged();

            AppUtils.showToast("删除成功");

            // Passing (false, true) tells updateEmptyState to post 163 with false, or 164 with
            // true when the last video was just deleted.
            updateEmptyState(false, true);

            // 组装待删除的收藏项
            List<FavoritesItem> needDeletes = new ArrayList<>();
            for (NewsEntity ne : delete) {
                // Each removed video becomes a TopNewsInfo carrying its url, topic, type, istuji,
                // videonews and desc, wrapped in a FavoritesItem with its column; fields not
                // copied keep their defaults.
                TopNewsInfo item = new TopNewsInfo();
                item.setUrl(ne.getUrl());
                item.setTopic(ne.getTopic());
                item.setType(ne.getType());
                item.setIstuji(ne.getIstuji());
                item.setVideonews(ne.getVideonews());
                item.setDesc(ne.getDesc());

                FavoritesItem favItem = new FavoritesItem();
                favItem.setTopNewsInfo(item);
                favItem.setColumn(ne.getColumn());

                needDeletes.add(favItem);
            }

            // Runs after the on-screen list has already shrunk and without a callback, so the UI
            // neither waits for nor reflects the store's outcome.
            FavoriteStore.getInstance().deleteFavorites(needDeletes, null);
        }
    }

    /**
     * Entering edit mode shows the bottom bar and resets the select-all checkbox; item flags are
     * not touched here.
     */
    private void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        if (editMode) {
            bottomLayout.setVisibility(View.VISIBLE);
            checkbox.setSelected(false);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the night highlight only when at least one video is flagged and night mode is on; every
     * other case gives color_white.
     */
    private void updateDeleteButtonColor() {
        if (videos == null || videos.size() == 0) {
            return;
        }

        boolean hasSelected = false;
        for (NewsEntity item : videos) {
            if (item.isSelected()) {
                hasSelected = true;
                break;
            }
        }

        if (hasSelected) {
            if (AppConfig.isNight) {
                deleteView.setTextColor(AppUtils.getColor(R.color.main_blue_night));
            } else {
                deleteView.setTextColor(AppUtils.getColor(R.color.color_white));
            }
        } else {
            deleteView.setTextColor(AppUtils.getColor(R.color.color_white));
        }
    }

    /**
     * Returns the live list rather than a copy, so external changes show up in the adapter after
     * its next refresh.
     */
    public List<NewsEntity> getVideos() {
        return videos;
    }

    /**
     * Counterpart of addObserver in onCreateView and never called in this class; while registered,
     * the broadcaster holds a strong reference to this fragment.
     */
    public void removeObserver() {
        NotifyMsgBroadcaster.getInstance().deleteObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
            case R.id.tv_select_all:
                toggleSelectAll();
                break;

            case R.id.tv_delete:
                // Only an all-selected delete asks for confirmation through DeleteHintDialog;
                // otherwise deleteSelected runs at once. The dialog is kept so onDestroyView can
                // cancel it.
                if (checkbox.isSelected()) {
                    dialog = new DeleteHintDialog.Builder(getContext(), "确认删除全部内容吗？", new CallServiceListener() {
                        @Override
                        public void onConfirm() {
                            deleteSelected();
                        }
                    }).build();
                    dialog.show();
                } else {
                    deleteSelected();
                }
                break;

            default:
                break;
        }
    }

    // ---------------------------- FavoriteContract回调  -------------------------------

    @Override
    public void onNewsLoaded(List<FavoritesItem> favorites) {

    }

    @Override
    public void onVideosLoaded(List<NewsEntity> videos) {
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingAnim = null;
        }

        // A null result keeps the current videos, while any non-null list, even an empty one,
        // replaces them.
        if (videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
            adapter.notifyDataSetChanged();

            // 已登录且满20条时才开启上拉加载更多模式
            if (LoginHelper.getInstance(activity).isLoggedIn() && this.videos.size() >= 20) {
                listView.setPullLoadEnable(true);
            }
        }

        // Always refreshes the empty state, including after a null result.
        updateEmptyState(true, false);
    }

    @Override
    public void onMoreNewsLoaded(List<FavoritesItem> favorites) {
    }

    @Override
    public void onMoreVideosLoaded(List<NewsEntity> videos) {
        // Stops the load-more footer before looking at the page; a null or empty page shows the
        // no-more-data hint instead of appending.
        listView.stopLoadMore();
        if (videos != null && videos.size() > 0) {
            this.videos.addAll(videos);
            adapter.notifyDataSetChanged();
        } else {
            listView.setLoadMoreHint("暂无更多数据");
        }
    }

    // ---------------------------------- 通吃回调  ------------------------------------------

    @Override
    public void onLoadFailed() {
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingAnim = null;
        }

        // On failure the existing videos stay and only the empty-state views and posted code are
        // refreshed.
        updateEmptyState(true, false);
    }

    @Override
    public void onLoadMoreFailed() {
        listView.stopLoadMore();
        listView.setLoadMoreHint("网络开小差啦");
    }

    @Override
    public void onNoMoreData() {
        listView.stopLoadMore();
        listView.setLoadMoreHint("暂无更多数据");
    }

    // ---------------------------------- Observer回调  ------------------------------------------

    @Override
    public void update(Observable o, Object msg) {
        // Assumes every broadcast payload is a NotifyMsgEntity; any other type throws
        // ClassCastException.
        NotifyMsgEntity notifyMsg = (NotifyMsgEntity) msg;
        int code = notifyMsg.getCode();

        // Code 17 reapplies the theme, 165 reloads from FavoriteManager, and 1623/1624 set the
        // checkbox; these act even while hidden. Codes 162 and 161 are ignored unless the page is
        // visible, and 162 clears the selection before leaving edit mode.
        if (code == 17) {
            updateTheme();
            adapter.notifyDataSetChanged();
        } else if (code == 162) {
            if (!getUserVisibleHint()) {
                return;
            }

            if (adapter.isEditMode()) {
                adapter.clearSelection();
                setEditMode(false);
            } else {
                setEditMode(true);
            }
        } else if (code == 161) {
            if (!getUserVisibleHint()) {
                return;
            }

            updateDeleteButtonColor();
        } else if (code == 165) {
            onVideosLoaded(FavoriteManager.getInstance().getVideoFavorites());
        } else if (code == 171) {
            // Only the data is emptied: list, message and bottom-bar visibility are left as they
            // were, and no 163/164 code is posted.
            videos.clear();
            adapter.notifyDataSetChanged();
        } else if (code == 1623) {
            checkbox.setSelected(true);
            deleteView.setEnabled(adapter.selectedPositions.size() == 0 ? false : true);
        } else if (code == 1624) {
            checkbox.setSelected(false);
            deleteView.setEnabled(adapter.selectedPositions.size() == 0 ? false : true);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any open confirmation dialog; rootView survives, so a later onCreateView reuses
        // it without running setup again.
        if (dialog != null) {
            dialog.cancel();
        }
        super.onDestroyView();
    }
}
