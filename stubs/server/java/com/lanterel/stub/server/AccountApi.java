// Stand-in for the app's own API server: the /apiGateway/accounts endpoints (balances, ledgers, conversion, daily rewards, promotion).
package com.lanterel.stub.server;

import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanterel.stub.server.StubServer.BAD_PARAM;
import static com.lanterel.stub.server.StubServer.REFUSED;

class AccountApi {

    /** Today's coin income that opens the reading red packet, and the double-income reward. */
    static final int READ_LIMIT = 100;
    static final int DOUBLE_LIMIT = 300;
    static final int RED_PACKET_BASE = 50;

    private static final String P = "/apiGateway/accounts/";

    static void register(StubServer s) {
        s.route("GET", P + "get", true, AccountApi::accounts);
        s.route("GET", P + "details/gold", true, call -> details(call, true));
        s.route("GET", P + "details/small", true, call -> details(call, false));
        s.route("POST", P + "conversion", true, AccountApi::convert);
        s.route("GET", P + "readProfit", true, AccountApi::readProfit);
        s.route("POST", P + "postReadRedPackage", true, AccountApi::redPacket);
        s.route("POST", P + "postReadDubble", true, AccountApi::doubleIncome);
        s.route("GET", P + "myPromote", true, AccountApi::promote);
    }

    /** data: {gold: {accountId, amount}, small: {accountId, amount "0.00"}} */
    static Object accounts(Call call) {
        Map<String, Object> gold = new HashMap<>();
        gold.put("accountId", call.user.goldAccountId);
        gold.put("amount", String.valueOf(call.user.gold));
        Map<String, Object> small = new HashMap<>();
        small.put("accountId", call.user.smallAccountId);
        small.put("amount", Store.yuan(call.user.smallCents));
        Map<String, Object> data = new HashMap<>();
        data.put("gold", gold);
        data.put("small", small);
        return data;
    }

    /**
     * One page (page from 1, count rows) of the gold or small ledger, newest first, with the
     * account's totals. Small amounts are whole yuan in the rows (conversions only make whole yuan).
     */
    static Object details(Call call, boolean gold) throws ApiError {
        call.checkOwnId("accountId");
        int page = Math.max(1, call.intParam("page", 1));
        int count = Math.min(50, Math.max(1, call.intParam("count", 10)));
        Store.User user = call.user;
        List<Store.Entry> ledger = gold ? user.goldLedger : user.smallLedger;
        List<Object> rows = new ArrayList<>();
        for (int i = ledger.size() - 1 - (page - 1) * count; i >= 0 && i > ledger.size() - 1 - page * count; i--) {
            Store.Entry e = ledger.get(i);
            Map<String, Object> row = new HashMap<>();
            row.put("orderNo", e.orderNo);
            row.put("orderType", e.orderType);
            row.put("orderTypeDesc", e.desc);
            row.put("inOut", e.inOut);
            row.put("realAmount", gold ? e.amount : e.amount / 100);
            row.put("createTime", e.time);
            rows.add(row);
        }
        LocalDate yesterday = call.store.today().minusDays(1);
        Map<String, Object> data = new HashMap<>();
        data.put("profit", user.gold);
        data.put("yetProfit", call.store.income(user.goldLedger, yesterday, 0));
        data.put("amount", Store.yuan(user.smallCents));
        data.put("yetAmount", Store.yuan(call.store.income(user.smallLedger, yesterday, 0)));
        data.put("percent", String.valueOf(Store.COINS_PER_YUAN));
        data.put("accountDetail", rows);
        return data;
    }

    /** Form money (coins, a multiple of COINS_PER_YUAN), goldAccountId, smallAccountId. */
    static Object convert(Call call) throws ApiError {
        call.checkOwnId("goldAccountId");
        call.checkOwnId("smallAccountId");
        int coins = call.intParam("money", 0);
        if (coins <= 0) throw new ApiError(BAD_PARAM, "兑换数量不能为0");
        if (coins % Store.COINS_PER_YUAN != 0) {
            throw new ApiError(REFUSED, "兑换的金币数量需是" + Store.COINS_PER_YUAN + "整数倍");
        }
        if (coins > call.user.gold) throw new ApiError(REFUSED, "金币不足");
        long yuan = coins / Store.COINS_PER_YUAN;
        call.store.addGold(call.user, Store.ORDER_CONVERT_OUT, "兑换零钱", -coins);
        call.store.addSmall(call.user, Store.ORDER_CONVERT_IN, "金币兑换", yuan * 100);
        call.store.addMessage(call.user, "兑换成功", coins + "金币已兑换为" + yuan + "元零钱", "");
        return null;
    }

