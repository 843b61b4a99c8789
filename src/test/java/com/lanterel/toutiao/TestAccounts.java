package com.lanterel.toutiao;

import android.os.Looper;

import com.lanterel.stub.server.StubServer;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.utils.AccountUtils;

import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A new user registered and logged in on the API stand-in, and waiting on the main looper. */
public class TestAccounts {

    public static void loginNewUser() throws Exception {
        StubServer server = StubApi.start();
        AccountUtils.logout();
        ApiService api = ApiClient.createApiService(ApiService.class);
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        api.getSmsCode(phone, 2).toBlocking().first();
        api.checkSmsCode(phone, server.peekSmsCode(phone, 2), 2).toBlocking().first();
        api.register(phone, "abc12345", 1).toBlocking().first();
        UserInfoBean login = api.pwdLogin(phone, "abc12345").toBlocking().first();
        AccountUtils.saveUserInfo(login, false);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
