// Stand-in for the app's own API server: task centre (tasks, gold sum, daily check-in), treasure box and the version check.
package com.lanterel.stub.server;

import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanterel.stub.server.StubServer.BAD_PARAM;
import static com.lanterel.stub.server.StubServer.REFUSED;

class TaskApi {

    /** The check-in cycle: day N pays CHECK_IN_BASE[N-1] x CHECK_IN_MULTIPLY[N-1] coins. */
    static final int[] CHECK_IN_BASE = {10, 20, 30, 40, 50, 60, 70};
    static final int[] CHECK_IN_MULTIPLY = {1, 1, 1, 1, 1, 1, 2};

    static final int BOXES_PER_DAY = 6;
    static final long BOX_INTERVAL_SECONDS = 4 * 3600;
    static final int[] BOX_COINS = {30, 50, 40, 60, 35, 80};

    /** The newest app version, and the oldest one that may keep running without updating. */
    static final String LATEST_VERSION = "2.0.0";
    static final String MIN_VERSION = "1.0.0";

    static void register(StubServer s) {
        s.route("GET", "/apiGateway/activity/getTasks", false, TaskApi::tasks);
        s.route("POST", "/apiGateway/activity/goldSum", true, TaskApi::goldSum);
        s.route("POST", "/apiGateway/activity/selectCheckInfoByCustomerId.do", true, TaskApi::checkInInfo);
        s.route("POST", "/apiGateway/activity/checkIn.do", true, TaskApi::checkIn);
        s.route("POST", "/apiGateway/treansureBox/getAtPresentTreasureBox", true, TaskApi::currentBox);
        s.route("POST", "/apiGateway/treansureBox/boxGetRecord", true, TaskApi::openBox);
        s.route("POST", "/systemApi/appVersion/getVersion.do", false, TaskApi::version);
    }

    /**
     * data as TaskListBean.DataBean. Done tasks (status 2) move to completeTasks. Works logged out
     * too, with every task still to do.
     */
    static Object tasks(Call call) {
        Store.User user = call.user;
        LocalDate today = call.store.today();
        boolean invited = user != null && user.inviterId != null;
        boolean convertedToday = false;
        if (user != null) {
            for (Store.Entry e : user.goldLedger) {
                if (e.orderType == Store.ORDER_CONVERT_OUT && call.store.dayOf(e.time).equals(today)) convertedToday = true;
            }
        }
        List<Object> newTasks = new ArrayList<>();
        List<Object> dayTasks = new ArrayList<>();
        List<Object> done = new ArrayList<>();
        (invited ? done : newTasks).add(task(3005, "填写邀请码", "填写好友的邀请码，立得" + UserApi.INVITEE_BONUS + "金币",
                "gold", UserApi.INVITEE_BONUS, invited, true));
        newTasks.add(task(3001, "邀请好友", "每邀请一位好友得" + UserApi.INVITER_BONUS + "金币",
                "gold", UserApi.INVITER_BONUS, false, true));
        dayTasks.add(task(3003, "阅读资讯", "阅读新闻和视频，赚取金币", "gold", 10, false, false));
        (convertedToday ? done : dayTasks).add(task(3007, "兑换零钱", "每" + Store.COINS_PER_YUAN + "金币兑换1元零钱",
                "small", 1, convertedToday, false));
        dayTasks.add(task(3015, "提现", "零钱提现到支付宝", "small", 1, false, false));
        Map<String, Object> data = new HashMap<>();
        data.put("newTasks", newTasks);
        data.put("dayTasks", dayTasks);
        data.put("completeTasks", done);
        return data;
    }

    private static Map<String, Object> task(int type, String name, String desc, String amountType, int amount,
                                            boolean done, boolean hot) {
        Map<String, Object> task = new HashMap<>();
        task.put("activityType", type);
        task.put("name", name);
        task.put("desc", desc);
        task.put("icon", "");
        task.put("amountType", amountType);
        task.put("amount", String.valueOf(amount));
        task.put("status", done ? 2 : 0);
        List<String> categorys = new ArrayList<>();
        if (hot) categorys.add("hot");
        task.put("categorys", categorys);
        return task;
    }

    /** Form customerId. data: the coin balance (a number). */
    static Object goldSum(Call call) throws ApiError {
        call.checkOwnId("customerId");
        return call.user.gold;
    }

    /** Days checked in without a gap, counting today or yesterday as the latest; 0 when broken. */
    static int currentStreak(Store store, Store.User user) {
        LocalDate today = store.today();
        if (user.lastCheckIn != null && (user.lastCheckIn.equals(today) || user.lastCheckIn.equals(today.minusDays(1)))) {
            return user.checkInStreak;
        }
        return 0;
    }

