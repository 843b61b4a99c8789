// Stand-in for the app's own API server: the in-memory state (accounts, sessions, SMS codes, ledgers, messages).
package com.lanterel.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Everything the server knows. Not thread-safe: the server calls it under one lock.
 */
class Store {

    /** Coins per yuan when converting gold to change. */
    static final int COINS_PER_YUAN = 1000;
    static final long SESSION_MILLIS = 30L * 24 * 3600 * 1000;
    static final long SMS_VALID_MILLIS = 5 * 60 * 1000;
    static final long SMS_RESEND_MILLIS = 60 * 1000;
    /** The app's code box takes exactly 4 characters (XnSmsActivity). */
    static final int SMS_CODE_LENGTH = 4;

    // Gold ledger order types
    static final int ORDER_CHECK_IN = 1001;
    static final int ORDER_BOX = 1002;
    static final int ORDER_INVITE_CODE = 1003;
    static final int ORDER_RED_PACKET = 1004;
    static final int ORDER_DOUBLE = 1005;
    static final int ORDER_CONVERT_OUT = 1006;
    static final int ORDER_INVITE_FRIEND = 1007;
    // Small (change) ledger order types; 2001 would be an Alipay withdrawal (the app opens its page)
    static final int ORDER_CONVERT_IN = 2002;

    static class User {
        String id;
        String phone;
        String pwdHash;
        String nickName;
        String headPortrait = "";
        String inviteCode;
        String inviterId;
        int authType;
        String onlyId;
        String goldAccountId;
        String smallAccountId;
        long gold;
        long smallCents;
        final List<Entry> goldLedger = new ArrayList<>();
        final List<Entry> smallLedger = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        LocalDate lastCheckIn;
        int checkInStreak;
        LocalDate boxDay;
        int boxesToday;
        int boxSeq;
        long boxReadyAt;
        LocalDate redPacketDay;
        LocalDate doubleDay;
    }

    /** One ledger line; amount is coins for gold, cents for small. */
    static class Entry {
        String orderNo;
        int orderType;
        String desc;
        int inOut;
        long amount;
        long time;
    }

    static class Message {
        int id;
        String title;
        String content;
        String url = "";
        /** 1 unread, 2 read, 3 deleted */
        int status = 1;
        long time;
    }

    static class Session {
        String userId;
        long expiresAt;
        boolean replaced;
    }

    static class Sms {
        String code;
        long sentAt;
        boolean verified;
    }

    Clock clock = Clock.systemDefaultZone();
    private final SecureRandom random = new SecureRandom();
    private int userSeq;
    private int orderSeq;
    private int messageSeq;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> smsCodes = new HashMap<>();
    final List<String[]> feedback = new ArrayList<>();

    long now() {
        return clock.millis();
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    LocalDate dayOf(long millis) {
        return Instant.ofEpochMilli(millis).atZone(clock.getZone()).toLocalDate();
    }

    // ---- users

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) return u;
        }
        return null;
    }

    User userByThirdParty(int authType, String onlyId) {
        for (User u : users.values()) {
            if (u.authType == authType && onlyId.equals(u.onlyId)) return u;
        }
        return null;
    }

    User userByInviteCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) return u;
        }
        return null;
    }

    /** The user that owns this customer id or account id, or null. */
    User ownerOf(String id) {
        for (User u : users.values()) {
            if (id.equals(u.id) || id.equals(u.goldAccountId) || id.equals(u.smallAccountId)) return u;
        }
        return null;
    }

    User createUser(String nickName) {
        userSeq++;
        User u = new User();
        u.id = String.valueOf(100000 + userSeq);
        u.goldAccountId = String.valueOf(200000 + userSeq);
        u.smallAccountId = String.valueOf(300000 + userSeq);
        u.nickName = nickName;
        do {
            u.inviteCode = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (userByInviteCode(u.inviteCode) != null);
        users.put(u.id, u);
        addMessage(u, "欢迎加入", "欢迎" + nickName + "！每日签到、开宝箱都能赚金币。", "");
        return u;
    }

    String hash(String pwd) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("stub:" + pwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sessions

    /** A new token for the user; the user's older tokens stop working (code AG1005). */
    String login(User u) {
        for (Session s : sessions.values()) {
            if (s.userId.equals(u.id)) s.replaced = true;
        }
        String token = randomCode("0123456789abcdef", 32);
        Session s = new Session();
        s.userId = u.id;
        s.expiresAt = now() + SESSION_MILLIS;
        sessions.put(token, s);
        return token;
    }

    String currentToken(User u) {
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            Session s = e.getValue();
            if (s.userId.equals(u.id) && !s.replaced && s.expiresAt > now()) return e.getKey();
        }
        return "";
    }

    void logout(String token) {
        sessions.remove(token);
    }

    // ---- SMS codes, kept per phone and code type

    /** A new code, or null when the last one was sent less than a minute ago. */
    String newSmsCode(String phone, int type) {
        Sms old = smsCodes.get(phone + "#" + type);
        if (old != null && now() - old.sentAt < SMS_RESEND_MILLIS) return null;
        Sms sms = new Sms();
        sms.code = randomCode("0123456789", SMS_CODE_LENGTH);
        sms.sentAt = now();
        smsCodes.put(phone + "#" + type, sms);
        return sms.code;
    }

    /** The code if it matches and has not expired, else null. */
    Sms validSms(String phone, int type, String code) {
        Sms sms = smsCodes.get(phone + "#" + type);
        if (sms == null || code == null || !sms.code.equals(code) || now() - sms.sentAt > SMS_VALID_MILLIS) return null;
        return sms;
    }

    void useSms(String phone, int type) {
        smsCodes.remove(phone + "#" + type);
    }

    // ---- money

    /** Adds coins (negative to take) and writes the gold ledger line. */
    void addGold(User u, int orderType, String desc, long coins) {
        u.gold += coins;
        u.goldLedger.add(entry(orderType, desc, coins));
    }

    void addSmall(User u, int orderType, String desc, long cents) {
        u.smallCents += cents;
        u.smallLedger.add(entry(orderType, desc, cents));
    }

    private Entry entry(int orderType, String desc, long amount) {
        Entry e = new Entry();
        orderSeq++;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone(clock.getZone()));
        e.orderNo = format.format(new Date(now())) + String.format("%06d", orderSeq);
        e.orderType = orderType;
        e.desc = desc;
        e.inOut = amount >= 0 ? 1 : 2;
        e.amount = Math.abs(amount);
        e.time = now();
        return e;
    }

    /** Income on the given day, skipping the given order type (0 skips none). */
    long income(List<Entry> ledger, LocalDate day, int skipType) {
        long sum = 0;
        for (Entry e : ledger) {
            if (e.inOut == 1 && e.orderType != skipType && dayOf(e.time).equals(day)) sum += e.amount;
        }
        return sum;
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    // ---- messages

    void addMessage(User u, String title, String content, String url) {
        Message m = new Message();
        m.id = ++messageSeq;
        m.title = title;
        m.content = content;
        m.url = url;
        m.time = now();
        u.messages.add(m);
    }

    int unreadCount(User u) {
        int n = 0;
        for (Message m : u.messages) {
            if (m.status == 1) n++;
        }
        return n;
    }

    private String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }
}
