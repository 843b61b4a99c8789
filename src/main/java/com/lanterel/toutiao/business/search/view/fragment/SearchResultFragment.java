/*
 * Base of the search result tabs. Subclasses supply load, the row views and the click handling;
 * the base keeps the item list, the loading and hasMore flags and the status line. refreshSearch
 * clears the list and starts page one, and onScroll asks for the next page at the end of the list.
 * Every load must be answered with showPage, showError or showNothingFound, since only these clear
 * loading so another request can start.
 */
package com.lanterel.toutiao.business.search.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.search.data.NewsSearchInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * A result tab of the search screen: a list of the keyword's results that loads the next page at
 * its end, with a line for nothing found or a failed load (tap to retry).
 */
public abstract class SearchResultFragment<T> extends Fragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * Read from the "keyword" argument in onCreate and replaced by refreshSearch; subclasses read
     * it in load.
     */
    protected String keyword;
    /**
     * Subclasses index it by adapter position in getRowView and onItemClick; here only
     * refreshSearch, showPage and showNothingFound change it.
     */
    protected final List<T> items = new ArrayList<>();
    private ListView listView;
    private TextView statusView;
    /**
     * True from the start of a load until showPage, showError or showNothingFound. It blocks a
     * second scroll-triggered load and the initial load in onCreateView.
     */
    private boolean loading;
    /**
     * Stays false until a page reports that more follow; while it is false, onScroll loads
     * nothing.
     */
    private boolean hasMore;
    /** The page request under way; a new search drops it, so an older keyword's answer never lands. */
    private Subscription request;

    protected final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView recycle each kind of row separately, so rowType must
            // return 0 or 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rowType(items.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getRowView(position, convertView, parent);
        }
    };

    /** What the detail screens are opened with for a news or video result. */
    protected static TopNewsInfo toTopNewsInfo(NewsSearchInfo.NewsData item) {
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(item.getUrl());
        info.setTopic(item.getTopic());
        info.setSource(item.getSource());
        info.setDate(item.getDate());
        info.setType(item.getType());
        return info;
    }

    protected static <F extends Fragment> F withKeyword(F fragment, String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by withKeyword; a fragment made without them has no Bundle to
        // read.
        keyword = getArguments().getString("keyword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        statusView = (TextView) view.findViewById(R.id.tv_status);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSearch(keyword);
            }
        });
        // Starts the first search only for a new view with no results and no pending load. A view
        // recreated from the back stack therefore shows the items the fragment kept.
        if (items.isEmpty() && !loading) {
            refreshSearch(keyword);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the views nulled, refreshSearch and setStatus skip UI work; results that arrive
        // while there is no view still update items.
        listView = null;
        statusView = null;
    }

    /** Searches the keyword from its first page; without a view yet, the view does it when made. */
    public void refreshSearch(String keyword) {
        this.keyword = keyword;
        // Cleared at once, so the old keyword's rows vanish even when no view exists yet to start
        // the load.
        items.clear();
        adapter.notifyDataSetChanged();
        if (listView != null) {
            setStatus(null);
            if (request != null) {
                request.unsubscribe();
            }
            // Set before load so that onScroll cannot start a second request while this first page
            // is pending.
            loading = true;
            load(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // Fires when the last row is in view. With 20 rows, first visible 12 and 8 visible, 12 + 8
        // >= 20 loads the next page. totalCount > 0 keeps an empty list from triggering it.
        if (!loading && hasMore && totalCount > 0 && firstVisible + visibleCount >= totalCount) {
            loading = true;
            load(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** A page arrived: the first replaces the list, later ones add to it; an empty page ends it. */
    protected void showPage(boolean more, List<T> page, boolean morePages) {
        loading = false;
        if (!more) {
            items.clear();
        }
        items.addAll(page);
        // An empty page ends paging even when the source says more exist: morePages true with 0
        // items sets hasMore false.
        hasMore = morePages && !page.isEmpty();
        adapter.notifyDataSetChanged();
        // The nothing-found line appears only when the whole list is empty, not when only a later
        // page is empty.
        setStatus(items.isEmpty() ? "暂无相关搜索结果" : null);
    }

    protected void showError() {
        loading = false;
        // With results on screen, a failed page leaves them and shows no line. hasMore is kept, so
        // scrolling to the end again retries the load.
        if (items.isEmpty()) {
            setStatus("网络不给力，点击重试");
        }
    }

    protected void showNothingFound() {
        loading = false;
        hasMore = false;
        items.clear();
        adapter.notifyDataSetChanged();
        setStatus("暂无相关搜索结果");
    }

    private void setStatus(String text) {
        if (statusView != null) {
            statusView.setText(text);
            // null hides the line; any text shows it.
            statusView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    /** Keeps the subscriber as the page request under way. */
    protected <S extends Subscriber<?>> S request(S subscriber) {
        // Subclasses wrap the subscriber they hand to the API, so the same object is the one
        // refreshSearch unsubscribes. Only the latest request is kept.
        request = subscriber;
        return subscriber;
    }

    /** Requests the first page (more false) or the next one. */
    protected abstract void load(boolean more);

    /**
     * One view type by default; overrides must return 0 or 1 to match getViewTypeCount.
     */
    protected int rowType(T item) {
        return 0;
    }

    protected abstract View getRowView(int position, View convertView, ViewGroup parent);

    /** A plain result row: a title (the search words highlighted) and a line under it. */
    protected View titleRow(View convertView, ViewGroup parent, CharSequence title, String detail) {
        // Inflates only when the ListView offers no recycled row; a recycled row of the same type
        // is refilled in place.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_result, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) convertView.findViewById(R.id.tv_source)).setText(detail);
        return convertView;
    }
}
