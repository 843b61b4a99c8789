package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnSmsActivity;
import com.lanterel.toutiao.usercenter.data.UserProfileRepositoryImpl;

public interface XnSmsContract {

    interface XnSmsView extends BaseView {

    }

    interface XnSmsModel extends BaseModel {
    }

    /**
     * SMS presenter, typed to XnSmsActivity as view and UserProfileRepositoryImpl as repository.
     */
    abstract class XnSmsPresenter extends BasePresenter<XnSmsActivity, UserProfileRepositoryImpl> {
    }
}
