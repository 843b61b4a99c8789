/*
 * Tests MessageActivity's message list for a new logged-in user and for a logged-out one, and
 * tests MessageDao's per-account storage. The helpers read the refresh header's text, find a view
 * by its text, and run the delete dialog with either button. The main test waits for the single
 * stored message, refreshes, enters edit mode, selects all, then cancels and confirms a delete,
 * checking both the DAO and the screen after each step.
 */
package com.lanterel.toutiao.business.message;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.message.view.activity.MessageActivity;
import com.lanterel.toutiao.common.data.db.dao.impl.MessageDao;
import com.lanterel.toutiao.common.domain.interactor.message.MessageManager;
import com.lanterel.toutiao.common.domain.model.MessageInfo;
import com.lanterel.toutiao.common.view.widget.xlistview.XListView;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Each call asks MessageDao.getInstance for the DAO using the application context, so helpers
     * and assertions read the same store the activity writes.
     */
    private static MessageDao dao() {
        return MessageDao.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The list's adapter is a HeaderViewListAdapter, so position 0 is the first header view; the
     * cast expects that header to be a TextView.
     */
    private static String header(XListView list) {
        return ((TextView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)).getText().toString();
    }

    /**
     * Walks the hierarchy depth first and returns the first view in child order whose text
     * matches, or null if none does; a missing match makes the caller fail on the null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Opens the confirm dialog with tv_delete, presses the given button in the latest dialog, then
     * idles the main looper so posted UI work is done before the caller asserts.
     */
    private static void delete(MessageActivity activity, int button) {
        activity.findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void keptMessagesRefreshEditAndDelete() throws Exception {
        TestAccounts.loginNewUser();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        XListView list = (XListView) activity.findViewById(R.id.listView);
        // Waits for both the shown list and one stored row, since the activity loads the new
        // user's message in the background.
        TestAccounts.waitFor(() -> list.isShown() && dao().query().size() == 1);
        assertFalse(activity.findViewById(R.id.tv_msg).isShown());
        assertEquals(0, MessageManager.getInstance(activity).getCount());

        // autoRefresh starts a pull refresh; once isPullRefreshing is false the header shows
        // message_no, and the stored message is kept rather than cleared.
        list.autoRefresh();
        TestAccounts.waitFor(() -> !list.isPullRefreshing());
        assertEquals(activity.getString(R.string.message_no), header(list));
        assertEquals(1, dao().query().size());

        View edit = withText(activity.findViewById(R.id.title_bar), activity.getString(R.string.edit));
        assertTrue(edit.isShown());
        // Idling the main looper lets the edit click show layout_bottom before it is checked.
        edit.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.layout_bottom).isShown());
        activity.findViewById(R.id.tv_select_all).performClick();
        // Cancel must leave the row stored; confirm then removes it, shows the tv_msg hint and
        // hides the edit button.
        delete(activity, R.id.tv_cancel);
        assertEquals(1, dao().query().size());
        delete(activity, R.id.tv_confirm);
        assertTrue(activity.findViewById(R.id.tv_msg).isShown());
        assertEquals(0, dao().query().size());
        assertFalse(edit.isShown());
    }

    @Test
    public void loggedOutRefreshShowsTheErrorHint() throws Exception {
        StubApi.start();
        // With no login, the refresh ends with load_network_error_no_refresh in the header and the
        // tv_msg hint shown.
        AccountUtils.logout();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        XListView list = (XListView) activity.findViewById(R.id.listView);
        TestAccounts.waitFor(() -> !list.isPullRefreshing());
        assertEquals(activity.getString(R.string.load_network_error_no_refresh), header(list));
        assertTrue(activity.findViewById(R.id.tv_msg).isShown());
    }

    @Test
    public void daoKeepsMessagesPerAccountAndKnowsTheHighestId() {
        // customer_id picks whose rows query and getMaxId see. Id 7 saved under "a" is the max
        // there. Under "b" there are 0 rows and a max of 0. Switching back to "a" makes the row
        // visible again so it can be deleted.
        AccountUtils.saveValue("customer_id", "a");
        dao().save(Collections.singletonList(new Gson().fromJson("{\"id\":7,\"msgTitle\":\"t\"}", MessageInfo.class)));
        assertEquals(7, dao().getMaxId());
        assertEquals("t", dao().query().get(0).getMsgTitle());
        AccountUtils.saveValue("customer_id", "b");
        assertEquals(0, dao().query().size());
        assertEquals(0, dao().getMaxId());
        AccountUtils.saveValue("customer_id", "a");
        dao().delete(dao().query());
        assertEquals(0, dao().query().size());
    }
}
