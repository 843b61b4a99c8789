/*
 * Covers the remaining user-centre screens under Robolectric, each test with a freshly logged-in
 * user: feedback validation, the about page, invite actions, renaming and avatar upload on the
 * profile, the task centre list, and binding a phone from a video page. Taps go through click,
 * which idles the main looper after each one. Toasts raised by a request are awaited with toast,
 * while those raised by local checks are read at once. Where the app's ClickUtils guard would drop
 * a tap, the test sleeps half a second first.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.lanterel.stub.server.StubServer;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.taskcenter.view.activity.TaskCenterActivity;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.common.view.activity.SmsVerifyActivity;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.lanterel.toutiao.TestAccounts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, about, invite, the profile, the task centre screen and phone binding, on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreLeftoversTest {

    /**
     * Every test starts logged in as a new user; the phone-binding test replaces this account with
     * a third-party login of its own.
     */
    @Before
    public void setUp() throws Exception {
        TestAccounts.loginNewUser();
    }

    /** Clicks and lets the click's debouncing end, as a user's next tap would. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls for an exact toast text, for messages that only appear after a request or posted work
     * completes.
     */
    private static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackIsSentAndBlankEmojiOrTooLongIsNot() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.feedback_et);
        click(activity, R.id.submit_tv);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // A single emoji as a surrogate pair. The screen toasts and empties the field while the
        // text is being set, so both are checked without idling.
        text.setText("\uD83D\uDE00");
        assertEquals("暂不支持表情输入!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
        // 161 zero chars with each replaced by 'a' give 161 letters, one over the limit. The
        // counter shows 161/160 rather than cutting the text, and the submit is refused.
        text.setText(new String(new char[161]).replace('\0', 'a'));
        assertEquals("161/160", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        click(activity, R.id.submit_tv);
        toast("反馈内容不能超过160个字");
        assertFalse(activity.isFinishing());
        // Nine characters with the spaces and six without; the counter reads 6/160, so it counts
        // the trimmed text.
        text.setText("  页面加载太慢 ");
        assertEquals("6/160", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        click(activity, R.id.submit_tv);
        toast("反馈成功");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsClosesFromTheTitleBar() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(activity, R.id.ll_widgetTitleBar_left);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inviteCopiesTheCodeSendsAnSmsAndShowsIncome() {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        click(activity, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AccountUtils.getInviteCode(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_message);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent carries no recipient, only the smsto: scheme.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("Lanterel News"));
        click(activity, R.id.tv_bask);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("晒收入", web.getStringExtra("title"));
    }

    /**
     * Returns right after tapping the head without idling, so the caller reads the activity that
     * tap started from the shadow.
     */
    private static MainActivity mineTab(ActivityController<MainActivity> controller) throws InterruptedException {
        MainActivity main = controller.setup().get();
        ShadowLooper.idleMainLooper();
        Thread.sleep(500); // ClickUtils lets one tap through per half second
        click(main, R.id.rb_bottom_mine);
        main.findViewById(R.id.layout_head).performClick();
        return main;
    }

    @Test
    public void mineHeadOpensTheProfileWhereARenameShowsOnTheTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = mineTab(controller);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(XnAccountUserInfoActivity.class.getName(), open.getComponent().getClassName());
        XnAccountUserInfoActivity profile = Robolectric.buildActivity(XnAccountUserInfoActivity.class, open).setup().get();
        EditText name = profile.findViewById(R.id.edt_nickname);
        name.setText("   ");
        click(profile, R.id.btn_save);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Seventeen characters, one over the 16 the toast names; this refusal is awaited with
        // toast rather than read at once.
        name.setText("一二三四五六七八九十一二三四五六七");
        click(profile, R.id.btn_save);
        toast("昵称不能超过16个字");
        name.setText("新的昵称");
        click(profile, R.id.btn_save);
        toast("修改成功");
        assertEquals("新的昵称", AccountUtils.getNickname());
        // After pausing and resuming the home screen, the tab must show the stored new nickname.
        controller.pause().resume();
        assertEquals("新的昵称", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());

        AccountUtils.logout();
        // Another tap within half a second would be dropped by ClickUtils, hence the sleep before
        // this head tap.
        Thread.sleep(500);
        main.findViewById(R.id.layout_head).performClick();
        assertEquals(XnCheckRegistActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        XnAccountUserInfoActivity profile = Robolectric.buildActivity(XnAccountUserInfoActivity.class).setup().get();
        click(profile, R.id.iv_avatar);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("avatar", ".jpg");
        // 3000 random bytes, not a real image. The served bytes must match exactly, so the upload
        // must send the picked file unchanged.
        byte[] bytes = new byte[3000];
        new Random().nextBytes(bytes);
        Files.write(picture.toPath(), bytes);
        // The stub's count of storage puts taken before the pick, so the later check proves
        // exactly one upload rather than a running total.
        int puts = StubApi.start().peekOssPuts();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        toast("修改成功");
        assertEquals(puts + 1, StubApi.start().peekOssPuts()); // sent once
        String url = AccountUtils.getAvatarUrl();
        // The avatar URL points into the stub's own storage path, which the plain OkHttpClient
        // below can fetch.
        assertTrue(url, url.startsWith(StubApi.start().getBaseUrl() + "/lanterel-avatar/android/image/headpic_"));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(bytes, served);
        // The server's user info must hold the same URL that was stored locally.
        assertEquals(url, ApiClient.createApiService(ApiService.class).getUserInfo().toBlocking().first()
                .getData().getHeadPortrait());
    }

    @Test
    public void theTaskCentreScreenShowsTheTasks() throws Exception {
        // The IntentTag extra makes MainActivity start another screen during setup; that started
        // intent is then used to build the TaskCenterActivity.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("IntentTag", 13);
        Intent open = shadowOf(Robolectric.buildActivity(MainActivity.class, push).setup().get()).getNextStartedActivity();
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class, open).setup().get();
        android.widget.ListView tasks = activity.findViewById(R.id.listView);
        // The adapter is polled until it exists and holds more than three rows.
        waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() > 3);
    }

    @Test
    public void aPhonelessUserBindsAPhoneBeforeCommenting() throws Exception {
        StubServer server = StubApi.start();
        ApiService api = ApiClient.createApiService(ApiService.class);
        // A third-party login with an id unique to each run gives an account without a phone,
        // which is why the comment check below refuses.
        AccountUtils.saveUserInfo(api.authLogin(3, "qq-" + System.nanoTime(), "QQ用户", "", 1, "", "", "")
                .toBlocking().first(), false);
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(server.getBaseUrl() + "/video/v1001.html");
        info.setVideo_link(server.getBaseUrl() + "/video/v1001.mp4");
        Intent watch = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("topNewsInfo", info);
        ActivityController<VideoDetailActivity> page = Robolectric.buildActivity(VideoDetailActivity.class, watch).setup();
        VideoDetailActivity video = page.get();
        // Refusing shows a dialog whose positive button starts SmsVerifyActivity for a result,
        // with type 10.
        assertFalse(video.checkBeforeSendComment());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(10, open.getIntExtra("type", 0));

        ActivityController<SmsVerifyActivity> controller = Robolectric.buildActivity(SmsVerifyActivity.class, open).setup();
        SmsVerifyActivity bind = controller.get();
        String phone = "137" + (10000000 + new Random().nextInt(89999999));
        ((EditText) bind.findViewById(R.id.edt_phone)).setText(phone);
        click(bind, R.id.tv_get_code);
        toast("验证码已发送");
        EditText code = bind.findViewById(R.id.edt_verify_code);
        // Picks a code the stub did not issue: if the real one is 0000 it types 1111, otherwise
        // 0000, so this attempt always fails.
        code.setText("0000".equals(server.peekSmsCode(phone, 10)) ? "1111" : "0000");
        click(bind, R.id.btn_confirm);
        toast("验证码错误或已过期");
        assertFalse(bind.isFinishing());
        code.setText(server.peekSmsCode(phone, 10));
        click(bind, R.id.btn_confirm);
        waitFor(bind::isFinishing);
        // The bind screen returns result code 10, the same type it was opened with, and the phone
        // is stored in AccountUtils.
        assertEquals(10, shadowOf(bind).getResultCode());
        assertEquals(phone, AccountUtils.getPhone());
        // The same video page now passes the check without being rebuilt.
        assertTrue(video.checkBeforeSendComment());
        page.pause().stop().destroy(); // stops the player's watch-reward timers
    }
}
