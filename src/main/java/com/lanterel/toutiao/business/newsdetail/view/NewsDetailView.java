/*
 * Screen callbacks for the bar's clicks, the settings dialog and the two favourite states.
 */
package com.lanterel.toutiao.business.newsdetail.view;

/**
 * A detail page's bottom bar and favourite state.
 */
public interface NewsDetailView {

    void onShareClick();

    void onUserActionClick();

    void onCollectClick();

    void onCommentIconClick();

    void showConfigDialog();

    void showFavorited();

    void showUnfavorited();
}
