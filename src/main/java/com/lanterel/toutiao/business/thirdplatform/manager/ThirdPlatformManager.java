/*
 * Single entry point for third-party logins. authorize picks the per-platform manager by type,
 * checks first whether WeChat is installed, and reports an unknown type as an error. The class
 * also owns the lazily created WeChat API object and a helper that detects the Weibo app. QQ and
 * Weibo results arrive later through their own activities, and WeChat's through WeChatLogin.
 */
package com.lanterel.toutiao.business.thirdplatform.manager;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.lanterel.toutiao.business.thirdplatform.listener.ThirdPlatformListener;
import com.lanterel.toutiao.config.Constants;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.thirdplatfom.login.WeChatLogin;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Entry to the third-party logins (3 QQ, 4 WeChat, 5 Weibo).
 */
public class ThirdPlatformManager {

    private static ThirdPlatformManager instance;
    private IWXAPI wxApi;
    /**
     * Holds no state, so it is built once, eagerly.
     */
    private final WeiboApi weiboApi = new WeiboApi();

    public static synchronized ThirdPlatformManager getInstance() {
        if (instance == null) {
            instance = new ThirdPlatformManager();
        }
        return instance;
    }

    /**
     * The outcome goes to listener: its profile, or errCode -1 (the platform can't log in, such as
     * WeChat not installed), -2 (authorization failed) or -3 (cancelled).
     */
    public void authorize(Activity activity, int platformType, boolean login, ThirdPlatformListener listener) {
        // The login flag is not read. Each branch ends in either a listener error call or the
        // start of a login flow.
        switch (platformType) {
            case 3:
                QQLoginManager.getInstance().login(activity, listener);
                break;
            case 4:
                // Without the WeChat app there is no login to start, so the caller hears -1 at
                // once.
                if (getWxApi().isWXAppInstalled()) {
                    WeChatLogin.login(getWxApi(), listener);
                } else {
                    listener.onAuthError(4, -1, "");
                }
                break;
            case 5:
                SinaLoginManager.getInstance().login(activity, listener);
                break;
            default:
                // Any other type, for example 0, reports -1 under the type it was given.
                listener.onAuthError(platformType, -1, "");
        }
    }

    /** The app's WeChat API, registered with WeChat on first use. */
    public synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(AppUtils.getContext(), Constants.WX_APP_ID);
            // registerApp runs once, right after creation and inside the synchronized method, so
            // two concurrent first callers cannot create or register twice.
            wxApi.registerApp(Constants.WX_APP_ID);
        }
        return wxApi;
    }

    public WeiboApi getWeiboApi() {
        return weiboApi;
    }

    /** What the device's Weibo app offers. */
    public static class WeiboApi {

        /** Single sign-on needs the Weibo app. */
        public boolean isSupportSSOLogin(Activity activity) {
            try {
                // Flag 0 asks for no extra package details, because only presence matters; the
                // exception signals absence.
                activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
