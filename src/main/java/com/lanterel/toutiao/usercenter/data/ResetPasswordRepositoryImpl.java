/*
 * Resets a forgotten password. It encrypts the new password with CryptoUtils, packs phone, SMS
 * code and the encrypted password into a JSON body and posts it through ApiService.resetPassword.
 * The request runs on the io scheduler, and the subscriber gets its BaseEntity on the main thread.
 */
package com.lanterel.toutiao.usercenter.data;

import com.google.gson.Gson;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.contract.XnForgetPwdContract;
import com.lanterel.common.util.CryptoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Forgot-password model.
 */
public class ResetPasswordRepositoryImpl implements XnForgetPwdContract.XnForgetPwdModel {

    @Override
    public void resetPassword(String phone, String smsCode, String password, EntitySubscriber<BaseEntity> subscriber) {
        // Only the password is encrypted. Phone and SMS code enter the JSON body unchanged.
        String pwd = CryptoUtils.encrypt(password);
        // A HashMap, so the order of the three keys in the JSON text is not fixed.
        Map<String, String> args = new HashMap<>();
        args.put("phone", phone);
        args.put("smsCode", smsCode);
        args.put("pwd", pwd);
        // The body holds the keys phone, smsCode and pwd and is sent as application/json.
        String jsonStr = (new Gson()).toJson(args);
        // RequestBody.create encodes the string with the charset named in the media type, here
        // UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiService service = ApiClient.createApiService(ApiService.class);
        service.resetPassword(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
