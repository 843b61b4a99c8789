/*
 * Declares the three roles of the feedback screen: a view with no extra methods, a model that
 * posts feedback and reports back through an EntitySubscriber, and an abstract presenter that
 * takes the phone and the content.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.FeedBackActivity;
import com.lanterel.toutiao.usercenter.data.FeedBackRepositoryImpl;

public interface FeedBackContract {

    interface FeedBackView extends BaseView {

    }

    interface FeedBackModel extends BaseModel {
        /**
         * The result comes back through the listener as a BaseEntity rather than as a return
         * value.
         */
        void submitFeedback(String phone, String content, EntitySubscriber<BaseEntity> listener);
    }

    /**
     * Feedback presenter, typed to FeedBackActivity as view and FeedBackRepositoryImpl as
     * repository.
     */
    abstract class FeedBackPresenter extends BasePresenter<FeedBackActivity, FeedBackRepositoryImpl> {
        /**
         * Presenter entry point with no callback; FeedBackActivity passes its account id as phone.
         */
        public abstract void submitFeedback(String phone, String content);
    }
}
