// Stand-in for the app's own API server: the /apiGateway/user endpoints (login, SMS codes, passwords, profile, invite code, messages, feedback).
package com.lanterel.stub.server;

import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanterel.stub.server.StubServer.BAD_PARAM;
import static com.lanterel.stub.server.StubServer.REFUSED;

class UserApi {

    static final String PHONE_NOT_REGISTERED = "AG2001";
    static final String PHONE_REGISTERED = "AG2002";
    static final String WRONG_PASSWORD = "AG2003";
    static final String WRONG_SMS_CODE = "AG2004";
    static final String SMS_TOO_OFTEN = "AG2005";

    /** smsCodeType values the app sends (XnSmsActivity). */
    static final int SMS_LOGIN = 1;
    static final int SMS_REGISTER = 2;
    static final int SMS_RESET = 3;
    /** Binding a phone to an account that has none (SmsVerifyActivity). */
    static final int SMS_BIND = 10;

    /** Coins for entering an inviter's code, and for the inviter. */
    static final int INVITEE_BONUS = 500;
    static final int INVITER_BONUS = 1000;

    private static final String P = "/apiGateway/user/";

    static void register(StubServer s) {
        s.route("GET", P + "checkNewandoldusers", false, UserApi::checkPhone);
        s.route("GET", P + "getSmsCode", false, UserApi::getSmsCode);
        s.route("GET", P + "checkSmsCode", false, UserApi::checkSmsCode);
        s.route("GET", P + "smsCodeLogin", false, UserApi::smsCodeLogin);
        s.route("POST", P + "register", false, UserApi::registerUser);
        s.route("POST", P + "pwdLogin", false, UserApi::pwdLogin);
        s.route("POST", P + "authlogin", false, UserApi::authLogin);
        s.route("PUT", P + "resetpwd", false, UserApi::resetPassword);
        s.route("PUT", P + "updpwd", true, UserApi::updatePassword);
        s.route("GET", P + "logout", true, UserApi::logout);
        s.route("GET", P + "getuserinfo", true, call -> userInfo(call.user, call.token));
        s.route("PUT", P + "typeinvitationcode", true, UserApi::enterInviteCode);
        s.route("POST", P + "upUserMessage", true, UserApi::updateProfile);
        s.route("GET", P + "message/list", true, UserApi::messageList);
        s.route("PUT", P + "message/updating", true, UserApi::updateMessages);
        s.route("POST", P + "feedback", false, UserApi::feedback);
        s.route("POST", P + "bindPhone", true, UserApi::bindPhone);
    }

    /** data: {"logo": 1 registered | 0 new} */
    static Object checkPhone(Call call) throws ApiError {
        Map<String, Object> data = new HashMap<>();
        data.put("logo", call.store.userByPhone(phone(call)) != null ? 1 : 0);
        return data;
    }

    static Object getSmsCode(Call call) throws ApiError {
        String phone = phone(call);
        int type = call.intParam("smsCodeType", 0);
        if (type != SMS_LOGIN && type != SMS_REGISTER && type != SMS_RESET && type != SMS_BIND) {
            throw new ApiError(BAD_PARAM, "验证码类型错误");
        }
        boolean registered = call.store.userByPhone(phone) != null;
        if ((type == SMS_REGISTER || type == SMS_BIND) && registered) throw new ApiError(PHONE_REGISTERED, "该手机号已注册");
        if (type != SMS_REGISTER && type != SMS_BIND && !registered) throw new ApiError(PHONE_NOT_REGISTERED, "该手机号未注册");
        String code = call.store.newSmsCode(phone, type);
        if (code == null) throw new ApiError(SMS_TOO_OFTEN, "验证码已发送，请稍后再试");
        // The code is only printed to the server's console, not sent to the phone as a text
        // message, so someone testing has to read it from this output.
        System.out.println("[stub-server] SMS code for " + phone + " (type " + type + "): " + code);
        return null;
    }

    /** Checks a code without using it up; a checked register code lets that phone register. */
    static Object checkSmsCode(Call call) throws ApiError {
        Store.Sms sms = call.store.validSms(phone(call), call.intParam("smsCodeType", 0), call.param("smsCode"));
        if (sms == null) throw new ApiError(WRONG_SMS_CODE, "验证码错误或已过期");
        sms.verified = true;
        return null;
    }

    static Object smsCodeLogin(Call call) throws ApiError {
        String phone = phone(call);
        Store.User user = call.store.userByPhone(phone);
        if (user == null) throw new ApiError(PHONE_NOT_REGISTERED, "该手机号未注册");
        if (call.store.validSms(phone, SMS_LOGIN, call.param("smsCode")) == null) {
            throw new ApiError(WRONG_SMS_CODE, "验证码错误或已过期");
        }
        call.store.useSms(phone, SMS_LOGIN);
        return userInfo(user, call.store.login(user));
    }

