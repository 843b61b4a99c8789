/*
 * Shows the saved news favorites in an XListView and lets the user select entries and delete them
 * from a bottom bar. onCreateView inflates the layout once, registers the fragment with
 * NotifyMsgBroadcaster, wires the views and adapter, and then fills the list from FavoriteManager
 * through onNewsLoaded. Edit mode, selection, theme and reload requests arrive as numeric codes in
 * update(). The fragment in turn posts codes 163 or 164 whenever the list is found non-empty or
 * empty. The favorites list is handed to the adapter once and is afterwards only changed in place,
 * never reassigned.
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
import com.lanterel.toutiao.business.favorite.view.adapter.FavoriteNewsAdapter;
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

/**
 * 收藏的新闻
 */
public class FavoriteNewsFragment extends Fragment implements View.OnClickListener, FavoriteContract.IView, Observer {

    /**
     * Cached across view recreation: once non-null, onCreateView skips all setup and returns this
     * same view.
     */
    private View rootView;
    private FavoritePresenter presenter;
    private Activity activity;

    private XListView listView;
    private FavoriteNewsAdapter adapter;
    private AnimationDrawable loadingAnim; // 加载动画

    private DeleteHintDialog dialog;

    /**
     * Passed to the adapter in initListView and only ever mutated with clear, addAll and
     * removeAll, so the adapter's reference stays valid; every change is followed by
     * notifyDataSetChanged.
     */
    private List<FavoritesItem> favorites = new ArrayList<>();

    private boolean firstLoad = true; // 是否第一次加载
    private TextView msgView; // 消息View

    // 下面一排点击删除相关View
    private TextView selectAllView;
    private RelativeLayout bottomLayout;
    private TextView deleteView;
    private View checkbox;
    /**
     * Set only by toggleSelectAll and read by deleteSelected to pick the tracker label; nothing
     * else resets it, so it keeps its last toggled value.
     */
    private boolean allSelected;

    public static FavoriteNewsFragment newInstance() {
        return new FavoriteNewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters: initViews must fill the view fields before initListView and
        // updateTheme use them, and loadFavorites runs last because onNewsLoaded touches the
        // adapter and listView.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_favorite_news, container, false);

            // 初始化控件
            presenter = new FavoritePresenter(this);
            activity = getActivity();

            NotifyMsgBroadcaster.getInstance().addObserver(this);

            initViews(rootView);
            initListView();
            updateTheme();
            loadFavorites();
        } else {
            // A View can have only one parent, so the cached rootView is detached from its old
            // container before it is returned for attachment to the new one.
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
        // Becoming visible posts 163 with true when there are favorites, and also drops any
        // leftover adapter selection; an empty list posts 164 with false instead.
        if (isVisibleToUser) {
            if (favorites != null && favorites.size() > 0) {
                NotifyMsgEntity notifyMsg = new NotifyMsgEntity();
                notifyMsg.setCode(163);
                notifyMsg.setData(true);
                adapter.clearSelection();
                NotifyMsgBroadcaster.getInstance().postMessage(notifyMsg);
            } else {
                NotifyMsgEntity notifyMsg = new NotifyMsgEntity();
                notifyMsg.setCode(164);
                notifyMsg.setData(false);
                NotifyMsgBroadcaster.getInstance().postMessage(notifyMsg);
            }
        } else {
            // Leaving view exits edit mode, but only after onCreateView has built the views that
            // setEditMode touches.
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
        listView.setPullRefreshEnable(false);
        // Pull-to-load stays off here and is switched on only in onNewsLoaded, for a logged-in
        // user with at least 20 items.
        listView.setPullLoadEnable(false); // 默认不允许上拉加载更多，只有登陆成功才允许加载更多
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });

