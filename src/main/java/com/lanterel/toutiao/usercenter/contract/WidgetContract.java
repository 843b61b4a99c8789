package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.data.TaskRepositoryImpl;
import com.lanterel.toutiao.usercenter.widget.TaskCenterView;

public interface WidgetContract {

    interface WidgetView extends BaseView {

    }

    interface WidgetModel extends BaseModel {
    }

    /**
     * Widget presenter, typed to TaskCenterView as view and TaskRepositoryImpl as repository.
     */
    abstract class WidgetPresenter extends BasePresenter<TaskCenterView, TaskRepositoryImpl> {
    }
}