    /**
     * Form customerId, appStage. data: the 7 days of the cycle as SignBean.DataBean, state 1 done,
     * 2 today's (still to claim), 0 later.
     */
    static Object checkInInfo(Call call) throws ApiError {
        call.checkOwnId("customerId");
        Store.User user = call.user;
        boolean doneToday = call.store.today().equals(user.lastCheckIn);
        int done = currentStreak(call.store, user);
        if (!doneToday && done == CHECK_IN_BASE.length) done = 0;
        List<Object> days = new ArrayList<>();
        for (int level = 1; level <= CHECK_IN_BASE.length; level++) {
            int state = level <= done ? 1 : (!doneToday && level == done + 1 ? 2 : 0);
            Map<String, Object> day = new HashMap<>();
            day.put("taskLevel", level);
            day.put("state", state);
            day.put("isShow", CHECK_IN_MULTIPLY[level - 1] > 1 ? 1 : 0);
            day.put("baseMoney", CHECK_IN_BASE[level - 1]);
            day.put("multiplyNum", CHECK_IN_MULTIPLY[level - 1]);
            day.put("sumMoney", CHECK_IN_BASE[level - 1] * CHECK_IN_MULTIPLY[level - 1]);
            days.add(day);
        }
        return days;
    }

    /** Form customerId, appStage. Once a day; pays the day of the cycle the streak has reached. */
    static Object checkIn(Call call) throws ApiError {
        call.checkOwnId("customerId");
        Store.User user = call.user;
        LocalDate today = call.store.today();
        if (today.equals(user.lastCheckIn)) throw new ApiError(REFUSED, "今日已签到");
        int streak = currentStreak(call.store, user) % CHECK_IN_BASE.length + 1;
        user.checkInStreak = streak;
        user.lastCheckIn = today;
        int coins = CHECK_IN_BASE[streak - 1] * CHECK_IN_MULTIPLY[streak - 1];
        call.store.addGold(user, Store.ORDER_CHECK_IN, "签到第" + streak + "天", coins);
        return null;
    }

    /** A new day gives a new set of boxes. */
    private static void boxDay(Store store, Store.User user) {
        if (!store.today().equals(user.boxDay)) {
            user.boxDay = store.today();
            user.boxesToday = 0;
        }
    }

    private static String boxId(Store.User user) {
        return user.id + "-" + (user.boxSeq + 1);
    }

    /**
     * Form appStage, coustomerId, beginTime, endTime. data as BoxCountDownInfo.DataBean:
     * isContinue (a box is left today), treasureId, efficientTime (seconds until it opens; 0 = open).
     */
    static Object currentBox(Call call) throws ApiError {
        call.checkOwnId("coustomerId");
        Store.User user = call.user;
        boxDay(call.store, user);
        long wait = Math.max(0, (user.boxReadyAt - call.store.now() + 999) / 1000);
        Map<String, Object> data = new HashMap<>();
        data.put("isContinue", user.boxesToday < BOXES_PER_DAY);
        data.put("treasureId", boxId(user));
        data.put("efficientTime", wait);
        return data;
    }

    /**
     * Form beginTime, endTime, treasureBoxId, customerInfoId, fromAccouontId, appStage. Opens the
     * current box when its time has come: pays its coins, then the next box counts down.
     * data as BoxCoinInfo.DataBean: isContinue (a box is left today), efficientTime (seconds until
     * the next one), amount (coins paid), treasureId (the next box).
     */
    static Object openBox(Call call) throws ApiError {
        call.checkOwnId("customerInfoId");
        call.checkOwnId("fromAccouontId");
        Store.User user = call.user;
        boxDay(call.store, user);
        if (user.boxesToday >= BOXES_PER_DAY) throw new ApiError(REFUSED, "今日宝箱已开完");
        if (!boxId(user).equals(call.required("treasureBoxId"))) throw new ApiError(BAD_PARAM, "宝箱不存在");
        if (call.store.now() < user.boxReadyAt) throw new ApiError(REFUSED, "宝箱还未到开启时间");
        int coins = BOX_COINS[user.boxesToday % BOX_COINS.length];
        call.store.addGold(user, Store.ORDER_BOX, "开宝箱", coins);
        user.boxesToday++;
        user.boxSeq++;
        user.boxReadyAt = call.store.now() + BOX_INTERVAL_SECONDS * 1000;
        Map<String, Object> data = new HashMap<>();
        data.put("isContinue", user.boxesToday < BOXES_PER_DAY);
        data.put("efficientTime", BOX_INTERVAL_SECONDS);
        data.put("amount", String.valueOf(coins));
        data.put("treasureId", boxId(user));
        return data;
    }

    /**
     * Form appType, appversion (the app's version name). data as UpdateInfoEntity.DataBean:
     * checkCode 1001 below MIN_VERSION, 1002 below LATEST_VERSION, else 1000.
     */
    static Object version(Call call) throws ApiError {
        String current = call.required("appversion");
        if (!current.matches("\\d{1,9}(\\.\\d{1,9})*")) throw new ApiError(BAD_PARAM, "版本号格式错误");
        int code = compare(current, MIN_VERSION) < 0 ? 1001 : compare(current, LATEST_VERSION) < 0 ? 1002 : 1000;
        Map<String, Object> data = new HashMap<>();
        data.put("checkCode", code);
        data.put("versionName", LATEST_VERSION);
        data.put("title", "发现新版本" + LATEST_VERSION);
        data.put("description", "1. 任务中心新增宝箱\n2. 修复已知问题");
        data.put("downloadUrl", call.baseUrl + "/download/toutiao-" + LATEST_VERSION + ".apk");
        return data;
    }

    /** Compares dotted version numbers part by part: "1.10" is newer than "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0;
            long q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }
}
