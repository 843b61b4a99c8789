/*
 * Drives the home screen's mine tab for newly logged-in users under Robolectric. It checks wallet
 * figures and the unread badge, navigation to the message, invite, profile and coin pages,
 * coin-row paging, invite-code rewards, red packets and coin conversion. Taps go through tap,
 * which first resets both double-tap guards and then idles the main looper, so tests can tap in
 * quick succession. Dialogs are found by a view they contain via dialogWith, and waitFor covers
 * requests to the stub server.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.usercenter.activity.InviteNewActivity;
import com.lanterel.toutiao.usercenter.activity.UserCoinActivity;
import com.lanterel.toutiao.usercenter.activity.XnAccountUserInfoActivity;
import com.lanterel.toutiao.usercenter.activity.XnMessageActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.ClickUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.lanterel.toutiao.TestAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of a new user, from the home screen, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Tapping the mine radio button and idling switches the home screen to that tab before the
     * caller reads it.
     */
    private static MainActivity openMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_bottom_mine)).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Lets the next tap through the double-tap guards (the app's, and ButterKnife's left by an earlier test). */
    static void allowTap() {
        // Zeroing the last click time makes the next tap look long past the half-second guard.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClick", 0L);
        // ButterKnife's DebouncingOnClickListener turns this static flag off on a click and back
        // on only from a posted callback, which may not have run yet.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    static void tap(View view) {
        allowTap();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest dialog shown that holds this view. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched newest first, so a dialog shown later wins; returns null when no shown dialog
        // holds the view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void enterCode(Dialog dialog, String code) throws Exception {
        ((EditText) dialog.findViewById(R.id.edt_code)).setText(code);
        // Reset so the wait below only sees a toast raised by this attempt.
        ShadowToast.reset();
        tap(dialog.findViewById(R.id.btn_open));
        // Either outcome ends the wait: a refusal toast, or a reward amount written into the
        // dialog.
        waitFor(() -> ShadowToast.getLatestToast() != null || !"".equals(text(dialog, R.id.tv_money)));
    }

    @Test
    public void walletMessagesAndInvitePage() throws Exception {
        TestAccounts.loginNewUser();
        MainActivity activity = openMine();
        waitFor(() -> "0".equals(text(activity, R.id.tv_all_coin_count)) && "0.00".equals(text(activity, R.id.tv_all_money))
                && "1".equals(text(activity, R.id.tv_message_count)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_message_count).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame lays the panel out
        // The day's income bar keeps its own size, 201dp by 8dp.
        float density = activity.getResources().getDisplayMetrics().density;
        // 201dp converted to pixels with rounding; at density 1.5, 201 × 1.5 + 0.5 = 302.0,
        // truncated to 302.
        assertEquals((int) (201 * density + 0.5f), activity.findViewById(R.id.progress_today_income).getWidth());

        tap(activity, R.id.layout_message);
        assertEquals(XnMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity, R.id.img_invite);
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(InviteNewActivity.class.getName(), invite.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(InviteNewActivity.class, invite).setup().get();
        assertEquals(AccountUtils.getInviteCode(), text(page, R.id.tv_invite_code));
    }

    /** Friends enter this user's invite code, a coin row each for this user, who then logs in again. */
    private static void invitedBy(int friends) throws Exception {
        // Read before the loop, because each loginNewUser replaces the stored account.
        String phone = AccountUtils.getPhoneNum();
        String code = AccountUtils.getInviteCode();
        ApiService api = ApiClient.createApiService(ApiService.class);
        for (int i = 0; i < friends; i++) {
            TestAccounts.loginNewUser();
            api.submitInviteCode(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    "{\"invitationCode\":\"" + code + "\"}")).toBlocking().first();
        }
        // Logs the inviting user back in by phone and password and stores that answer, so the
        // following screens run as this user again.
        AccountUtils.saveUserInfo(api.pwdLogin(phone, "abc12345").toBlocking().first(), false);
    }

    /** Waits until the coin page's loading indicator is gone, so the answer has landed. */
    private static void loaded() throws Exception {
        // Relies on the latest dialog being the loading indicator, already shown when the wait
        // starts.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Scrolls the coin rows to the last one and waits for the next page's answer. */
    private static int scrollToEnd(Activity coinPage) throws Exception {
        RecyclerView rows = coinPage.findViewById(R.id.recyclerview);
        // Starts from the top and lays out a frame first, so the smooth scroll below really
        // travels to the last row.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        // A second of clock for the smooth scroll to finish and any next-page request to start
        // before waiting for the indicator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        loaded();
        return rows.getAdapter().getItemCount();
    }

    @Test
    public void coinRowsPageOnAgainAfterTheScreenComesBack() throws Exception {
        TestAccounts.loginNewUser();
        invitedBy(10);
        ActivityController<UserCoinActivity> controller = Robolectric.buildActivity(UserCoinActivity.class,
                new Intent().putExtra("type", 1)).setup();
        RecyclerView rows = controller.get().findViewById(R.id.recyclerview);
        loaded();
        // All ten rows arrive on the first load, and scrolling to the end adds none.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(10, scrollToEnd(controller.get()));

        invitedBy(1);
        // After the screen goes away and comes back, scrolling to the end must reach the eleventh
        // row from the new friend.
        controller.pause().stop().restart().start().resume();
        loaded();
        assertEquals(11, scrollToEnd(controller.get()));
    }

    @Test
    public void headRowShowsTheNameBesideTheUnreadBadgeAndATapOnTheNameOpensTheProfile() throws Exception {
        TestAccounts.loginNewUser();
        MainActivity activity = openMine();
        waitFor(() -> "1".equals(text(activity, R.id.tv_message_count)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame lays the row out
        TextView name = activity.findViewById(R.id.tv_nickname);
        assertEquals(AccountUtils.getNickname(), name.getText().toString());
        // The name's width is at least its measured text, so the badge beside it does not squeeze
        // it.
        assertTrue(name.isShown() && name.getWidth() >= name.getPaint().measureText(AccountUtils.getNickname()));

        // A finger on the middle of the name.
        View head = activity.findViewById(R.id.layout_head);
        // The centre of the name, taken from its position within its parent; the events go to the
        // head row with these coordinates.
        float x = name.getLeft() + name.getWidth() / 2f;
        float y = name.getTop() + name.getHeight() / 2f;
        allowTap();
        head.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down at time 0 and up at 50 ms at the same point make a short tap rather than a long
        // press or a move.
        head.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(XnAccountUserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteCodeRedPacketDoubleAndConversion() throws Exception {
        TestAccounts.loginNewUser();
        // The first new user's code is kept; a second new user then logs in to enter it as a
        // friend's code.
        String friendsCode = AccountUtils.getInviteCode();
        TestAccounts.loginNewUser();
        MainActivity activity = openMine();
        waitFor(() -> "0".equals(text(activity, R.id.tv_all_coin_count)));
        // With no coins, the read red packet button starts disabled.
        assertFalse(activity.findViewById(R.id.btn_get_read_hb).isEnabled());

        // Invite code: empty and one's own are refused, a friend's pays 500 coins.
        tap(activity, R.id.layout_invitation);
        Dialog invite = dialogWith(R.id.edt_code);
        enterCode(invite, "");
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
        // One's own code gets no reward amount in the dialog.
        enterCode(invite, AccountUtils.getInviteCode());
        assertEquals("", text(invite, R.id.tv_money));
        enterCode(invite, friendsCode);
        // A friend's code writes 500 into the dialog; the tab's total then reaches 500, which
        // enables the read packet button.
        assertEquals("500", text(invite, R.id.tv_money));
        waitFor(() -> "500".equals(text(activity, R.id.tv_all_coin_count)) && activity.findViewById(R.id.btn_get_read_hb).isEnabled());

        // Read red packet, open from 100 coins of the day: 50 coins.
        tap(activity, R.id.btn_get_read_hb);
        waitFor(() -> dialogWith(R.id.tv_count) != null);
        assertEquals("50", text(dialogWith(R.id.tv_count), R.id.tv_count));
        tap(dialogWith(R.id.tv_count).findViewById(R.id.btn_confirm));
        // 500 from the invite plus the packet's 50 gives 550, and the double-income button becomes
        // enabled.
        waitFor(() -> "550".equals(text(activity, R.id.tv_all_coin_count)) && activity.findViewById(R.id.btn_get_income).isEnabled());

        // Double income, open from 300 coins of the day: the day's 550 again.
        tap(activity, R.id.btn_get_income);
        // The wait holds until both the success toast and the doubled total of 1100 have landed.
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) && "1100".equals(text(activity, R.id.tv_all_coin_count)));

        // Coins to change: only whole thousands.
        tap(activity, R.id.layout_coin);
        Intent coins = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCoinActivity.class.getName(), coins.getComponent().getClassName());
        Activity coinPage = Robolectric.buildActivity(UserCoinActivity.class, coins).setup().get();
        waitFor(() -> "1100".equals(text(coinPage, R.id.tv_can_extract)));
        tap(coinPage, R.id.btn_next);
        Dialog convert = dialogWith(R.id.edt_num);
        ((EditText) convert.findViewById(R.id.edt_num)).setText("999");
        tap(convert.findViewById(R.id.btn_next));
        // 999 is not a whole multiple of 1000, so the conversion is refused with a toast.
        assertEquals("兑换的金币数量需是1000整数倍", ShadowToast.getTextOfLatestToast());
        ((EditText) convert.findViewById(R.id.edt_num)).setText("1000");
        tap(convert.findViewById(R.id.btn_next));
        waitFor(() -> !convert.isShowing());
        // 1100 minus the 1000 converted leaves 100 coins, and the 1000 coins show as 1.00 in
        // money.
        MainActivity mine = openMine();
        // Also waits for the user info (the entry for a code hides once one is entered): an answer
        // still on its way would store this user over the next test's login.
        waitFor(() -> "100".equals(text(mine, R.id.tv_all_coin_count)) && "1.00".equals(text(mine, R.id.tv_all_money))
                && mine.findViewById(R.id.layout_invitation).getVisibility() == View.GONE);
    }
}
