package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnSmsActivity;
import com.lanterel.toutiao.usercenter.data.UserProfileRepositoryImpl;

public interface XnSmsContract {

    interface XnSmsView extends BaseView {

    }

    interface XnSmsModel extends BaseModel {
        void updateUserIntAttr(String attr, int value, EntitySubscriber<BaseEntity> subscriber);

        void updateUserStrAttr(String attr, String value, int capchaType, EntitySubscriber<BaseEntity> subscriber);

        void fetchUserDetail(String phoneNum, String capchaToken, EntitySubscriber<UserInfoBean> subscriber);

        void getCoinMoneyInfo(EntitySubscriber<CoinMoneyBean> subscriber);
    }

    /**
     * SMS presenter, typed to XnSmsActivity as view and UserProfileRepositoryImpl as repository.
     */
    abstract class XnSmsPresenter extends BasePresenter<XnSmsActivity, UserProfileRepositoryImpl> {
    }
}