    /** data as TodayEarningsBean.DataBean; isRead/isDouble "1" claimable or not yet, "2" claimed today. */
    static Object readProfit(Call call) {
        Store.User user = call.user;
        LocalDate today = call.store.today();
        Map<String, Object> data = new HashMap<>();
        data.put("dayProfit", dayProfit(call));
        data.put("goldCell", user.gold);
        data.put("isRead", today.equals(user.redPacketDay) ? "2" : "1");
        data.put("isDouble", today.equals(user.doubleDay) ? "2" : "1");
        data.put("readLimit", READ_LIMIT);
        data.put("doubleLimit", DOUBLE_LIMIT);
        data.put("yetRead", call.store.unreadCount(user));
        return data;
    }

    /**
     * Once a day, when today's income reached READ_LIMIT: RED_PACKET_BASE coins times
     * (1 + consecutive check-in days, at most 5). data as RedPacketBean.DataBean.
     */
    static Object redPacket(Call call) throws ApiError {
        Store.User user = call.user;
        LocalDate today = call.store.today();
        if (today.equals(user.redPacketDay)) throw new ApiError(REFUSED, "今日已领取");
        if (dayProfit(call) < READ_LIMIT) throw new ApiError(REFUSED, "今日收入满" + READ_LIMIT + "金币才可领取");
        int multiple = 1 + Math.min(4, TaskApi.currentStreak(call.store, user));
        user.redPacketDay = today;
        call.store.addGold(user, Store.ORDER_RED_PACKET, "阅读红包", RED_PACKET_BASE * multiple);
        Map<String, Object> data = new HashMap<>();
        data.put("date", today.toString());
        data.put("multiple", multiple);
        data.put("baseGold", RED_PACKET_BASE);
        return data;
    }

    /** Form customerId. Once a day, when today's income reached DOUBLE_LIMIT: that income again. */
    static Object doubleIncome(Call call) throws ApiError {
        call.checkOwnId("customerId");
        Store.User user = call.user;
        LocalDate today = call.store.today();
        if (today.equals(user.doubleDay)) throw new ApiError(REFUSED, "今日已领取");
        long profit = dayProfit(call);
        if (profit < DOUBLE_LIMIT) throw new ApiError(REFUSED, "今日收入满" + DOUBLE_LIMIT + "金币才可领取");
        user.doubleDay = today;
        call.store.addGold(user, Store.ORDER_DOUBLE, "疯赚特权", profit);
        return null;
    }

    /** Today's coin income, not counting the double-income reward itself. */
    static long dayProfit(Call call) {
        return call.store.income(call.user.goldLedger, call.store.today(), Store.ORDER_DOUBLE);
    }

    /** The friends who entered this user's invite code and their coin income yesterday. data as InviteBean.DataBean */
    static Object promote(Call call) {
        LocalDate yesterday = call.store.today().minusDays(1);
        int friends = 0;
        long totalGold = 0;
        List<Map<String, Object>> earners = new ArrayList<>();
        for (Store.User friend : call.store.users.values()) {
            if (!call.user.id.equals(friend.inviterId)) continue;
            friends++;
            long profit = call.store.income(friend.goldLedger, yesterday, 0);
            if (profit > 0) {
                totalGold += profit;
                Map<String, Object> row = new HashMap<>();
                row.put("name", friend.nickName);
                row.put("profit", profit);
                earners.add(row);
            }
        }
        earners.sort(Comparator.comparing((Map<String, Object> row) -> (Long) row.get("profit")).reversed());
        Map<String, Object> data = new HashMap<>();
        data.put("friendTotalCount", friends);
        data.put("lastProfitFriendCount", earners.size());
        data.put("lastTotalGold", totalGold);
        data.put("shareProfitDtos", earners);
        return data;
    }
}
