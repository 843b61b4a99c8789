package com.lanterel.toutiao.taskcenter.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.lanterel.toutiao.common.view.widget.BasePager;
import com.lanterel.toutiao.usercenter.widget.TaskCenterView;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.Observable;
import java.util.Observer;

/**
 * Pager that hosts the task center view. It registers itself with the notification broadcaster in
 * its constructor, until its activity's window goes.
 */
public class TaskCenterPager extends BasePager implements Observer {

    private TaskCenterView contentView;
    private Activity activity;

    public TaskCenterPager(Activity activity) {
        super(activity);
        this.activity = activity;

        NotifyMsgBroadcaster.getInstance().addObserver(this);
        // The activity's window goes when it is closed or recreated; the broadcaster then lets go
        // of the pager and its activity.
        activity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                NotifyMsgBroadcaster.getInstance().deleteObserver(TaskCenterPager.this);
            }
        });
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
