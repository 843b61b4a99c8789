/*
 * Robolectric tests for pushes that open the live loading screen or ask for login. MainActivity is
 * launched with an intent tag and an extras bundle, and the activity it starts is then built from
 * that intent. Before each test the stub server runs and no user is logged in. A room's state text
 * fills asynchronously, so the tests wait until it is non-empty before comparing.
 */
package com.lanterel.toutiao.business.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.eastlive.view.activity.LiveLoadingActivity;
import com.lanterel.toutiao.common.domain.model.LivePushInfo;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveLoadingActivityTest {

    @Before
    public void setUp() throws Exception {
        StubApi.start();
        // Logged out, so the user line shows the login tip and the wake-up push asks for login.
        AccountUtils.logout();
    }

    private static MainActivity launch(int tag, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("IntentTag", tag).putExtra("IntentExtraBundle", bundle);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Builds a fresh LiveLoadingActivity for one room id and returns its state text once it has
     * been set.
     */
    private static String stateOf(String roomid) throws Exception {
        LiveLoadingActivity activity = Robolectric.buildActivity(LiveLoadingActivity.class,
                new Intent().putExtra("type_live", new LivePushInfo(roomid, "t"))).setup().get();
        TextView state = (TextView) activity.findViewById(R.id.tv_live_state);
        TestAccounts.waitFor(() -> state.getText().length() > 0);
        return state.getText().toString();
    }

    @Test
    public void pushedRoomOpensWithItsStateAndTheLiveRooms() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type_live", new LivePushInfo("r102", "家常菜做法大全"));
        Intent opened = shadowOf(launch(4, bundle)).getNextStartedActivity();
        LiveLoadingActivity activity = Robolectric.buildActivity(LiveLoadingActivity.class, opened).setup().get();
        TextView state = (TextView) activity.findViewById(R.id.tv_live_state);
        TestAccounts.waitFor(() -> state.getText().length() > 0);
        assertEquals("直播中", state.getText().toString());
        assertEquals("家常菜做法大全", ((TextView) activity.findViewById(R.id.tv_live_title)).getText().toString());
        // The stub server's room list gives three rows.
        assertEquals(3, ((ListView) activity.findViewById(R.id.lv_live_rooms)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.live_login_tip), ((TextView) activity.findViewById(R.id.tv_live_user)).getText().toString());

        assertEquals("直播已结束", stateOf("r104"));
        // Both an ended room and an unknown id show the ended text.
        assertEquals("直播已结束", stateOf("nope"));
        String base = ApiConstants.BASE_URL;
        // Points at a port with nothing listening, so the request fails and the network-error text
        // shows; the finally block restores the base URL for later tests.
        ApiConstants.BASE_URL = "http://127.0.0.1:1";
        try {
            assertEquals(activity.getString(R.string.load_network_error_no_refresh), stateOf("r102"));
        } finally {
            ApiConstants.BASE_URL = base;
        }
    }

    @Test
    public void wakeUpPushWhileLoggedOutAsksToLogIn() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_upload_wake_up_log", true);
        MainActivity main = launch(11, bundle);
        AlertDialog tip = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last AlertDialog shown and skips other dialog types.
            if (dialog instanceof AlertDialog) tip = (AlertDialog) dialog;
        }
        assertEquals(main.getString(R.string.wake_up_login_tips), shadowOf(tip).getMessage().toString());
        // The positive button opens the registration check screen.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(XnCheckRegistActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
