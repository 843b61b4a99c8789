/*
 * Changes the user's password by encrypting the old and new values, wrapping them in a JSON body
 * and sending one update request whose result reaches the subscriber on the main thread.
 */
package com.lanterel.toutiao.usercenter.data;

import com.google.gson.Gson;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.contract.XnUpdatePwdContract;
import com.lanterel.common.util.CryptoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PasswordRepositoryImpl implements XnUpdatePwdContract.XnUpdatePwdModel {

    @Override
    public void changePassword(String oldPwd, String newPwd, EntitySubscriber<BaseEntity> subscriber) {
        // Both values are encrypted before the map is built, so the body carries only the
        // encrypted strings.
        String oPwd = CryptoUtils.encrypt(oldPwd);
        String nPwd = CryptoUtils.encrypt(newPwd);
        Map<String, String> args = new HashMap<>();
        args.put("oldPwd", oPwd);
        args.put("newPwd", nPwd);
        // Gson drops null map values by default, so a null encrypted value would leave its key out
        // of the body.
        String jsonStr = (new Gson()).toJson(args);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiService service = ApiClient.createApiService(ApiService.class);
        service.updatePassword(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
