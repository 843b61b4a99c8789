/*
 * Drives third-party sign-in and WeChat's replies under Robolectric. signIn taps a platform button
 * on XnCheckRegistActivity and builds whatever activity the tap started. The QQ and Weibo SDK
 * classes expose static outcome fields that tests switch, and tearDown restores them to OK so
 * later tests expect success. WeChat is offered only once a package with the signature the SDK
 * checks for is installed. Its answers come through reply, which builds an entry activity with the
 * extras and checksum a WeChat reply carries. Results are read from toasts, AccountUtils state and
 * started intents.
 */
package com.lanterel.toutiao.business.thirdplatform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.business.eastlive.pay.PayState;
import com.lanterel.toutiao.business.thirdplatform.check.ThirdPlatformCheck;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.config.Constants;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.wxapi.WXEntryActivity;
import com.lanterel.toutiao.wxapi.WXPayEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.lanterel.toutiao.TestAccounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QQ, WeChat and Weibo sign-in from the login entry, on the SDK stand-ins and the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    @Before
    public void setUp() throws Exception {
        StubApi.start();
        AccountUtils.logout();
    }

    @After
    public void tearDown() {
        // The outcome fields are static, so a CANCEL or ERROR set by one test would otherwise leak
        // into the next.
        Tencent.outcome = Tencent.OK;
        SsoHandler.outcome = SsoHandler.OK;
    }

    private static XnCheckRegistActivity entry() {
        return Robolectric.buildActivity(XnCheckRegistActivity.class).setup().get();
    }

    private static void toast(String text) throws Exception {
        // Polls because the toast is posted only once the asynchronous login attempt finishes.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a platform on the login entry and runs the login screen that it opens. */
    private static XnCheckRegistActivity signIn(int button) throws Exception {
        XnCheckRegistActivity entry = entry();
        entry.findViewById(button).performClick();
        Intent login = shadowOf(entry).getNextStartedActivity();
        // Reads the class from the started intent and builds it with that intent, so any login
        // screen a button opens is run the same way.
        Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup();
        return entry;
    }

    @Test
    public void qqAndWeiboLogTheSameUserInEachTimeAndReportCancelAndFailure() throws Exception {
        for (int button : new int[]{R.id.tv_login_qq, R.id.tv_login_weibo}) {
            String first = null;
            for (int i = 0; i < 2; i++) {
                AccountUtils.logout();
                XnCheckRegistActivity entry = signIn(button);
                // Success means both that the entry screen finishes and that an account is logged
                // in.
                waitFor(() -> entry.isFinishing() && AccountUtils.isLoggedIn());
                if (first == null) first = AccountUtils.getCustomerId();
                // A second sign-in on the same platform must map to the same customer id as the
                // first.
                assertEquals(first, AccountUtils.getCustomerId());
            }
            assertEquals(button == R.id.tv_login_qq ? "QQ用户" : "微博用户4693", AccountUtils.getNickname());
        }
        AccountUtils.logout();
        Tencent.outcome = Tencent.CANCEL;
        signIn(R.id.tv_login_qq);
        toast("授权取消");
        SsoHandler.outcome = SsoHandler.ERROR;
        XnCheckRegistActivity entry = signIn(R.id.tv_login_weibo);
        toast("授权失败");
        // After a failed authorisation the entry stays open and nobody is logged in.
        assertFalse(entry.isFinishing());
        assertFalse(AccountUtils.isLoggedIn());
    }

    @Test
    public void weChatNeedsTheAppAndItsReplyLogsIn() throws Exception {
        XnCheckRegistActivity entry = entry();
        // With no WeChat package installed, the button only shows the failure toast.
        assertFalse(ThirdPlatformCheck.isWeChatInstalled());
        assertFalse(ThirdPlatformCheck.isSsoLoginSupported(entry));
        entry.findViewById(R.id.tv_login_wechat).performClick();
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());

        // Reads the signature the SDK compares against, so the installed package passes the SDK's
        // own check.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        assertTrue(ThirdPlatformCheck.isWeChatInstalled());

        entry.findViewById(R.id.tv_login_wechat).performClick();
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        reply(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDAUTH, denied);
        toast("授权失败");
        entry.findViewById(R.id.tv_login_wechat).performClick();
        SendAuth.Resp failed = new SendAuth.Resp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        // Both refusals show the same text, so the toasts are cleared first and the wait can only
        // succeed on a new toast.
        ShadowToast.reset();
        reply(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDAUTH, failed);
        toast("授权失败");
        assertFalse(AccountUtils.isLoggedIn());

        entry.findViewById(R.id.tv_login_wechat).performClick();
        SendAuth.Resp ok = new SendAuth.Resp();
        // A code distinct from any other reply in the run.
        ok.code = "code-" + System.nanoTime();
        reply(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDAUTH, ok);
        waitFor(() -> entry.isFinishing() && AccountUtils.isLoggedIn());
        assertTrue(AccountUtils.getNickname().startsWith("微信用户"));

        // A share reply sent to the same entry activity shows the share toast.
        reply(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, new SendMessageToWX.Resp());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payRepliesGoToTheLiveRoomOrTheResultPage() throws Exception {
        // When the pay flag is set, a pay reply only shows a toast.
        PayState.isLivePay = true;
        PayResp paid = new PayResp();
        reply(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, paid);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PayState.isLivePay = false;
        PayState.resultUrl = StubApi.start().getBaseUrl() + "/pay/result?order=7";
        // ERR_USER_CANCEL is -2 in the SDK. With the live flag off, the page opens the result URL
        // with its state appended: "...?order=7" becomes "...?order=7&state=-2". It then finishes.
        paid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity page = reply(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, paid);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(PayState.resultUrl + "&state=-2", result.getStringExtra("url"));
        assertTrue(page.isFinishing());
    }

    /** Starts the answer screen with a reply as the WeChat app sends one (the SDK's checksum). */
    private static <T extends Activity> T reply(Class<T> screen, int command, BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        // Writes the response's fields into the extras, where the entry activity reads them back.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + Constants.WX_APP_ID;
        // The checksum is computed from the same content, SDK version and package as the extras
        // below, so the three values must stay in step.
        java.lang.reflect.Method checksum = Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", (byte[]) checksum.invoke(null, content, 0x28000000, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", command);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Drains the main looper so work posted by the entry activity, such as toasts and started
        // intents, has happened before callers assert.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