        adapter = new FavoriteNewsAdapter(activity, favorites);
        listView.setAdapter(adapter);
    }

    private void updateTheme() {
        // Reads the global AppConfig.isNight flag; runs at creation and again on broadcast code
        // 17.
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
     *  获取新闻收藏列表
     */
    private void loadFavorites() {
        // Reads the favorites synchronously from FavoriteManager and feeds them straight into
        // onNewsLoaded, without going through the presenter.
        onNewsLoaded(FavoriteManager.getInstance().getNewsFavorites());
    }

    /*
     * 跟随观察者监听内容变化而修改界面效果
     */
    private void updateEmptyState(boolean deleteButtonColor, boolean toastHint) {
        // Non-empty shows the list and posts 163 with deleteButtonColor; empty shows the message,
        // hides the list and bottom bar, and posts 164 with toastHint. Either post happens only
        // while the page is user-visible. onNewsLoaded and onLoadFailed pass (true, false);
        // deleteSelected passes (false, true).
        if (favorites != null && favorites.size() > 0) {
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
            bottomLayout.setVisibility(View.GONE);

            // 通知宿主改变状态
            listView.setVisibility(View.GONE);
            if (getUserVisibleHint()) {
                NotifyMsgEntity notifyMsg = new NotifyMsgEntity();
                notifyMsg.setCode(164);
                notifyMsg.setData(toastHint);
                NotifyMsgBroadcaster.getInstance().postMessage(notifyMsg);
            }
        }
    }

    private void toggleSelectAll() {
        if (favorites == null || favorites.size() == 0) {
            return;
        }

        // The new state comes from the checkbox's current selection, not from allSelected, so
        // external changes to the checkbox (codes 1621/1622) decide the next toggle.
        allSelected = !checkbox.isSelected();
        checkbox.setSelected(allSelected);

        int p = 0;
        if (allSelected) {
            // Selecting all flags every item and adds its index to the adapter's
            // selectedPositions, e.g. three favorites add 0, 1 and 2.
            for (FavoritesItem item : favorites) {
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
            for (FavoritesItem item : favorites) {
                item.setSelected(false);
            }
            deleteView.setTextColor(AppUtils.getColor(R.color.color_white));
        }
        adapter.notifyDataSetChanged();
        // Delete is enabled exactly when the adapter holds at least one selected position.
        deleteView.setEnabled(adapter.selectedPositions.size() == 0 ? false : true);
    }

    private void deleteSelected() {
        if (favorites == null || favorites.size() == 0) {
            return;
        }

        // The tracker event fires before the selection is checked, so it is sent even when nothing
        // ends up deleted.
        if (allSelected) {
            EventTracker.onEvent("20", "deleteAll");
        } else {
            EventTracker.onEvent("20", "notDeleteAll");
        }

        // Victims are gathered from each item's own isSelected flag, not from selectedPositions,
        // and removed afterwards with removeAll; removing inside the for-each loop would throw
        // ConcurrentModificationException.
        List<FavoritesItem> delete = new ArrayList<FavoritesItem>();
        for (FavoritesItem item : favorites) {
            if (item.isSelected()) {
                delete.add(item);
            }
        }

        // With nothing flagged, no list, toast or store change happens.
        if (delete.size() > 0) {
            adapter.clearSelection();
            deleteView.setEnabled(false);
            favorites.removeAll(delete);
            adapter.notifyDataSetChanged();

            AppUtils.showToast("删除成功");

            updateEmptyState(false, true);
            // The list on screen is updated before the store deletion is requested, and no
            // callback is passed, so the UI does not wait for or react to the store's result.
            FavoriteStore.getInstance().deleteFavorites(delete, null);
        }
    }

    /**
     * Entering edit mode shows the bottom bar and unchecks select-all; item flags and adapter
     * selection are left as they are.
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
     * Highlights the delete text only when some item is flagged and night mode is on; in day mode
     * both branches give color_white.
     */
    private void updateDeleteButtonColor() {
        if (favorites == null || favorites.size() == 0) {
            return;
        }

        boolean hasSelected = false;
        for (FavoritesItem item : favorites) {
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
     * Returns the live list itself, so a caller that changes it also changes what the adapter
     * shows.
     */
    public List<FavoritesItem> getFavorites() {
        return favorites;
    }

    /**
     * Undoes the addObserver from onCreateView. This class never calls it itself, and
     * java.util.Observable keeps a strong reference to every registered observer.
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
                // A confirmation dialog appears only when the select-all checkbox is on; a partial
                // selection is deleted immediately. The dialog is kept in a field so onDestroyView
                // can cancel it.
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
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingAnim = null;
        }

        // Any non-null result, even an empty one, replaces the current items. null keeps them.
        if (favorites != null) {
            this.favorites.clear();
            this.favorites.addAll(favorites);
            adapter.notifyDataSetChanged();

            // Load-more is enabled only for a logged-in user with 20 or more items (19 leaves it
            // off), and nothing here ever disables it again.
            if (LoginHelper.getInstance(activity).isLoggedIn() && this.favorites.size() >= 20) {
                listView.setPullLoadEnable(true);
            }
        }

        // Runs even for a null result, so visibility and the posted code always reflect the list
        // as it now stands.
        updateEmptyState(true, false);
    }

    @Override
    public void onMoreNewsLoaded(List<FavoritesItem> favorites) {
        // Hides the load-more footer first; a null or empty page leaves the list untouched and
        // shows the no-more-data hint.
        listView.stopLoadMore();
        if (favorites != null && favorites.size() > 0) {
            this.favorites.addAll(favorites);
            adapter.notifyDataSetChanged();
        } else {
            listView.setLoadMoreHint("暂无更多数据");
        }
    }

    @Override
    public void onLoadFailed() {
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingAnim = null;
        }

        // A failed load keeps whatever items are already shown and only refreshes the empty state.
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

    @Override
    public void onVideosLoaded(List<NewsEntity> favorites) {
    }

    @Override
    public void onMoreVideosLoaded(List<NewsEntity> favorites) {

    }

    // ---------------------------------- Observer回调  ------------------------------------------

    @Override
    public void update(Observable o, Object msg) {
        // Every broadcast message is cast to NotifyMsgEntity, so posting any other object type
        // makes this throw ClassCastException.
        NotifyMsgEntity notifyMsg = (NotifyMsgEntity) msg;
        int code = notifyMsg.getCode();

        // Codes 17, 165, 1621 and 1622 act whether or not the page is visible, while 162 and 161
        // are ignored by a hidden page. Code 162 toggles edit mode and clears the selection on the
        // way out.
        if (code == 17) {
            updateTheme();
            adapter.notifyDataSetChanged();
        } else if (code == 162) {
            if (!getUserVisibleHint()) {
                return;
            }

            if (adapter.isEditMode()) {
                setEditMode(false);
                adapter.clearSelection();
            } else {
                setEditMode(true);
            }
        } else if (code == 161) {
            if (!getUserVisibleHint()) {
                return;
            }

            updateDeleteButtonColor();
        } else if (code == 165) {
            onNewsLoaded(FavoriteManager.getInstance().getNewsFavorites());
        } else if (code == 1621) {
            // Only the checkbox state and delete enablement change here; item flags and
            // selectedPositions are left to whoever posted the code.
            checkbox.setSelected(true);
            deleteView.setEnabled(adapter.selectedPositions.size() == 0 ? false : true);
        } else if (code == 1622) {
            checkbox.setSelected(false);
            deleteView.setEnabled(adapter.selectedPositions.size() == 0 ? false : true);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending confirmation so it cannot outlive the view. rootView is kept, so the
        // next onCreateView reuses it without running setup again.
        if (dialog != null) {
            dialog.cancel();
        }
        super.onDestroyView();
    }

}
