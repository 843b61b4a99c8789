/*
 * The common base of the app's screens. onCreate points both context fields at the activity,
 * creates a BaseHelper that holds one ProgressDialog, and registers with NotifyMsgBroadcaster
 * until onDestroy. update keeps only NotifyMsgEntity messages and forwards them to
 * onNotifyMessage. onPause logs the time since the page start through onPageSwitched, but only for
 * subclasses that return a page name. Other hooks return fixed defaults for subclasses to
 * override.
 */
package com.lanterel.toutiao.common.view.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.Observable;
import java.util.Observer;

/**
 * The base of the app's screens: the context fields, opening screens, a loading indicator, the
 * messages of NotifyMsgBroadcaster (handed on to onNotifyMessage) and page analytics.
 */
public class BaseActivity extends FragmentActivity implements Observer {

    private static final String TAG = "PageAnalytics";

    protected Context mContext;
    protected Context context;
    protected BaseHelper baseHelper;
    /** Which tab of a tabbed screen is shown, for its page analytics. */
    protected String tabType;
    /**
     * Set when the object is created, before onCreate, and never reset on resume here. Without
     * setPageStartTime every pause reports the time since creation: created at t and paused at
     * t+5000 and t+9000, it logs 5000ms and then 9000ms.
     */
    private long pageStartTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        baseHelper = new BaseHelper(this);
        // Registered for the activity's whole life, so messages arrive even while it is paused or
        // hidden.
        NotifyMsgBroadcaster.getInstance().addObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageSwitched();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the broadcaster from holding or notifying a
        // destroyed activity.
        NotifyMsgBroadcaster.getInstance().deleteObserver(this);
        // Dismisses a showing loading dialog so it is not left on the closing window.
        baseHelper.release();
        super.onDestroy();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle simply means no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoading() {
        baseHelper.showLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    /** hideLoading and hideProgress both end the one indicator that showLoading shows. */
    public void hideLoading() {
        // release only dismisses a dialog that is showing, so extra calls do no harm. The
        // ProgressDialog is kept for the next showLoading.
        baseHelper.release();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        showMessage(message);
    }

    /**
     * Called before a dialog of this screen shows: the loading indicator gives way to it.
     */
    public void beforeShowDialog() {
        // Same effect as hideLoading.
        baseHelper.release();
    }

    /**
     * Records the time spent on the page that is being left.
     */
    public void onPageSwitched() {
        // The default name is null, which logs nothing, so only subclasses that override
        // getAnalyticsPageName are measured.
        String name = getAnalyticsPageName();
        if (name != null) {
            // Logged as "name pageId durationms", for example "Home null 1200ms" when getPageId is
            // not overridden.
            Log.d(TAG, name + " " + getPageId() + " "
                    + (System.currentTimeMillis() - getPageStartTime()) + "ms");
        }
    }

    protected String getAnalyticsPageName() {
        return null;
    }

    protected String getPageId() {
        return null;
    }

    protected long getPageStartTime() {
        return pageStartTime;
    }

    public void setPageStartTime(long time) {
        pageStartTime = time;
    }

    /** Records the time spent on the page (or tab) shown until now. */
    public void reportPageDuration() {
        onPageSwitched();
    }

    public boolean supportSlideBack() {
        return true;
    }

    protected boolean useImmersiveStatusBar() {
        return false;
    }

    /**
     * Whether this screen keeps the app-update dialogs away.
     */
    public boolean isUpgradeBlocked() {
        return false;
    }

    protected void onNotifyMessage(NotifyMsgEntity entity) {
    }

    @Override
    public void update(Observable o, Object arg) {
        // Arguments of any other type are dropped, so onNotifyMessage only ever gets a
        // NotifyMsgEntity.
        if (arg instanceof NotifyMsgEntity) {
            onNotifyMessage((NotifyMsgEntity) arg);
        }
    }

    /**
     * Holds the screen's loading indicator.
     */
    public static class BaseHelper {
        private final Context context;
        private ProgressDialog loading;

        /**
         * The context is the activity, which gives the ProgressDialog a window to show in.
         */
        BaseHelper(Context context) {
            this.context = context;
        }

        void showLoading() {
            // Created once and reused. setCancelable(true) lets the back key dismiss it, so the
            // indicator can end without hideLoading.
            if (loading == null) {
                loading = new ProgressDialog(context);
                loading.setCancelable(true);
            }
            loading.show();
        }

        public void release() {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
        }
    }

    /**
     * Whether the screen is closing or closed, so it must not show dialogs any more.
     */
    public boolean isActivityFinishing() {
        return isFinishing() || isDestroyed();
    }
}
