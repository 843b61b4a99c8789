/*
 * Follows a new user's single message from the unread badge on the mine tab into the message list,
 * then deletes it through edit mode and a confirm dialog. Server state is checked directly through
 * getMessageList alongside what the screens show.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XnMessageActivityTest {

    /**
     * Size of the first page, at most 10, of the server's list for that status; used here only to
     * see it reach zero.
     */
    private static int unreadOnServer(String status) {
        return ApiClient.createApiService(ApiService.class).getMessageList(status, 1, 10).toBlocking().first().getData().size();
    }

    @Test
    public void mineBadgeOpensTheListWhichIsMarkedReadAndDeletingAllEmptiesIt() throws Exception {
        TestAccounts.loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_bottom_mine)).performClick();
        TextView badge = (TextView) main.findViewById(R.id.tv_message_count);
        TestAccounts.waitFor(() -> badge.isShown() && "1".equals(badge.getText().toString()));
        Thread.sleep(500); // ClickUtils lets one tap through per half second
        main.findViewById(R.id.layout_message).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(XnMessageActivity.class.getName(), opened.getComponent().getClassName());

        XnMessageActivity activity = Robolectric.buildActivity(XnMessageActivity.class, opened).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Opening the list must leave the one row shown while the server's list for status 1 drops
        // to empty.
        TestAccounts.waitFor(() -> list.getAdapter().getItemCount() == 1 && unreadOnServer("1") == 0);

        // Enters edit mode, ticks the row and presses delete, idling after each so the screen
        // reacts before the next view is looked up.
        for (int id : new int[]{R.id.tv_edit, R.id.checkbox, R.id.tv_delete}) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        View none = activity.findViewById(R.id.tv_none);
        TestAccounts.waitFor(none::isShown);
        assertEquals("暂无消息", ((TextView) none).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
        // Queried with an empty status the list is empty too, so the message is gone on the
        // server, not only hidden on screen.
        assertEquals(0, unreadOnServer(""));
        assertTrue(!activity.findViewById(R.id.tv_edit).isShown());
    }
}
