package com.lanterel.toutiao.business.ota.update;

import android.app.Activity;
import android.widget.ProgressBar;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.business.ota.bean.CheckInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.UpdateInfoEntity;
import com.lanterel.toutiao.utils.ApkNotifier;

/**
 * Holds an activity and its presenter; the presenter passes null for the progress bar on every
 * download it starts.
 */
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
		// The request carries the fixed platform "android" and the installed version name.
		String versionName = StringUtils.getVersionName(activity);

		EntitySubscriber<UpdateInfoEntity> updateInfoEntityEntitySubscriber = new EntitySubscriber<UpdateInfoEntity>(){
			@Override
			public void onSuccess(UpdateInfoEntity updateInfoEntity){

			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onRequestError() {

			}
		};

		ApiClient.createApiService(ApiService.class)
				.getVersion("android", versionName)
				.b(g.g.a_2.c())
				.c(g.g.a_2.c())
				.a(g.a.b.a_2.a())
				.b(updateInfoEntityEntitySubscriber);

	}


	/**
	 * Only delegates to ApkNotifier; progressBar may be null, since both callers in
	 * UpdatePresenter pass null.
	 */
	public void downloadApk(String downloadUrl, ApkNotifier apkNotifier,
							ProgressBar progressBar, String versionName) {
		apkNotifier.startDownload(downloadUrl, progressBar, versionName);

	}

}
