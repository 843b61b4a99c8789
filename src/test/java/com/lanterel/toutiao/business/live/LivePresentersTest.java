/*
 * Tests the live presenters against a Recorder view that logs every callback as a short string, so
 * a test can compare the whole call order at once. Some presenters load from the stub server and
 * are awaited by the size of the list. Others are fed data directly through their callback
 * methods. The authority and live-center info cached in LoginHelper show the effect of the
 * authority requests.
 */
package com.lanterel.toutiao.business.live;

import android.app.Activity;

import com.google.gson.Gson;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.business.live.actions.PersonInfoGuard;
import com.lanterel.toutiao.business.live.data.model.LiveCenterInfo;
import com.lanterel.toutiao.business.live.data.model.LiveHistoryInfo;
import com.lanterel.toutiao.business.live.data.model.LiveRoomInfo;
import com.lanterel.toutiao.business.live.presenter.LiveAuthorityPresenter;
import com.lanterel.toutiao.business.live.presenter.LiveCounterPresenter;
import com.lanterel.toutiao.business.live.presenter.LiveInputPresenter;
import com.lanterel.toutiao.business.live.presenter.LiveStatePresenter;
import com.lanterel.toutiao.business.live.presenter.RoomListPresenter;
import com.lanterel.toutiao.business.live.presenter.RoomsPresenter;
import com.lanterel.toutiao.business.live.presenter.UserInfoPresenter;
import com.lanterel.toutiao.business.live.view.LiveAuthorityView;
import com.lanterel.toutiao.business.live.view.LiveCounterView;
import com.lanterel.toutiao.business.live.view.LiveInputView;
import com.lanterel.toutiao.business.live.view.LiveStateView;
import com.lanterel.toutiao.business.live.view.RoomListView;
import com.lanterel.toutiao.business.live.view.RoomsView;
import com.lanterel.toutiao.business.live.view.UserInfoView;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.usercenter.activity.XnAccountUserInfoActivity;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePresentersTest {

    /**
     * Implements every view interface, so one instance serves all the presenters and one list
     * records their calls in order.
     */
    static class Recorder implements RoomsView, RoomListView, LiveAuthorityView, LiveCounterView, LiveInputView,
            LiveStateView, UserInfoView {
        final List<String> calls = new ArrayList<>();

        /**
         * Concatenates the room ids, so rooms a and b print as "ab" and a missing id prints as
         * "null".
         */
        private static String rooms(List<LiveRoomInfo.Rooms> rooms) {
            StringBuilder ids = new StringBuilder();
            for (LiveRoomInfo.Rooms room : rooms) ids.append(room.getRoomid());
            return ids.toString();
        }

        public void showRooms(LiveRoomInfo info) {
            // Null info is recorded as "show null" rather than throwing.
            calls.add("show " + (info == null ? null : rooms(info.getRooms())));
        }

        public void appendRooms(LiveRoomInfo info) {
            calls.add("append " + (info == null ? null : rooms(info.getRooms())));
        }

        public void showEmpty() {
            calls.add("empty");
        }

        public void showHistory(LiveHistoryInfo info) {
            calls.add("history " + (info == null ? null : rooms(info.getData())));
        }

        public void hideLoading() {
            calls.add("hide");
        }

        public void onAuthorityChecked() {
            calls.add("checked");
        }

        public void showData(LiveCenterInfo data) {
            calls.add("data " + data);
        }

        public void onCounterUpdated() {
            calls.add("counter");
        }

        public void onInputChecked() {
            calls.add("input");
        }

        public void onStateChecked() {
            calls.add("state");
        }

        public void onUserInfoUpdated() {
            calls.add("user");
        }
    }

    /**
     * Room b has no title and the third room has no id; in the assertions below only a is kept.
     */
    private static final String ROOMS = "{\"rooms\":[{\"roomid\":\"a\",\"title\":\"A\"},{\"roomid\":\"b\"},{\"title\":\"C\"}],"
            + "\"data\":[{\"roomid\":\"a\",\"title\":\"A\"},{\"roomid\":\"b\"}]}";

    @Test
    public void roomsReachTheViewWithoutInvalidOnesAndAuthorityIsRequested() throws Exception {
        TestAccounts.loginNewUser();
        Recorder view = new Recorder();
        RoomsPresenter presenter = new RoomsPresenter(view);
        presenter.loadRooms();
        // The first call is the stub server's room list.
        TestAccounts.waitFor(() -> view.calls.size() == 1);
        presenter.onRoomsLoaded(new Gson().fromJson(ROOMS, LiveRoomInfo.class), false);
        // With false, the valid rooms are appended; with null and true, the view gets "show null".
        presenter.onRoomsLoaded(null, true);
        assertEquals("[show r101r102r103r104r105, append a, show null]", view.calls.toString());

        RoomListPresenter history = new RoomListPresenter(view);
        history.onHistoryLoaded(new Gson().fromJson(ROOMS, LiveHistoryInfo.class));
        history.onRoomResult(1, "", true);
        // subList(3, 6) skips the three rooms calls above and checks that a room result here gives
        // hide and then empty.
        assertEquals("[history a, hide, empty]", view.calls.subList(3, 6).toString());

        LoginHelper login = LoginHelper.getInstance(RuntimeEnvironment.getApplication());
        // A freshly registered user has no authority yet; checkAuthority requests it, and the wait
        // ends when the live-center info reports it granted.
        assertFalse(login.getAuthorityInfo(RuntimeEnvironment.getApplication()).isHasAuthority());
        presenter.checkAuthority();
        TestAccounts.waitFor(() -> login.getLiveCenterInfo() != null && login.getLiveCenterInfo().isHasAuthority());
    }

    @Test
    public void presentersTellTheirViewsAndLiveEventsReloadTheProfile() throws Exception {
        StubApi.start();
        AccountUtils.logout();
        Recorder view = new Recorder();
        new LiveAuthorityPresenter(view).onAuthorityDenied();
        // Without a user, a denial sends data null, hide and then checked, and leaves LoginHelper
        // with no authority info.
        assertEquals("[data null, hide, checked]", view.calls.toString());
        assertNull(LoginHelper.getInstance(RuntimeEnvironment.getApplication()).getAuthorityInfo(RuntimeEnvironment.getApplication()));

        TestAccounts.loginNewUser();
        view.calls.clear();
        new LiveCounterPresenter(view).onCounterInput("x");
        new LiveInputPresenter(view).onInputChanged("x");
        new UserInfoPresenter(view).onUserInfo(null);
        // The nickname is changed on the server first, so the profile reload set off by the live
        // event has a new value to fetch.
        ApiClient.createApiService(ApiService.class).upUserMessage("", "直播新名").toBlocking().first();
        new LiveStatePresenter(view).onLiveEvent("{}");
        // Each presenter calls its view synchronously and in order, before the profile reload
        // finishes.
        assertEquals("[counter, input, user, state]", view.calls.toString());
        TestAccounts.waitFor(() -> "直播新名".equals(AccountUtils.getNickname()));
    }

    @Test
    public void incompleteLiveProfileOpensTheProfileScreen() throws Exception {
        TestAccounts.loginNewUser();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new user's profile is incomplete, so the guard returns true and opens the profile
        // screen.
        assertTrue(PersonInfoGuard.needsPersonInfo(activity, 1));
        assertEquals(XnAccountUserInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ApiClient.createApiService(ApiService.class).upUserMessage("http://127.0.0.1/p.png", "主播").toBlocking().first();
        LoginHelper login = LoginHelper.getInstance(activity);
        login.requestAuthority(activity);
        TestAccounts.waitFor(() -> login.getLiveCenterInfo() != null);
        // After an avatar and nickname are set and authority is requested again, ismodifyname is 1
        // and the guard lets the user through without starting anything.
        assertEquals(1, login.getLiveCenterInfo().getUserinfo().getIsmodifyname());
        assertFalse(PersonInfoGuard.needsPersonInfo(activity, 1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
