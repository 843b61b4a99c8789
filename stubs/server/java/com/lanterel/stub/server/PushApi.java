// Stand-in for the app's own API server: the report that a "wake up a friend" push was opened.
package com.lanterel.stub.server;

import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.util.ArrayList;
import java.util.List;

import static com.lanterel.stub.server.StubServer.BAD_PARAM;
import static com.lanterel.stub.server.StubServer.REFUSED;

class PushApi {

    /** The wake-ups reported: woken user id, waking account id, push time, url. */
    static final List<String[]> wakeUps = new ArrayList<>();

    static void register(StubServer s) {
        s.route("POST", "/apiGateway/push/wakeUp", true, PushApi::wakeUp);
    }

    /**
     * The caller opened the push that account pushaccid sent at pushts. Each push counts once,
     * and an account cannot wake itself.
     */
    private static Object wakeUp(Call call) throws ApiError {
        String by = call.required("pushaccid");
        String ts = call.required("pushts");
        Store.User waker = call.store.ownerOf(by);
        if (waker == null) throw new ApiError(BAD_PARAM, "账号不存在");
        if (waker == call.user) throw new ApiError(REFUSED, "不能唤醒自己");
        synchronized (wakeUps) {
            for (String[] w : wakeUps) {
                if (w[0].equals(call.user.id) && w[1].equals(waker.id) && w[2].equals(ts)) {
                    throw new ApiError(REFUSED, "已上报");
                }
            }
            wakeUps.add(new String[]{call.user.id, waker.id, ts, call.param("url")});
        }
        return null;
    }
}
