/*
 * Sends the push SDK's broadcasts to the app package and checks what follows: received pushes
 * stored through PushNewsDao, opened pushes starting a screen, and the push dialog. Before each
 * case StubApi is started, the push history cleared and every activity on ActivityStack marked
 * finished, so no screen counts as up. An opened push with no screen up starts MainActivity with
 * an IntentTag, and building MainActivity from that intent starts the real target; with a screen
 * up the target starts directly.
 */
package com.lanterel.toutiao.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newstopic.view.activity.NewsTopicActivity;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.cache.dao.helper.PushNewsDao;
import com.lanterel.toutiao.common.domain.model.NewsPushInfo;
import com.lanterel.toutiao.common.domain.model.PushNewsLocalBean;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.common.view.widget.dialog.PushDialog;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.ActivityStack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications as the push SDK broadcasts them to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noScreenUp() throws Exception {
        StubApi.start();
        // Clears pushes stored by earlier cases so row counts start from zero.
        PushNewsDao.clear(app);
        // Screens left by earlier tests in this sandbox count as closed.
        Activity top;
        // Each pass marks the current top activity finished through Activity's mFinished field;
        // the loop ends only because a finished activity is no longer returned as the top one.
        while ((top = ActivityStack.getInstance().getTopActivity()) != null) {
            ReflectionHelpers.setField(Activity.class, top, "mFinished", true);
        }
    }

    private void broadcast(String action, String extra) {
        // The intent carries the app's package as both category and target package, and the
        // payload as JPushInterface.EXTRA_EXTRA; idling then runs the receiver.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        ShadowLooper.idleMainLooper();
    }

    private Intent opened(String extra) {
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        // Returns null when the push starts nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void receivedPushIsKeptInThePushHistory() {
        broadcast(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"url\":\"http://127.0.0.1/n1.html\",\"push_type\":1,\"content\":\"今日要闻\"}");
        // A payload without a url and one that isn't JSON are both dropped, so only the first push
        // makes a row.
        broadcast(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"title\":\"no url\"}");
        broadcast(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "not json");
        List<PushNewsLocalBean> rows = PushNewsDao.getAll(app);
        assertEquals(1, rows.size());
        assertEquals("http://127.0.0.1/n1.html", rows.get(0).getUrl());
        assertEquals("今日要闻", rows.get(0).getContent());
        // push_type 1 is stored as the string "1".
        assertEquals("1", rows.get(0).getPush_type());
        // A missing v_link is stored as an empty string.
        assertEquals("", rows.get(0).getV_link());
    }

    @Test
    public void openedPushOpensItsScreen() {
        String video = "{\"url\":\"http://127.0.0.1/v1.html\",\"v_link\":\"http://127.0.0.1/v1.mp4\",\"v_topic\":\"视频\"}";
        // No screen up: the launcher starts with the target, and passes it on.
        Intent launcher = opened(video);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // Tag 10 marks the video push forwarded to MainActivity.
        assertEquals(10, launcher.getIntExtra("IntentTag", 0));
        // Building MainActivity from the launcher intent is what starts the video page, with the
        // push url in a TopNewsInfo extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v1.html", ((TopNewsInfo) started.getSerializableExtra("topNewsInfo")).getUrl());

        // A screen up: the page opens directly.
        started = opened(video);
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        // A push with push_type 1 and a url opens the topic page instead of the video page.
        started = opened("{\"url\":\"http://127.0.0.1/t1.html\",\"push_type\":1}");
        assertEquals(NewsTopicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/t1.html", ((TopNewsInfo) started.getSerializableExtra("topNewsInfo")).getUrl());

        // Without a url, or with a malformed payload, an opened push starts nothing.
        assertNull(opened("{\"push_type\":1}"));
        assertNull(opened("{bad"));
    }

    @Test
    public void openedWakeUpPushIsReportedByTheLoggedInUser() throws Exception {
        TestAccounts.loginNewUser();
        // The first user's account id becomes pushaccid; the second login replaces the session, so
        // the reporter differs from the waker.
        String waker = AccountUtils.getAccountId();
        TestAccounts.loginNewUser();
        Intent launcher = opened("{\"ishuanxing\":\"1\",\"pushaccid\":\"" + waker
                + "\",\"pushts\":\"1700000000\",\"url\":\"http://127.0.0.1/w.html\"}");
        // An ishuanxing push with no screen up is forwarded with tag 11.
        assertEquals(11, launcher.getIntExtra("IntentTag", 0));
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // Waits until the server has recorded one wake-up report from the account now logged in.
        TestAccounts.waitFor(() -> StubApi.start().wakeUpsReportedBy(AccountUtils.getAccountId()) == 1);
    }

    @Test
    public void pushDialogShowsTheNewsAndBothButtonsReachTheListener() {
        // Gson fills only content; every other field keeps its default.
        NewsPushInfo info = new com.google.gson.Gson().fromJson("{\"content\":\"今日要闻\"}", NewsPushInfo.class);
        final List<Integer> clicked = new ArrayList<>();
        PushDialog.Builder builder = new PushDialog.Builder(app);
        builder.setPushInfo(info);
        builder.setOnClickListener(v -> clicked.add(v.getId()));
        PushDialog dialog = builder.create();
        // The title is fixed text; only the content comes from the push info.
        assertEquals("头条新闻", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("今日要闻", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
        ((Button) dialog.findViewById(R.id.btn_ok)).performClick();
        ((View) dialog.findViewById(R.id.btn_cancel)).performClick();
        // Both buttons reach the same listener, in click order.
        assertEquals(2, clicked.size());
        assertEquals(R.id.btn_ok, (int) clicked.get(0));
        assertEquals(R.id.btn_cancel, (int) clicked.get(1));
    }
}
