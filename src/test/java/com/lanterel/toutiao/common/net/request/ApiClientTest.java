/*
 * Drives ApiService, built by ApiClient, against a StubServer started before every test, with the
 * account store logged out first so no earlier session leaks in. Most calls block on the returned
 * RxJava observable with toBlocking().first(), so each step sees the server state the previous one
 * left. The register flow feeds the SMS code read straight from the server into the check call,
 * and the login bean is then stored so later calls carry its token. The last two cases contrast
 * how EntitySubscriber and ResultSubscriber react to a rejected token.
 */
package com.lanterel.toutiao.common.net.request;

import android.app.Application;
import android.content.Intent;

import com.lanterel.stub.server.StubServer;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.utils.AccountUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiService api;
    private StubServer server;

    /**
     * Collects every String posted on the EventBus while it is registered, in arrival order.
     */
    public static class EventLog {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubApi.start();
        // Clears any stored token so each case starts logged out, whatever ran before in the same
        // sandbox.
        AccountUtils.logout();
        api = ApiClient.createApiService(ApiService.class);
    }

    /**
     * Builds an 11-digit number: 10000000 plus nextInt(89999999) keeps the tail at eight digits,
     * 10000000 up to 99999998, so nextInt returning 0 gives 13910000000. A random tail keeps
     * repeated runs from registering the same phone twice.
     */
    private static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    @Test
    public void loginComesBackAsTheBeanAndItsTokenReadsTheProfile() {
        String phone = newPhone();
        assertEquals("200", api.getSmsCode(phone, 2).toBlocking().first().code);
        // peekSmsCode reads the code the server issued for this phone and type 2, which the next
        // call must send back.
        String code = server.peekSmsCode(phone, 2);
        assertEquals("200", api.checkSmsCode(phone, code, 2).toBlocking().first().code);
        assertEquals("200", api.register(phone, "abc12345", 1).toBlocking().first().code);

        UserInfoBean login = api.pwdLogin(phone, "abc12345").toBlocking().first();
        assertEquals("200", login.code);
        // Storing the bean is what makes the following getUserInfo call go out with this login's
        // token.
        AccountUtils.saveUserInfo(login, false);
        assertTrue(AccountUtils.isLogin());

        UserInfoBean profile = api.getUserInfo().toBlocking().first();
        assertEquals("200", profile.code);
        assertEquals(phone, profile.getData().getPhone());
    }

    @Test
    public void formFieldsArriveAsTyped() throws Exception {
        TestAccounts.loginNewUser();
        // The nickname mixes '&', '=', '+', a space and a percent escape; it must come back
        // unchanged, so the form encoding may not split, decode or re-encode any of them.
        assertEquals("200", api.upUserMessage("", "A&B=1+2 %41").toBlocking().first().code);
        assertEquals("A&B=1+2 %41", api.getUserInfo().toBlocking().first().getData().getNickName());
    }

    @Test
    public void onlyTheSignedClientIsAnswered() {
        String phone = newPhone();
        assertEquals("200", api.getSmsCode(phone, 2).toBlocking().first().code);
        // The same request through createPlainService is refused with AG1001, while the one
        // through createApiService succeeds.
        BaseEntity unsigned = ApiClient.createPlainService(ApiService.class).getSmsCode(phone, 2).toBlocking().first();
        assertEquals("AG1001", unsigned.code);
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        // A customer id plus a token the server won't accept, so the user counts as logged in
        // until the response arrives.
        AccountUtils.saveValue("customer_id", "1");
        AccountUtils.saveValue("access_token", "expired");
        EventLog listener = new EventLog();
        EventBus.getDefault().register(listener);
        final List<String> failures = new ArrayList<>();
        // The checks below run right after subscribe, so they hold only if the response is handled
        // before subscribe returns.
        api.getUserInfo().subscribe(new EntitySubscriber<UserInfoBean>() {
            @Override
            public void onRequestError() {
                failures.add("request");
            }

            @Override
            public void onSuccess(UserInfoBean baseEntity) {
                failures.add("success");
            }

            @Override
            public void onFailure(String errMsg) {
                failures.add(errMsg);
            }
        });
        // Unregistering before the asserts keeps this listener from catching events posted by
        // later cases.
        EventBus.getDefault().unregister(listener);

        assertFalse(AccountUtils.isLogin());
        // An expired session reaches none of the three callbacks; it is handled instead by logging
        // out, posting the logout event and starting the login screen.
        assertTrue(failures.isEmpty());
        assertEquals(HomeTabEvent.LOGOUT, listener.events.get(0));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XnCheckRegistActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resultSubscriberHandsOnTheCodeAndKeepsTheSession() {
        AccountUtils.saveValue("access_token", "expired");
        final List<String> codes = new ArrayList<>();
        api.getUserInfo().subscribe(new ResultSubscriber<UserInfoBean>() {
            @Override
            public void onRequestError() {
                codes.add("request");
            }

            @Override
            public void onFailure(String code, String errMsg) {
                codes.add(code);
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                codes.add("success");
            }
        });
        // ResultSubscriber passes the server code AG1004 to onFailure rather than handling the
        // expiry itself.
        assertEquals("AG1004", codes.get(0));
        // Unlike the EntitySubscriber case, the stored session survives the rejected call.
        assertTrue(AccountUtils.isLogin());
    }
}
