/*
 * Runs the update flow from version check to install prompt. start asks UpdateManager for a check.
 * UpdateCheckSubscriber copies the returned fields into this presenter and, on completion, passes
 * any code above 1000 to handleCheckResult. Code 1001 saves the update info and downloads the apk
 * in the background, only on wifi when the wifionly pref is set, then shows a non-cancelable
 * install dialog once the file passes package and signature checks. Code 1002 shows an optional,
 * rate-limited dialog whose OK starts a notification download. UpgradeDialogState is shared so
 * that only one upgrade dialog is shown at a time.
 */
package com.lanterel.toutiao.business.ota.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.common.utils.device.ApkUtils;
import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.business.ota.bean.CheckInfo;
import com.lanterel.toutiao.common.domain.interactor.download.DownloadInteractor;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.common.view.widget.dialog.ForeceUpgradeDialog;
import com.lanterel.toutiao.common.view.widget.dialog.NormalUpgradeDialog;
import com.lanterel.toutiao.common.view.widget.dialog.UpdateNotWorkHintDialog;
import com.lanterel.toutiao.config.UpgradeDialogState;
import com.lanterel.toutiao.utils.ActivityStack;
import com.lanterel.toutiao.utils.ApkNotifier;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DataParamUtils;
import com.lanterel.toutiao.utils.NetworkUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 升级检查presenter
 * 
 */
public class UpdatePresenter {

	private Activity activity;

	UpdateManager checker;

	/**
	 * Last code from the server; storeCheckInfo sets it and onCompleted branches on it.
	 */
	private int checkCode;

	private String updateDescription;

	private String downloadUrl;

	private String updateTitle;

	private String versionName;

	private ForeceUpgradeDialog forceDialog;

	/**
	 * Set by the first progress callback or by cancelling the optional dialog, and cleared on
	 * download completion or most errors; while it is true, the optional dialog's OK button does
	 * nothing.
	 */
	private boolean isDownloading;

	/**
	 * Set by needsApkDownload from the download URL and possibly replaced by the file the
	 * downloader reports; it must be set before showForceUpgradeDialog or the install listener
	 * runs, because both build a File from it.
	 */
	private String apkPath;
	/**
	 *是否请求中
	 * */
	private boolean isRequesting = false;
	/**
	 * 是否正在检查更新
	 */
	private boolean isChecking = false;

	/**
	 * 强制升级弹窗
	 */
	ForeceUpgradeDialog.Builder forceDialogBuilder;

	/**
	 * 详细升级提示弹窗
	 */
	NormalUpgradeDialog.Builder normalDialogBuilder;

	/**
	 * 无网络提示弹窗
	 */
	UpdateNotWorkHintDialog.Builder notWorkDialogBuilder;


	/**
	 * Server codes handled by handleCheckResult; any other code above 1000 is stored but leads to
	 * no dialog or download.
	 */
	private int TYPE_AUTO = 1001;//自动升级

	private int TYPE_NORMAL = 1002;//普通升级

	/**
	 * Code of the last result that got past the gates in handleCheckResult; autoDownloadIfWifi
	 * downloads only when it equals TYPE_AUTO, so checkAutoDownload does nothing before a 1001
	 * result has been handled.
	 */
	private int handleType;

	int source = 0;//来源 1.手动检查升级　０，其他自动检查升级

	/**
	 * The UpdateManager shares this activity, and isDownloading starts false.
	 */
	public UpdatePresenter(Activity activity, int source) {
		this.activity = activity;
		this.source = source;
		checker = new UpdateManager(this.activity, this);
		isDownloading = false;
	}

	public UpdateManager getUpdateManager() {
		return checker;
	}

	public void start(){

		// The result comes back through UpdateCheckSubscriber on the main thread.
		checker.checkUpdate(new UpdateCheckSubscriber());//检查升级信息

	}


