/*
 * Registers and logs in a fresh user through the app's own API client against the stub server. It
 * also provides a polling wait that keeps draining the Robolectric main looper.
 */
package com.lanterel.toutiao;

import android.os.Looper;

import com.lanterel.stub.server.StubServer;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.utils.AccountUtils;

import java.util.Random;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A new user registered and logged in on the API stand-in, and waiting on the main looper. */
public class TestAccounts {

    public static void loginNewUser() throws Exception {
        StubServer server = StubApi.start();
        settle();
        AccountUtils.logout();
        ApiService api = ApiClient.createApiService(ApiService.class);
        // Gives "139" plus a number from 10000000 to 99999998, so each run gets a new eleven-digit
        // phone.
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        api.getSmsCode(phone, 2).toBlocking().first();
        // The code is read back from the stub server, using the same type 2 it was requested with.
        api.checkSmsCode(phone, server.peekSmsCode(phone, 2), 2).toBlocking().first();
        api.register(phone, "abc12345", 1).toBlocking().first();
        UserInfoBean login = api.pwdLogin(phone, "abc12345").toBlocking().first();
        AccountUtils.saveUserInfo(login, false);
    }

    /**
     * Lets the answers to requests still under way (an earlier test's too) land first, so that
     * none of them stores its user's profile over the new user's.
     */
    private static void settle() throws Exception {
        OkHttpClient client = ReflectionHelpers.getStaticField(ApiClient.class, "apiClient");
        // Waits until no OkHttp call is in flight on ApiClient's private static client, which is
        // read by reflection.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for up to 10 s, idling the main looper between polls so posted
        // callbacks can make the condition true, and fails the test on timeout.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
