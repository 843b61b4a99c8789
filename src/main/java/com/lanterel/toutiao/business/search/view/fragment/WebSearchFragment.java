/*
 * Shows the web result page for the keyword in a WebView built in code, sending the tab's type as
 * a query parameter. The keyword and type come from the arguments set by newInstance. onCreateView
 * loads the page, and refreshSearch reloads it for a new keyword while the view exists. The
 * WebView is destroyed together with the fragment's view.
 */
package com.lanterel.toutiao.business.search.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanterel.toutiao.business.search.domain.api.SearchRequestApi;
import com.lanterel.toutiao.config.ApiConstants;

/**
 * 图片 (type 1) and 问答 (type 0): the web result page of the keyword.
 */
public class WebSearchFragment extends Fragment {

    private String keyword;
    private int type;
    private WebView webView;

    public static WebSearchFragment newInstance(String keyword, int type) {
        WebSearchFragment fragment = new WebSearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getArguments().getString("keyword");
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        refreshSearch(keyword);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        webView = null;
    }

    public void refreshSearch(String keyword) {
        this.keyword = keyword;
        // Without a view only the keyword is stored, and onCreateView loads it later.
        // appendQueryParameter URL-encodes the keyword, so spaces and Chinese text reach the query
        // intact.
        if (webView != null) {
            webView.loadUrl(Uri.parse(ApiConstants.BASE_URL + SearchRequestApi.WEB_PATH).buildUpon()
                    .appendQueryParameter("word", keyword)
                    .appendQueryParameter("type", String.valueOf(type)).build().toString());
        }
    }
}
