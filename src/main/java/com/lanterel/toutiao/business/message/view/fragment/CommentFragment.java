/*
 * Shows the comment list as a CommentView driven by CommentPresenter. On first creation it builds
 * the views, shows any cached list and requests page 0. Pull-to-refresh calls refresh and reaching
 * the list end calls loadMore. The presenter answers through the view methods, which replace or
 * extend items and stop the list's refresh and load-more indicators. A no-network view covers the
 * screen only when nothing is listed, and tapping it retries through the list's refresh.
 */
package com.lanterel.toutiao.business.message.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.message.model.UnreadRequest;
import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;
import com.lanterel.toutiao.business.message.presenter.CommentPresenter;
import com.lanterel.toutiao.business.message.view.CommentView;
import com.lanterel.toutiao.common.presentation.adapter.CommentAdapter;
import com.lanterel.toutiao.common.view.widget.LoadingView;
import com.lanterel.toutiao.common.view.widget.xlistview.XListView;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment implements CommentView{
    private View rootView;
    private TextView emptyText;
    private XListView listView;
    private LoadingView loadingView;
    private CommentAdapter adapter;
    private CommentPresenter presenter;
    /**
     * The list handed to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private List<CommentOrZanInfo.Data> items = new ArrayList<>();
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and the presenter are kept across view re-creation; a reused root is
        // detached from its old parent because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comment, container, false);
            activity = getActivity();
            initViews(rootView);

            presenter = new CommentPresenter(this);
            presenter.loadCache();
            // The presenter's page is still 0 here, so this fetches the first page after the cache
            // is shown.
            presenter.loadMore();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void initViews(View rootView) {
        emptyText = (TextView) rootView.findViewById(R.id.tv_msg);
        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.GONE);
                reloadDelayed();
            }
        });
        listView = (XListView) rootView.findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a non-empty cache or first page arrives; both paths enable it.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        adapter = new CommentAdapter(activity, items);
        adapter.setHasFooter(true);
        listView.setAdapter(adapter);
    }

    private void reloadDelayed() {
        // Retries after 100 ms through the list's own refresh rather than calling the presenter
        // directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void showCachedList(ArrayList<CommentOrZanInfo.Data> list) {
        // A missing or empty cache leaves the list untouched, so the first page or an error
        // decides what shows.
        if (list == null || list.size() == 0) {
            return;
        }

        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        listView.setPullLoadEnable(true);
    }

    @Override
    public void showFirstPage(CommentOrZanInfo data) {
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            // Only a user pull gets feedback here: with no unread comments a notice is shown,
            // otherwise the server is told they are read.
            if (listView.isPullRefreshing()) {
                if (data.getNot_read_nums() <= 0) {
                    listView.showNotifyText(true, AppUtils.getString(R.string.message_no));
                } else {
                    // 调用标记未读数接口，发送标记已读请求-------评论未读数
                    new UnreadRequest().markRead(ApiConstants.COMMENT_MARK_READ,
                            AccountUtils.getAccountId(), "0");
                }
            }

            items.clear();
            items.addAll(data.getData());
            adapter.notifyDataSetChanged();
            listView.setPullLoadEnable(true);

            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // No data swaps the list for the empty text, which also hides the list's
            // pull-to-refresh.
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Both indicators are stopped in every case, whichever one started the load.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void showError() {
        listView.stopRefresh();
        listView.stopLoadMore();

        // When items are already on screen, from the cache or earlier pages, they stay and only
        // the spinners stop.
        if (items.size() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.onNonetwork();
        }
    }

    @Override
    public void appendPage(CommentOrZanInfo data) {
        // Stopped before the empty check, so an empty page still ends the footer spinner.
        listView.stopLoadMore();

       if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return ;
        }

        items.addAll(data.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreError() {
        listView.stopLoadMore();
    }

    @Override
    public void showNoMore() {
        listView.stopLoadMore();

        // The all-loaded hint is set only when something is listed.
        if (items.size() > 0) {
            listView.setLoadMoreHint(AppUtils.getString(R.string.message_all_comment));
        }
    }
}