    /** A new phone account; its register SMS code must have been checked first. */
    static Object registerUser(Call call) throws ApiError {
        String phone = phone(call);
        String pwd = call.required("pwd");
        if (call.store.userByPhone(phone) != null) throw new ApiError(PHONE_REGISTERED, "该手机号已注册");
        Store.Sms sms = call.store.smsCodes.get(phone + "#" + SMS_REGISTER);
        if (sms == null || !sms.verified || call.store.now() - sms.sentAt > Store.SMS_VALID_MILLIS) {
            throw new ApiError(WRONG_SMS_CODE, "请先验证手机号");
        }
        call.store.useSms(phone, SMS_REGISTER);
        Store.User user = call.store.createUser("用户" + phone.substring(phone.length() - 4));
        user.phone = phone;
        user.pwdHash = call.store.hash(pwd);
        return userInfo(user, call.store.login(user));
    }

    static Object pwdLogin(Call call) throws ApiError {
        Store.User user = call.store.userByPhone(phone(call));
        if (user == null) throw new ApiError(PHONE_NOT_REGISTERED, "该手机号未注册");
        if (user.pwdHash == null || !user.pwdHash.equals(call.store.hash(call.required("pwd")))) {
            throw new ApiError(WRONG_PASSWORD, "手机号或密码错误");
        }
        return userInfo(user, call.store.login(user));
    }

    /** QQ (3), WeChat (4) or Weibo (5) login: the account is found or made by (authType, onlyId). */
    static Object authLogin(Call call) throws ApiError {
        int authType = call.intParam("authType", 0);
        if (authType < 3 || authType > 5) throw new ApiError(BAD_PARAM, "不支持的登录方式");
        String onlyId = call.required("onlyId");
        Store.User user = call.store.userByThirdParty(authType, onlyId);
        if (user == null) {
            String nick = call.param("nickName");
            user = call.store.createUser(nick.isEmpty() ? "用户" + onlyId.substring(Math.max(0, onlyId.length() - 4)) : nick);
            user.authType = authType;
            user.onlyId = onlyId;
            user.headPortrait = call.param("headurl");
        }
        return userInfo(user, call.store.login(user));
    }

    /** JSON {phone, smsCode, pwd}; the reset code is used up and every session of the user ends. */
    static Object resetPassword(Call call) throws ApiError {
        String phone = phone(call);
        Store.User user = call.store.userByPhone(phone);
        if (user == null) throw new ApiError(PHONE_NOT_REGISTERED, "该手机号未注册");
        String pwd = call.required("pwd");
        if (call.store.validSms(phone, SMS_RESET, call.param("smsCode")) == null) {
            throw new ApiError(WRONG_SMS_CODE, "验证码错误或已过期");
        }
        call.store.useSms(phone, SMS_RESET);
        user.pwdHash = call.store.hash(pwd);
        call.store.sessions.values().removeIf(session -> session.userId.equals(user.id));
        return null;
    }

    /** JSON {oldPwd, newPwd} */
    static Object updatePassword(Call call) throws ApiError {
        String oldPwd = call.required("oldPwd");
        String newPwd = call.required("newPwd");
        if (call.user.pwdHash == null || !call.user.pwdHash.equals(call.store.hash(oldPwd))) {
            throw new ApiError(WRONG_PASSWORD, "原密码错误");
        }
        call.user.pwdHash = call.store.hash(newPwd);
        return null;
    }

    static Object logout(Call call) {
        call.store.logout(call.token);
        return null;
    }

    /** data as UserInfoBean.DataBean */
    static Map<String, Object> userInfo(Store.User user, String token) {
        Map<String, Object> data = new HashMap<>();
        data.put("customerId", user.id);
        data.put("accessToken", token);
        data.put("phone", user.phone == null ? "" : user.phone);
        data.put("nickName", user.nickName);
        data.put("headPortrait", user.headPortrait);
        data.put("inviteCode", user.inviteCode);
        data.put("inviteCustomerId", user.inviterId == null ? "" : user.inviterId);
        return data;
    }

