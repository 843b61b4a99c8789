/*
 * Drives the login entry, password login and password change screens under Robolectric against the
 * stub server, using fresh phone numbers registered through the API first. Each test that needs an
 * account calls register, which starts the stub, stores the ApiService in the shared api field and
 * runs the SMS-code, code-check and register requests in that order. Later assertions reuse that
 * api to try passwords directly. Outcomes are read from the activity finishing, the latest toast,
 * the next started intent and the values AccountUtils stores, polled with waitFor where the screen
 * answers asynchronously.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.content.Intent;
import android.widget.EditText;

import com.lanterel.common.util.CryptoUtils;
import com.lanterel.stub.server.StubServer;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;

import static com.lanterel.toutiao.TestAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login entry, the password login and the password change, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Set only by register and reused afterwards to try passwords, so it stays null in a test that
     * never registers.
     */
    private ApiService api;

    /** Registers a phone as the app's SMS and set-password steps do (password sent encrypted). */
    private UserInfoBean register(String phone, String password) throws Exception {
        // The check step reads the code back from the stub with peekSmsCode, so it always gets the
        // code the stub issued. Sending and checking both use type 2, the type the entry screen
        // gives a new number.
        StubServer server = StubApi.start();
        api = ApiClient.createApiService(ApiService.class);
        api.getSmsCode(phone, 2).toBlocking().first();
        api.checkSmsCode(phone, server.peekSmsCode(phone, 2), 2).toBlocking().first();
        // Encrypted the same way the password tests encrypt before calling pwdLogin, so a later
        // check with the same plain text matches.
        return api.register(phone, CryptoUtils.encrypt(password), 3).toBlocking().first();
    }

    private static String newPhone() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix is always eight digits, 10000000 to
        // 99999998. With the prefix that makes eleven digits, e.g. 0 gives 13810000000.
        return "138" + (10000000 + new Random().nextInt(89999999));
    }

    @Test
    public void passwordLoginLogsARegisteredUserIn() throws Exception {
        String phone = newPhone();
        UserInfoBean registered = register(phone, "abc12345");
        // Starts the screen logged out, so the later isLoggedIn result and stored ids can only
        // come from this login.
        AccountUtils.logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XnAccountLoginActivity.class)
                .putExtra("type", 1).putExtra("phoneNum", phone);
        XnAccountLoginActivity activity = Robolectric.buildActivity(XnAccountLoginActivity.class, intent).setup().get();
        EditText pwd = activity.findViewById(R.id.edt_pwd);
        pwd.setText("abc12345");
        // A TextView's layout is only built by measuring; without this, getLayout() would have no
        // displayed, transformed text to read.
        pwd.measure(0, 0);
        // A range of the shown text is masked too.
        assertEquals("●●●●●●●●", new StringBuilder(pwd.getLayout().getText().subSequence(0, 8)).toString());
        List<String> urls = new ArrayList<>();
        // Swaps the static client for a copy with a URL-recording network interceptor. The finally
        // block puts the original back so later requests and tests don't keep the recorder.
        OkHttpClient client = ReflectionHelpers.getStaticField(ApiClient.class, "apiClient");
        ReflectionHelpers.setStaticField(ApiClient.class, "apiClient", client.newBuilder().addNetworkInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build());
        try {
            activity.findViewById(R.id.btn_next).performClick();
            waitFor(activity::isFinishing);
        } finally {
            ReflectionHelpers.setStaticField(ApiClient.class, "apiClient", client);
        }
        // The password goes in the request body, not in the address.
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.endsWith("/apiGateway/user/pwdLogin")));
        assertTrue(AccountUtils.isLoggedIn());
        assertEquals(registered.getData().getCustomerId(), AccountUtils.getCustomerId());
        assertEquals(phone, AccountUtils.getPhoneNum());
        // The coin and money account ids are polled rather than asserted because they can still be
        // empty when the screen has already finished.
        waitFor(() -> !AccountUtils.getCoinAccountId().isEmpty() && !AccountUtils.getMoneyAccountId().isEmpty());
    }

    @Test
    public void changingThePasswordLetsTheNewOneLogIn() throws Exception {
        String phone = newPhone();
        AccountUtils.saveUserInfo(register(phone, "abc12345"), false);
        XnUpdatePwdActivity activity = Robolectric.buildActivity(XnUpdatePwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_old_pwd)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.edt_new_pwd)).setText("xyz98765");
        activity.findViewById(R.id.btn_next).performClick();
        waitFor(activity::isFinishing);
        // The stub answers code "200" for a successful login; the old password must now get any
        // other code.
        assertEquals("200", api.pwdLogin(phone, CryptoUtils.encrypt("xyz98765")).toBlocking().first().code);
        assertNotEquals("200", api.pwdLogin(phone, CryptoUtils.encrypt("abc12345")).toBlocking().first().code);
    }

    @Test
    public void aWrongOldPasswordKeepsThePasswordAndTheScreen() throws Exception {
        String phone = newPhone();
        AccountUtils.saveUserInfo(register(phone, "abc12345"), false);
        XnUpdatePwdActivity activity = Robolectric.buildActivity(XnUpdatePwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_old_pwd)).setText("wrong1234");
        ((EditText) activity.findViewById(R.id.edt_new_pwd)).setText("xyz98765");
        activity.findViewById(R.id.btn_next).performClick();
        // A wrong old password is only known once the server answers, hence waiting for a toast
        // rather than reading it at once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("200", api.pwdLogin(phone, CryptoUtils.encrypt("abc12345")).toBlocking().first().code);
    }

    @Test
    public void aNewPasswordWithoutDigitsIsNotSent() throws Exception {
        XnUpdatePwdActivity activity = Robolectric.buildActivity(XnUpdatePwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_new_pwd)).setText("abcdefgh");
        activity.findViewById(R.id.btn_next).performClick();
        // Asserted straight after the click with no wait, so this rule is checked on the screen
        // before any request is made.
        assertEquals("设置的密码必须包含数字和字母", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theEntrySendsANewNumberToRegisterAndAKnownOneToLogIn() throws Exception {
        String known = newPhone();
        register(known, "abc12345");
        AccountUtils.logout();
        for (String phone : new String[]{newPhone(), known}) {
            XnCheckRegistActivity activity = Robolectric.buildActivity(XnCheckRegistActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
            activity.findViewById(R.id.btn_next).performClick();
            // peek leaves the intent queued for getNextStartedActivity to take, so each round
            // reads the screen its own activity started.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(XnSmsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(phone, next.getStringExtra("phoneNum"));
            // A known number must get SMS type 1 and a new one type 2.
            assertEquals(phone.equals(known) ? 1 : 2, next.getIntExtra("SMS_TYPE", 0));
        }
    }
}
