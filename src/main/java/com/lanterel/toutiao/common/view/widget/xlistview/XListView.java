package com.lanterel.toutiao.common.view.widget.xlistview;

/**
 * The pull-to-refresh list's callbacks.
 */
public class XListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