    /** JSON {invitationCode, fromAccouontId, moneyId}; data: {"amount": coins earned} */
    static Object enterInviteCode(Call call) throws ApiError {
        String code = call.required("invitationCode");
        call.checkOwnId("fromAccouontId");
        call.checkOwnId("moneyId");
        Store.User inviter = call.store.userByInviteCode(code);
        if (inviter == null) throw new ApiError(REFUSED, "邀请码不存在");
        if (inviter == call.user) throw new ApiError(REFUSED, "不能填写自己的邀请码");
        if (call.user.inviterId != null) throw new ApiError(REFUSED, "已填写过邀请码");
        call.user.inviterId = inviter.id;
        call.store.addGold(call.user, Store.ORDER_INVITE_CODE, "填写邀请码", INVITEE_BONUS);
        call.store.addGold(inviter, Store.ORDER_INVITE_FRIEND, "邀请好友", INVITER_BONUS);
        call.store.addMessage(inviter, "邀请成功", "好友" + call.user.nickName + "填写了您的邀请码，奖励"
                + INVITER_BONUS + "金币", "");
        Map<String, Object> data = new HashMap<>();
        data.put("amount", INVITEE_BONUS);
        return data;
    }

    /** Form picUrl, nick; an empty value leaves that field as it was. */
    static Object updateProfile(Call call) throws ApiError {
        String nick = call.param("nick");
        if (nick.length() > 16) throw new ApiError(BAD_PARAM, "昵称不能超过16个字");
        if (!nick.isEmpty()) call.user.nickName = nick;
        if (!call.param("picUrl").isEmpty()) call.user.headPortrait = call.param("picUrl");
        return null;
    }

    /** msgStatus "" all, "1" unread, "2" read; pageIndex from 1. data as MessageListBean.data */
    static Object messageList(Call call) throws ApiError {
        String status = call.param("msgStatus");
        int page = Math.max(1, call.intParam("pageIndex", 1));
        int size = Math.min(50, Math.max(1, call.intParam("pageSize", 10)));
        List<Object> list = new ArrayList<>();
        List<Store.Message> all = visibleMessages(call.user, status);
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.add(messageJson(all.get(i)));
        }
        return list;
    }

    /**
     * JSON {msgIds: "12,15" or "" for all, msgStatus: 2 read | 3 deleted}. data: every message
     * left, newest first.
     */
    static Object updateMessages(Call call) throws ApiError {
        String status = call.required("msgStatus");
        if (!status.equals("1") && !status.equals("2") && !status.equals("3")) {
            throw new ApiError(BAD_PARAM, "msgStatus错误");
        }
        String ids = call.param("msgIds");
        List<String> chosen = Arrays.asList(ids.split(","));
        for (Store.Message m : call.user.messages) {
            if (m.status != 3 && (ids.isEmpty() || chosen.contains(String.valueOf(m.id)))) {
                m.status = Integer.parseInt(status);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Message m : visibleMessages(call.user, "")) list.add(messageJson(m));
        return list;
    }

    private static List<Store.Message> visibleMessages(Store.User user, String status) {
        List<Store.Message> list = new ArrayList<>();
        for (int i = user.messages.size() - 1; i >= 0; i--) {
            Store.Message m = user.messages.get(i);
            if (m.status != 3 && (status.isEmpty() || status.equals(String.valueOf(m.status)))) list.add(m);
        }
        return list;
    }

    private static Map<String, Object> messageJson(Store.Message m) {
        Map<String, Object> json = new HashMap<>();
        json.put("id", m.id);
        json.put("msgTitle", m.title);
        json.put("msgContent", m.content);
        json.put("msgUrl", m.url);
        json.put("createTime", m.time);
        return json;
    }

    /** Form phone, content (at most 160 characters, as the app counts). */
    static Object feedback(Call call) throws ApiError {
        String content = call.required("content");
        if (content.length() > 160) throw new ApiError(BAD_PARAM, "反馈内容不能超过160个字");
        String from = call.user != null ? call.user.id : call.param("phone");
        call.store.feedback.add(new String[]{from, content});
        System.out.println("[stub-server] feedback from " + from + ": " + content);
        return null;
    }

    /** Form phone, smsCode (type 10): a phone no account has becomes the caller's. */
    static Object bindPhone(Call call) throws ApiError {
        String phone = phone(call);
        if (call.user.phone != null) throw new ApiError(REFUSED, "已绑定手机号");
        if (call.store.userByPhone(phone) != null) throw new ApiError(PHONE_REGISTERED, "该手机号已注册");
        if (call.store.validSms(phone, SMS_BIND, call.param("smsCode")) == null) {
            throw new ApiError(WRONG_SMS_CODE, "验证码错误或已过期");
        }
        call.store.useSms(phone, SMS_BIND);
        call.user.phone = phone;
        return null;
    }

    private static String phone(Call call) throws ApiError {
        String phone = call.required("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(BAD_PARAM, "手机号格式错误");
        return phone;
    }
}
