/*
 * Pages through the general search API with the "video" kind and keeps only the items marked as
 * video. Besides a page number, each request sends back stkey and lastcol from the previous
 * answer, so the pages follow on from each other. A first load resets all three values. Rows show
 * the highlighted title over source and date, and a tap opens the video detail with the item's
 * video link.
 */
package com.lanterel.toutiao.business.search.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.search.data.NewsSearchInfo;
import com.lanterel.toutiao.business.search.domain.api.SearchApi;
import com.lanterel.toutiao.business.search.presentation.adpter.SearchTermAdapter;
import com.lanterel.toutiao.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频: the videos of the keyword, page by page; a tap opens the video detail.
 */
public class VideoSearchFragment extends SearchResultFragment<NewsSearchInfo.NewsData> {

    /**
     * The video continuation values of the last answer, sent with the next page request; both are
     * empty for the first page.
     */
    private String stkey = "";
    private String lastcol = "";
    /**
     * Number of the last page asked for; it is 0 before any request, so the first request asks for
     * 1.
     */
    private int page;

    public static VideoSearchFragment newInstance(String keyword) {
        return withKeyword(new VideoSearchFragment(), keyword);
    }

    @Override
    protected void load(final boolean more) {
        if (!more) {
            stkey = "";
            lastcol = "";
            page = 0;
        }
        // A first load goes from 0 to 1; each later load adds one more.
        page++;
        new SearchApi().search(getActivity(), keyword, "", "", stkey, lastcol, "", "video", page,
                request(new BaseSubscriber<NewsSearchInfo>() {
                    @Override
                    public boolean doInBackground(NewsSearchInfo info) {
                        return false;
                    }

                    @Override
                    public void onNext(NewsSearchInfo info) {
                        List<NewsSearchInfo.NewsData> videos = new ArrayList<>();
                        for (NewsSearchInfo.NewsData item : info.getNewsList()) {
                            // Only items with isvideo 1 are kept, so a page can shrink, even to
                            // nothing.
                            if (item.getIsvideo() == 1) {
                                videos.add(item);
                            }
                        }
                        // Updated only on success. After an error, the next try resends the
                        // previous values with the restored page number.
                        stkey = info.getStkey_video();
                        lastcol = info.getLastcol_video();
                        // morePages is always true here, so paging ends only when a filtered page
                        // is empty, including a page that had results but no videos.
                        showPage(more, videos, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        page--;
                        showError();
                    }
                }));
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        NewsSearchInfo.NewsData item = items.get(position);
        return titleRow(convertView, parent, SearchTermAdapter.highlight(item.getTopic(), keyword),
                item.getSource() + "  " + item.getDate());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsSearchInfo.NewsData item = items.get(position);
        TopNewsInfo info = toTopNewsInfo(item);
        info.setVideo_link(item.getVideo_link());
        ActivityLauncher.openVideoDetail(getActivity(), info, true, String.valueOf(position), item.getType(), "search", false);
    }
}