	/**
	 * 检查结果处理
	 */
	public void handleCheckResult(int code){

		// A BaseActivity that blocks upgrades drops this result entirely, including the auto
		// download, and handleType keeps its old value.
		if(activity instanceof BaseActivity && ((BaseActivity) activity).isUpgradeBlocked()){
			return;
		}

		// While another upgrade dialog is showing, the whole result is dropped, including any auto
		// download.
		if(UpgradeDialogState.isShowAllowed()){
			handleType = code;
			if(code == TYPE_AUTO) {//自动升级

				saveUpdateInfo();//保存更新信息

				autoDownloadIfWifi();

			} else if(code == TYPE_NORMAL) {//普通升级

				// upgrade_type records 2 for the optional path; showForceUpgradeDialog writes 1
				// when it offers an install.
				SharedPrefs.put(AppUtils.getContext(), "upgrade_type", 2);

				// notify_frequence is a day count. With 3 and a last show on day 0, the daily flag
				// re-arms after day 1, but the dialog waits until three whole days have passed.
				// With the default 0, the interval check always passes.
				int frequency = SharedPrefs.get(AppUtils.getContext(),"notify_frequence", 0);
				long currentTime = System.currentTimeMillis();
				long todayFirstShowTime = SharedPrefs.get(AppUtils.getContext(),"today_first_show_time", 0L);
				// More than 86,400,000 ms (24 hours) since the last recorded show re-arms the
				// daily flag; with the stored default 0, the first check always re-arms it.
				if(currentTime - todayFirstShowTime > 24 * 60 * 60 * 1000){
					SharedPrefs.put(AppUtils.getContext(),"is_today_first_show",true);
				}

				// Shown once a day at most, and only once frequency days have passed since the last
				// first show, which is recorded here.
				if(!SharedPrefs.get(AppUtils.getContext(),"is_today_first_show",true)
						|| !isIntervalElapsed(frequency,currentTime,todayFirstShowTime)){
					return;
				}
				// Time and flag are written only after both gates pass, so a skipped check does
				// not move the window.
				SharedPrefs.putLong(AppUtils.getContext(),"today_first_show_time",currentTime);
				SharedPrefs.put(AppUtils.getContext(),"is_today_first_show",false);
				normalDialogBuilder = new NormalUpgradeDialog.Builder(activity);
				NormalUpgradeDialog dialog = normalDialogBuilder.create(updateDescription);
				normalDialogBuilder.setUpdateContentText(updateDescription);
				normalDialogBuilder.setCancleButtonOnClickListener(normalCancelListener);
				normalDialogBuilder.setOkButtonOnClickListener(normalOkListener);
				dialog.show();
				// The show-allowed flag is cleared after show and restored on dismiss, so later
				// results are dropped while this dialog is open.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						//升级弹窗消失后允许再次弹出
						UpgradeDialogState.setShowAllowed(true);
					}
				});
				//升级弹窗显示中
				UpgradeDialogState.setShowAllowed(false);

			}
		}


	}

	/**
	 * 用户是否选择只在wifi下更新，如果是的话，则判断网络状态，wifi的话
	 * 自动升级
	 */
	private void autoDownloadIfWifi(){

		//本地没有可用的apk时才下载
		if(handleType == TYPE_AUTO && this.needsApkDownload()) {
			// Reached only when needsApkDownload, which also sets apkPath, found no usable local
			// apk; wifionly defaults to false, so the download starts on any network unless it is
			// set.
			boolean onlyWifi = SharedPrefs.get(activity, "wifionly",
					false);
			String netState = NetworkUtils
					.getNetworkType(activity);
			if (!onlyWifi) {
				downloadApk();
			} else {
				// The network type is compared to "wifi" without regard to case; an empty type
				// means no download.
				if (!TextUtils.isEmpty(netState) && netState.equalsIgnoreCase("wifi")) {
					downloadApk();
				}
			}
		}
	}

	/**
	 *
	 * 保存最新版本更新信息
	 */
	private void saveUpdateInfo() {

		// Persisted so that loadUpdateInfo in a presenter whose fields were never filled can
		// restore them before downloading.
		SharedPrefs.put(activity, "download_Url",downloadUrl);
		SharedPrefs.put(activity, "apk_desc",updateDescription);
		SharedPrefs.put(activity, "apk_title",updateTitle);
		SharedPrefs.put(activity, "apk_versionname",versionName);
	}

	/**
	 * 　将更新信息加载到内存
	 */
	private void loadUpdateInfo() {
		// Restores only when downloadUrl is empty, so fields from a fresh check take priority over
		// the saved ones.
		if(TextUtils.isEmpty(downloadUrl)){
			downloadUrl = SharedPrefs.get(activity, "download_Url", (String) null);
			updateDescription = SharedPrefs.get(activity, "apk_desc", (String) null);
			updateTitle = SharedPrefs.get(activity, "apk_title", (String) null);
			versionName = SharedPrefs.get(activity, "apk_versionname", (String) null);
		}
	}

	/**
	 * 在需要的时候调用自动下载
	 */
	private void downloadApk(){
		loadUpdateInfo();
		DownloadInteractor downloadInteractor = DownloadInteractor.getInstance();

		downloadInteractor.download(downloadUrl, new DownloadInteractor.DownloadCallback() {
			@Override
			public void onProgress(int percent) {
				//正在下载不弹窗提示用户
				if(!isDownloading) {
					isDownloading = true;
				}

			}

			@Override
			public void onComplete(File apkPath) {
				//下载完成弹窗提示更新
				if (apkPath.exists()) {
					// If the reported file is missing, apkPath keeps the path computed in
					// needsApkDownload, and showForceUpgradeDialog checks that one instead.
					UpdatePresenter.this.apkPath = apkPath.getPath();
				}
				// isDownloading goes back to false whether or not the install dialog ends up being
				// shown.
				isDownloading = false;
				showForceUpgradeDialog();

			}

			@Override
			public void onError(String message) {
				// This exact error text counts as a finished download when a file already exists
				// at apkPath; in that branch isDownloading keeps its current value.
				if ("maybe the file has downloaded completely".equals(message) && new File(apkPath).exists()) {
					//下载完成弹窗提示更新
					showForceUpgradeDialog();
				} else {
					isDownloading = false;
				}
			}

			@Override
			public void onStart() {

			}


		});
	}

	/**
	 * 强制升级提示弹窗
	 */
	private void showForceUpgradeDialog() {

		File apkFile = new File(apkPath);

		if (apkFile.exists()) {

			// A file that fails the apk check, or whose package or signatures differ from the
			// installed app, is deleted and no dialog is shown.
			if(!ApkUtils.isValidApk(activity,apkPath) || !matchesInstalledSignature(apkPath)){

				apkFile.delete();

				return ;
			}

			SharedPrefs.put(AppUtils.getContext(), "upgrade_type", 1);

			//避免重复弹窗
			if(forceDialog == null || !forceDialog.isShowing()) {
				// Uses the top activity from ActivityStack, so the dialog appears on whichever
				// screen is in front when the download finishes.
				forceDialogBuilder = new ForeceUpgradeDialog.Builder(ActivityStack.getInstance().getTopActivity());

				forceDialog = forceDialogBuilder.create(updateDescription);
				// Without a server title, a default title is built from the fixed text and
				// versionName and kept in updateTitle for later dialogs.
				if(TextUtils.isEmpty(updateTitle)){

					updateTitle = "检测到已下载每日资讯" + versionName;

				}
				forceDialogBuilder.setUpdateTitleText(updateTitle);
				forceDialogBuilder.setUpdateContentText(updateDescription);
				forceDialogBuilder.setUpdateButtonOnClickListener(forceUpdateListener);
				// Neither back nor a touch outside closes it; only the update button's listener
				// cancels it.
				forceDialog.setCancelable(false);
				forceDialog.setCanceledOnTouchOutside(false);
				forceDialog.show();
				forceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						//升级弹窗消失后允许再次弹出
						UpgradeDialogState.setShowAllowed(true);
					}
				});
				//升级弹窗显示中
				UpgradeDialogState.setShowAllowed(false);
			}
		}
	}

	/**
	 * 判断apk的包名和签名是否与当前应用一致
	 */
	private boolean matchesInstalledSignature(String path) {
		// Accepts the archive only when it parses, carries at least one signature, has this app's
		// package name, and has the same signature set as the installed app; any exception, such
		// as an unreadable file, gives false.
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !activity.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Comparing as sets ignores order, but an archive signed with more or fewer keys than
			// the installed app does not match.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 判断本地是否有已经下载好的apk
	 * @return 没有可用的apk时返回true
	 */
	private boolean needsApkDownload(){

		// Each download URL maps to one file name in the external storage root, so a repeated
		// check for the same URL finds an earlier download.
		String fileName = StringUtils.toFileName(downloadUrl) + ".apk";

		String apkDir = Environment.getExternalStorageDirectory().getAbsolutePath();

		apkPath = apkDir + "/" + fileName;

		File apkFile = new File(apkPath);

		// A missing file, or one whose version differs from versionName, returns true. A file
		// matching versionName returns false; it is deleted if it is also the running version, and
		// otherwise offered for install. With 2.1 from the server and 2.0 installed, a local 2.1
		// apk opens the install dialog.
		if (apkFile.exists()){

			//存在看版本是否正确
			String apkver = ApkUtils.getApkVersionName(activity, apkPath);

			if (!TextUtils.isEmpty(apkver) && apkver.equalsIgnoreCase(versionName)) {

				if (apkver.equalsIgnoreCase(DataParamUtils.getAppVersionName())) {

					//版本一样。删除
					apkFile.delete();

				} else {//版本不一样则是最新版

					showForceUpgradeDialog();

				}

				return false;

			}

		}

		return true;

	}

	/**
	 * Closes the dialog and checks the signature again just before installing; a file that no
	 * longer matches is deleted instead of installed.
	 */
	ForeceUpgradeDialog.Builder.ClickUpdateButtonListener forceUpdateListener = new ForeceUpgradeDialog.Builder.ClickUpdateButtonListener(){

		@Override
		public void onClickUpdateButton() {
			if(forceDialog != null){
				forceDialog.cancel();
			}
			if (!matchesInstalledSignature(apkPath)) {
				new File(apkPath).delete();
				return;
			}
			ApkUtils.install(activity, apkPath);

		}

	};

	NormalUpgradeDialog.Builder.ClickCancleButtonListener normalCancelListener = new NormalUpgradeDialog.Builder.ClickCancleButtonListener(){

		@Override
		public void onClickCancleButton() {
			if (!isDownloading) {
				isDownloading = true;
			}

		}

	};

	/**
	 * Starts the notification download only when isDownloading is false.
	 */
	NormalUpgradeDialog.Builder.ClickOkButtonListener normalOkListener = new NormalUpgradeDialog.Builder.ClickOkButtonListener(){

		@Override
		public void onClickOkButton() {
			//下载文件
			if (!isDownloading) {
				showUpdateDialog();
			}

		}

	};

	/**
	 * OK on the no-network hint starts the notification download anyway.
	 */
	UpdateNotWorkHintDialog.Builder.ClickOkButtonListener notWorkOkListener = new UpdateNotWorkHintDialog.Builder.ClickOkButtonListener(){

		@Override
		public void onClickOkButton() {
			startNotificationDownload();

		}

	};

	UpdateNotWorkHintDialog.Builder.ClickCancleButtonListener notWorkCancelListener = new UpdateNotWorkHintDialog.Builder.ClickCancleButtonListener(){

		@Override
		public void onClickCancleButton() {

		}

	};

	/**
	 * With no network, shows a hint whose OK still downloads. Otherwise it hands downloadUrl and
	 * versionName to UpdateManager for an ApkNotifier download with no progress bar. Exceptions
	 * are printed and swallowed.
	 */
	public void showUpdateDialog() {

		try {
			//当前手机没联网，不能进行下载操作
			if (!NetworkUtils.isNetworkAvailable(activity)) {

				notWorkDialogBuilder = new UpdateNotWorkHintDialog.Builder(activity);

				notWorkDialogBuilder.create();

				notWorkDialogBuilder.setOkButtonOnClickListener(notWorkOkListener);
				notWorkDialogBuilder.setCancleButtonOnClickListener(notWorkCancelListener);
				// The dialog that is shown comes from a second create call, made after the
				// listeners are set on the builder.
				notWorkDialogBuilder.create().show();

			} else {
				ApkNotifier notifier = new ApkNotifier(activity,
						"notification");
				// 发送通知
				checker.downloadApk(downloadUrl, notifier, null, versionName);
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Same download as the online branch of showUpdateDialog, but without the network check.
	 */
	public void startNotificationDownload() {

		try {
			ApkNotifier notifier = new ApkNotifier(activity, "notification");
			// 发送通知
			checker.downloadApk(downloadUrl, notifier, null, versionName);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * 判断是否已经过了弹窗提升间隔
	 * 
	 * @param firstTime
	 *            第一次弹窗时间
	 */
	private boolean isIntervalElapsed(int frequency,long currentTime,long firstTime) {

		// Whole days come from integer division, so 47 hours counts as 1 day; a frequency of 0
		// always passes.
		boolean intervalElapsed = true;
		//计算当前时间与第一次弹窗时间过了多少天
		int days = (int) ((currentTime - firstTime) / (1000 * 60 * 60 * 24));

		// A clock set back before firstTime gives negative days, which fail any frequency of 0 or
		// more.
		if (days >= frequency) {

			intervalElapsed = true;

		} else {

			intervalElapsed = false;

		}

		return intervalElapsed;

	}

	public void checkAutoDownload(){
		// Does nothing with no network or when ApkUtils disallows auto download. With wifionly
		// set, a non-wifi network stops the running download and wifi goes through
		// autoDownloadIfWifi; without it, any network does.
		String networkType = NetworkUtils.getNetworkType(activity);
		if (!TextUtils.isEmpty(networkType)&& ApkUtils.canAutoDownload(activity)) {

			DownloadInteractor downloader= DownloadInteractor.getInstance();

			if(SharedPrefs.get(activity, "wifionly",
					false)){

				if (!networkType.equalsIgnoreCase("wifi")) {
					//网络不是wifi,停止下载
					downloader.stop();

				} else {
					//网络是wifi,自动下载apk
					autoDownloadIfWifi();

				}

			} else {

				autoDownloadIfWifi();

			}

		}

	}

	/**
	 * Raw BaseSubscriber, so each entity is cast to CheckInfo. doInBackground copies the result
	 * into the presenter, and onCompleted acts on checkCode; errors are ignored, so a failed check
	 * ends silently.
	 */
	class UpdateCheckSubscriber extends BaseSubscriber {

		@Override
		public boolean doInBackground(Object entity) {
			return storeCheckInfo((CheckInfo)entity);
		}

		@Override
		public void onNext(Object entity) {
			notifyNext((CheckInfo)entity);
		}

		public boolean storeCheckInfo(CheckInfo checkInfo){
			checkCode = checkInfo.getCode();
			// Codes above 1000 always come with data, because UpdateManager sets the code and
			// OtaInfo together.
			if(checkCode > 1000){

				versionName = checkInfo.getData().getVersionName();

				updateDescription = checkInfo.getData().getDescription();

				downloadUrl = checkInfo.getData().getDownloadUrl();

				updateTitle = checkInfo.getData().getTitle();

			}
			return false;
		}

		public void notifyNext(CheckInfo checkInfo){
			super.onNext(checkInfo);
		}

		@Override
		public void onError(Throwable e) {
		}

		@Override
		public void onCompleted() {

			// Above 1000 goes to handleCheckResult. A code of 1000 or less, including the 0 from a
			// response without data, sets success_loaded to false and tells the user only on a
			// manual check.
			if (checkCode > 1000) {

				handleCheckResult(checkCode);

			} else {
				SharedPrefs.put(
						AppUtils.getContext(),
						"success_loaded",
						false);

				if(source == 1) {
					// For automatic checks, AppConfig.isCheckingUpdate is left as it is.
					AppUtils.post(new Runnable() {

						@Override
						public void run() {
							AppUtils.showToast("当前已是最新版本");
							AppConfig.isCheckingUpdate = false;
						}

					});
				}
			}
		}
	}
}
