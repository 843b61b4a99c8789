/*
 * Declares the video screen's view and presenter types. VideoView, tied to a VideoPresenter
 * through BaseView, shows top news, a news list and video profit information, and exposes its
 * Activity. VideoPresenter only extends AppContext.
 */
package com.lanterel.toutiao.business.video.presentation.view;

import android.app.Activity;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.presentation.mvp.base.AppContext;
import com.lanterel.toutiao.common.view.BaseView;

import java.util.List;

public interface VideoContract {

    interface VideoView extends BaseView<VideoPresenter> {

        void showTopNews(TopNewsInfo newsInfo, boolean votesOff);

        void showNews(List<NewsEntity> infoList);

        void showVideoProfit(String readProfit, String isUpper, boolean isShowVideoSimpleAd);

        Activity getActivity();
    }

    interface VideoPresenter extends AppContext {

    }
}
