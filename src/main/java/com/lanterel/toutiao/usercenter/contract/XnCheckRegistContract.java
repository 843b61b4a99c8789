package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.usercenter.data.PhoneCheckRepositoryImpl;

public interface XnCheckRegistContract {

    interface XnCheckRegistView extends BaseView {

    }

    interface XnCheckRegistModel extends BaseModel {
    }

    /**
     * Registration check presenter, typed to XnCheckRegistActivity as view and
     * PhoneCheckRepositoryImpl as repository.
     */
    abstract class XnCheckRegistPresenter extends BasePresenter<XnCheckRegistActivity, PhoneCheckRepositoryImpl> {
    }
}
