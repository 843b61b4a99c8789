// Stand-in for the QQ open SDK (not served): the fixed QQ user's profile, for a token that has its open id.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** ret 100030 asks for a new authorization when the token is not the fixed user's. */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    if (!Tencent.USER_OPEN_ID.equals(token.getOpenId()) || token.getAccessToken() == null) {
                        json.put("ret", 100030).put("msg", "token invalid");
                    } else {
                        json.put("ret", 0).put("nickname", "QQ用户").put("gender", "男")
                                .put("province", "广东").put("city", "深圳").put("figureurl_qq_2", "");
                    }
                    listener.onComplete(json);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
