/*
 * Drives MainActivity's task centre under Robolectric the way a user would. Each test logs in a
 * new user, opens the tab with the bottom radio button and waits for the task list to fill. Rows
 * are found by their bean's activity type, not by index, so the tests do not depend on list order.
 * tapTask clicks a row and returns the Intent it started, which the tests check by component,
 * extras or URL. openTaskCentre sets activity and list and must run first.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.taskcenter.bean.TaskListBean;
import com.lanterel.toutiao.usercenter.activity.InviteNewActivity;
import com.lanterel.toutiao.usercenter.activity.UserCoinActivity;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.lanterel.toutiao.TestAccounts.waitFor;
import static com.lanterel.toutiao.usercenter.widget.MineTabTest.allowTap;
import static com.lanterel.toutiao.usercenter.widget.MineTabTest.tap;
import static com.lanterel.toutiao.usercenter.widget.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task centre tab of a new user, from the home screen, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskCentreTabTest {

    private MainActivity activity;
    private ListView list;

    private void openTaskCentre() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_bottom_subscribe)).performClick();
        list = activity.findViewById(R.id.listView);
        // Returns only once the adapter holds a row of activity type 3015, so later lookups see a
        // filled list instead of getting -1.
        waitFor(() -> position(3015) > 0);
    }

    private int position(int task) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof TaskListBean.DataBean.TaskBean && ((TaskListBean.DataBean.TaskBean) item).getActivityType() == task) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a task row; the screen it starts, if any. */
    private Intent tapTask(int task) {
        int at = position(task);
        allowTap();
        // The row view is built fresh from the adapter, so the click works whether or not that row
        // is on screen; the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        ShadowLooper.idleMainLooper();
        // Consumes the next recorded Intent, or gives null if the tap started none, so a later
        // call never sees an old one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tasksOpenTheirScreens() throws Exception {
        // The first new user only supplies an invite code; the second stays logged in and enters
        // that code in the invite dialog below.
        TestAccounts.loginNewUser();
        String friendsCode = AccountUtils.getInviteCode();
        TestAccounts.loginNewUser();
        openTaskCentre();

        assertEquals(InviteNewActivity.class.getName(), tapTask(3001).getComponent().getClassName());
        Intent coins = tapTask(3007);
        assertEquals(UserCoinActivity.class.getName(), coins.getComponent().getClassName());
        // type defaults to 0 here, so a missing extra fails just as a wrong one does.
        assertEquals(1, coins.getIntExtra("type", 0));
        assertTrue(tapTask(3015).getStringExtra("url").endsWith("/AlipayWithdraw"));
        tap(activity, R.id.help_center);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("url").endsWith("/help_me"));

        tapTask(3005);
        Dialog invite = MineTabTest.dialogWith(R.id.edt_code);
        ((EditText) invite.findViewById(R.id.edt_code)).setText(friendsCode);
        tap(invite.findViewById(R.id.btn_open));
        waitFor(() -> "500".equals(((TextView) invite.findViewById(R.id.tv_money)).getText().toString()));

        tapTask(3003);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_content_pager)).getCurrentItem());
    }

    @Test
    public void aTasksLabelsLineUpRightOfItsTitle() throws Exception {
        TestAccounts.loginNewUser();
        openTaskCentre();
        int at = position(3001);
        // A task the server labels twice.
        ((TaskListBean.DataBean.TaskBean) list.getAdapter().getItem(at)).getCategorys().add("hot");
        // The bean is changed before getView builds the row, so both labels are drawn; the count
        // of 2 below assumes the server sent exactly one category.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(at, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        // The running edge moves from the title's right edge to each label's, so every label must
        // start at or past the one before it, in child order.
        int right = row.findViewById(R.id.v_task_title).getRight();
        int labels = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View label = row.getChildAt(i);
            if ("categorys".equals(label.getTag())) {
                assertTrue(label.getLeft() >= right);
                right = label.getRight();
                labels++;
            }
        }
        assertEquals(2, labels);
    }

    @Test
    public void treasureBoxPaysThenCountsDownAndTheFooterIsNoRow() throws Exception {
        TestAccounts.loginNewUser();
        openTaskCentre();
        View box = activity.findViewById(R.id.rl_baoxiang);
        waitFor(box::isEnabled);
        tap(box);
        waitFor(() -> MineTabTest.dialogWith(R.id.img_box) != null);
        assertEquals("30", ((TextView) MineTabTest.dialogWith(R.id.img_box).findViewById(R.id.tv_money)).getText().toString());
        // The next box counts down from four hours.
        assertTrue(text(activity, R.id.text_count_down).matches("04:00:00|03:59:\\d\\d"));
        // The pattern above accepts 04:00:00 or any second of the next minute, allowing time to
        // pass between the payout and the reading.
        assertTrue(!box.isEnabled());

        // A tap on the spacer below the last task does nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        // 3000 px is meant to lay out every row and the footer, because a list only makes child
        // views for what fits; the last child is then the footer.
        list.layout(0, 0, 320, 3000);
        View footer = list.getChildAt(list.getChildCount() - 1);
        float y = footer.getTop() + footer.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a plain tap; the second of clock below
        // lets the list's tap handling run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Still page 2: a tap handled as a task row, as task 3003's is, would have switched the
        // pager.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_content_pager)).getCurrentItem());
    }
}
