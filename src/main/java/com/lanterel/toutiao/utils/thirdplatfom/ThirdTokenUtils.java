/*
 * Saves a platform's token fields in its own preferences file, third_token_ plus the number
 * (third_token_4 for WeChat), and reads them back into a new Oauth2AccessToken.
 */
package com.lanterel.toutiao.utils.thirdplatfom;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The last token of each third-party platform (3 QQ, 4 WeChat, 5 Weibo), kept across starts.
 */
public class ThirdTokenUtils {

    private static SharedPreferences prefs(Context context, int platform) {
        return context.getApplicationContext().getSharedPreferences("third_token_" + platform, Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, int platform, Oauth2AccessToken token) {
        // apply updates the in-memory values at once, so a readToken right after sees them.
        prefs(context, platform).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putString("refresh_token", token.getRefreshToken())
                .putLong("expires_time", token.getExpiresTime())
                .apply();
    }

    public static Oauth2AccessToken readToken(Context context, int platform) {
        SharedPreferences prefs = prefs(context, platform);
        // A new token is always returned; fields never saved come back as "" and an expiry of 0.
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(prefs.getString("uid", ""));
        token.setToken(prefs.getString("access_token", ""));
        token.setRefreshToken(prefs.getString("refresh_token", ""));
        token.setExpiresTime(prefs.getLong("expires_time", 0));
        return token;
    }
}
