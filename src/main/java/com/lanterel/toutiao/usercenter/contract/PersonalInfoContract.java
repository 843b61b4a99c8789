package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.data.CoinRepositoryImpl;
import com.lanterel.toutiao.usercenter.widget.MainUserView;

public interface PersonalInfoContract {

    interface PersonalInfoView extends BaseView {
    }

    interface PersonalInfoModel extends BaseModel {
    }

    /**
     * Personal info presenter, typed to MainUserView as view and CoinRepositoryImpl as repository.
     */
    abstract class PersonalInfoPresenter extends BasePresenter<MainUserView, CoinRepositoryImpl> {
    }
}
