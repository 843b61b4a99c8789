package com.lanterel.toutiao.taskcenter.pager;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.lanterel.toutiao.common.view.widget.BasePager;
import com.lanterel.toutiao.usercenter.widget.TaskCenterView;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.Observable;
import java.util.Observer;

/**
 * Pager that hosts the task center view. It registers itself with the notification broadcaster in
 * its constructor.
 */
public class TaskCenterPager extends BasePager implements Observer {

    private TaskCenterView contentView;
    private Activity activity;

    public TaskCenterPager(Activity activity) {
        super(activity);
        this.activity = activity;

        NotifyMsgBroadcaster.getInstance().addObserver(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initData() {
        super.initData();
        // The null check means the TaskCenterView is added to fl_content only once, however often
        // initData is called.
        if (contentView == null) {
            contentView = new TaskCenterView(activity);
            fl_content.addView(contentView);
        }
    }

    /**
     * 刷新内容视图的数据
     */
    public void startAnimation() {
        // Until initData has created the content view, this call and stopAnimation do nothing.
        if (contentView != null) {
            contentView.loadData();
        }
    }

    public void stopAnimation() {
        if (contentView != null) {
            contentView.updateLayoutState();
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
