/*
 * Asks the version API whether a newer build exists and passes download requests on to an
 * ApkNotifier. checkUpdate reads the installed version name and sends it with the platform
 * "android". The request runs on the io scheduler, and results arrive on the main thread. The
 * response is turned into a CheckInfo for the caller's subscriber. The activity given at
 * construction is kept until release clears it together with the presenter reference.
 */
package com.lanterel.toutiao.business.ota.update;

import android.app.Activity;
import android.widget.ProgressBar;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.business.ota.bean.CheckInfo;
import com.lanterel.toutiao.business.ota.bean.OtaInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.UpdateInfoEntity;
import com.lanterel.toutiao.utils.ApkNotifier;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateManager {
	private Activity activity;
	private UpdatePresenter presenter;

	public UpdateManager(Activity aty, UpdatePresenter pres) {
		activity = aty;
		presenter = pres;
	}

	/**
	 * Lets go of the screen when it is destroyed.
	 */
	public void release() {
		activity = null;
		presenter = null;
	}

	/**
	 * 检查当前版本是否为最新版
	 * 
	 * @param subscriber
	 */
	public void checkUpdate(final BaseSubscriber<CheckInfo> subscriber) {
		String versionName = StringUtils.getVersionName(activity);

		EntitySubscriber<UpdateInfoEntity> updateInfoEntityEntitySubscriber = new EntitySubscriber<UpdateInfoEntity>(){
			@Override
			public void onSuccess(UpdateInfoEntity updateInfoEntity){
				CheckInfo checkInfo = new CheckInfo();
				UpdateInfoEntity.DataBean data = updateInfoEntity.getData();
				// A response with no data block leaves the CheckInfo at code 0 with no OtaInfo, so
				// code and data are always set together; UpdatePresenter treats any code of 1000
				// or less as up to date.
				if (data != null) {
					checkInfo.setCode(data.getCheckCode());
					checkInfo.setData(new OtaInfo(data.getVersionName(), data.getDescription(), data.getDownloadUrl(), data.getTitle()));
				}
				// onCompleted follows onNext here because the presenter's subscriber does its
				// dialog and download handling in onCompleted.
				subscriber.onNext(checkInfo);
				subscriber.onCompleted();
			}

			@Override
			public void onFailure(String s) {
				// Both failure paths end in onError; UpdatePresenter's subscriber ignores onError,
				// so a failed check shows nothing to the user.
				subscriber.onError(new Exception(s));
			}

			@Override
			public void onRequestError() {
				subscriber.onError(new Exception("version check failed"));
			}
		};

		ApiClient.createApiService(ApiService.class)
				.getVersion("android", versionName)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(updateInfoEntityEntitySubscriber);

	}


	/**
	 * Only forwards to the notifier; progressBar may be null, which is what UpdatePresenter
	 * passes.
	 */
	public void downloadApk(String downloadUrl, ApkNotifier apkNotifier,
							ProgressBar progressBar, String versionName) {
		apkNotifier.startDownload(downloadUrl, progressBar, versionName);

	}

}
