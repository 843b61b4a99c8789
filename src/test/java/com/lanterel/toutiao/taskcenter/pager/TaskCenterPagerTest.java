/*
 * Builds a TaskCenterPager on a Robolectric activity for a newly logged-in user, runs initData and
 * then onShow, and waits until the seven check-in cards and the task list have loaded. The cases
 * then read the gold total, the cards' click listeners and the box view, check in through the
 * first card, and check that destroying the host activity removes the observer the pager adds to
 * NotifyMsgBroadcaster.
 */
package com.lanterel.toutiao.taskcenter.pager;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.taskcenter.bean.TaskListBean;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lanterel.toutiao.TestAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The task centre tab of a new user, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterPagerTest {

    /**
     * Root view of the pager built in setUp, shared by the helpers below.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        TestAccounts.loginNewUser();
        TaskCenterPager pager = new TaskCenterPager(Robolectric.buildActivity(Activity.class).setup().get());
        pager.initData();
        pager.onShow();
        root = pager.getRootView();
        // Seven cards plus the named task in the list means both the sign-in and the task answers
        // have arrived.
        waitFor(() -> cards().getChildCount() == 7 && hasTask("阅读资讯"));
    }

    private android.view.ViewGroup cards() {
        return root.findViewById(R.id.line_cards);
    }

    private String gold() {
        return ((TextView) root.findViewById(R.id.tv_total_gold)).getText().toString();
    }

    private boolean hasTask(String name) {
        ListAdapter adapter = ((android.widget.ListView) root.findViewById(R.id.listView)).getAdapter();
        // The null check covers the list before its adapter is set.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only TaskBean items are compared by name; anything else in the adapter is skipped.
            if (item instanceof TaskListBean.DataBean.TaskBean
                    && name.equals(((TaskListBean.DataBean.TaskBean) item).getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void onShowLoadsSignInGoldTasksAndTheBox() throws Exception {
        // A new user starts with 0 gold, and only today's card, the first, takes clicks.
        assertEquals("0金币", gold());
        assertTrue(cards().getChildAt(0).hasOnClickListeners());
        assertFalse(cards().getChildAt(1).hasOnClickListeners());
        View box = root.findViewById(R.id.rl_baoxiang);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The box is shown at once but may become enabled only after a later answer, so its
        // enabled state is awaited.
        waitFor(box::isEnabled);
    }

    @Test
    public void closingItsActivityLeavesNoObserverBehind() throws Exception {
        // The baseline is taken first, since other tests may have left observers on the shared
        // singleton.
        int observers = NotifyMsgBroadcaster.getInstance().countObservers();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        new TaskCenterPager(host.get());
        // Taking the host through pause, stop and destroy must remove the observer the pager
        // added, bringing the count back to the baseline.
        host.pause().stop().destroy();
        assertEquals(observers, NotifyMsgBroadcaster.getInstance().countObservers());
    }

    @Test
    public void checkingInCreditsTheDaysCoins() throws Exception {
        cards().getChildAt(0).performClick();
        // Checking in credits 10 gold and removes the first card's listener so it can't be claimed
        // twice, while the card count stays at seven.
        waitFor(() -> "10金币".equals(gold()) && !cards().getChildAt(0).hasOnClickListeners());
        assertEquals(7, cards().getChildCount());
    }
}
