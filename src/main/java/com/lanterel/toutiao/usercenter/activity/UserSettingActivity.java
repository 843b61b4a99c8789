/*
 * Settings screen that shows the size of locally stored offline, news and video files, clears app
 * caches with a short animation, and routes to the password, about-us and logout flows according
 * to login state. onCreate binds views and shows the cache size, then creates the presenter;
 * onClick dispatches on the view id. clearCache wipes several caches on the calling thread, sends
 * read history and push news deletion to a background executor, and deletes web view databases and
 * cache directories. It then plays a one-shot animation and, 2400 ms later on the activity's
 * handler, hides it and measures the size again. onDestroy removes that pending runnable before
 * unbinding the views.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.common.util.cache.CacheHelper;
import com.lanterel.common.util.cache.CacheManager;
import com.lanterel.common.util.file.FileSizeUtils;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.data.cache.local.dao.CacheRecordDao;
import com.lanterel.toutiao.common.data.cache.local.dao.LocalDataDao;
import com.lanterel.toutiao.common.cache.dao.ReadHistoryDao;
import com.lanterel.toutiao.common.cache.dao.helper.PushNewsDao;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.usercenter.contract.UserSettingContract;
import com.lanterel.toutiao.usercenter.presenter.UserSettingPresenter;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DataParamUtils;

import java.io.File;

public class UserSettingActivity extends BaseActivity implements UserSettingContract.UserSettingView {
    @BindView(R.id.img_back)
    ImageView back;

    @BindView(R.id.about_us)
    TextView aboutUs;

    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.img_chear_anim)
    ImageView mImgChearAnim;
    @BindView(R.id.layout_clear_buffer)
    LinearLayout mLayoutChearBuffer;
    @BindView(R.id.reset_login_pwd)
    TextView resetLoginPwd;
    @BindView(R.id.logout_tv)
    TextView logoutTv;

    private Unbinder unbinder;
    /**
     * Created on the thread that constructs the activity, so the delayed runnable posted in
     * clearCache runs on the UI thread.
     */
    private Handler  handler = new Handler();
    /**
     * Kept so a repeat clear or onDestroy can cancel a hide that is still pending.
     */
    private Runnable hideAnimRunnable;

    private UserSettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xn_user_setting);
        unbinder = ButterKnife.bind(this);

        // Must follow bind, since it writes to the cache size text.
        updateCacheSize();

        presenter = new UserSettingPresenter(this);
    }

    @OnClick({R.id.img_back, R.id.about_us, R.id.layout_clear_buffer, R.id.reset_login_pwd, R.id.logout_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.reset_login_pwd:
                // A user who is not logged in is sent to the registration check screen instead of
                // the password change screen.
                if(AccountUtils.isLoggedIn()) {
                    openActivity(XnUpdatePwdActivity.class);
                }else {
                    openActivity(XnCheckRegistActivity.class);
                }
                break;
            case R.id.layout_clear_buffer:
                clearCache();
                break;
            case R.id.about_us:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://h5.newsapp.example/AboutUs?customerId=" + AccountUtils.getCustomerId() + "&xn_data=" + DataParamUtils.getShareData());
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            case R.id.logout_tv:
                if(AccountUtils.isLoggedIn()) {
                    // The loading indicator is shown before the presenter starts the logout.
                    showLoading();
                    presenter.logout();
                }else {
                    openActivity(XnCheckRegistActivity.class);
                }
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // These four clears run on the calling thread; the two calls below only queue work on the
        // executor and return at once.
        CacheHelper.clear(AppUtils.getContext());
        CacheManager.clear(AppUtils.getContext());
        CacheRecordDao.getInstance(this).deleteAll();
        LocalDataDao.getInstance(this).deleteAll();
        clearReadHistoryInBackground();
        clearPushNewsInBackground();
        clearWebCache();
        // The size text is hidden while the animation plays and shown again by updateCacheSize
        // when the delayed runnable runs.
        mTvCache.setVisibility(View.GONE);
        // The cast requires the image's drawable to be an AnimationDrawable.
        final AnimationDrawable animation = (AnimationDrawable) mImgChearAnim.getDrawable();
        // One-shot makes it play once instead of looping.
        animation.setOneShot(true);
        mImgChearAnim.setVisibility(View.VISIBLE);
        animation.start();
        // Removing the previous runnable means repeated taps leave only the latest hide pending.
        handler.removeCallbacks(hideAnimRunnable);
        hideAnimRunnable = new Runnable() {
            public void run() {
                animation.stop();
                mImgChearAnim.setVisibility(View.GONE);
                updateCacheSize();
            }
        };
        // After 2400 ms the animation is stopped, hidden and the size recomputed.
        handler.postDelayed(hideAnimRunnable, 2400);
    }

    /**
     * 后台线程清除阅读记录缓存
     */
    private void clearReadHistoryInBackground() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ReadHistoryDao.getInstance(UserSettingActivity.this).deleteAll();
            }
        });
    }

    /**
     * 后台线程清除推送新闻缓存
     */
    private void clearPushNewsInBackground() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PushNewsDao.clear(AppUtils.getContext());
            }
        });
    }

    /**
     * 计算并显示缓存大小
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void updateCacheSize() {
        // getExternalFilesDir can return null when external storage is unavailable.
        File offlineFile = this.getExternalFilesDir("offline");
        File filesDir = this.getFilesDir();
        File newsInfoFile = new File(filesDir + "/newsinfo");
        File videoInfoFile = new File(filesDir + "/videoinfo");

        // Any exception while measuring leaves the text at this default.
        String size = "0M";
        try {
            long offlineSize = FileSizeUtils.getSize(offlineFile);
            long newsInfoSize = FileSizeUtils.getSize(newsInfoFile);
            long videoInfoSize = FileSizeUtils.getSize(videoInfoFile);
            // The three sizes are summed before formatting, so one label covers all three
            // locations.
            size = FileSizeUtils.formatSize(offlineSize + newsInfoSize + videoInfoSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvCache.setText(size);
        mTvCache.setVisibility(View.VISIBLE);
    }

    /**
     * 清除缓存-webView缓存及离线文件
     */
    @SuppressLint("NewApi")
    public void clearWebCache() {
        //清理Webview缓存数据库
        try {
            // deleteDatabase reports a missing database through its return value, so the flag is
            // set whenever neither call throws.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
            AppConfig.webViewCacheCleared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getDir creates the directory if it does not exist; it lies in the app's private data,
        // apart from getCacheDir.
        String cacheDirPath = this.getDir("cache", Context.MODE_PRIVATE).getPath();

        File WebViewCacheDir = new File(cacheDirPath);//WebView 缓存文件
        File WebViewCacheTemp = new File(this.getCacheDir().getAbsolutePath() + "/webviewCache");
        if (WebViewCacheTemp.exists()) {
            deleteRecursively(WebViewCacheTemp);
        }
        if (WebViewCacheDir.exists()) {
            deleteRecursively(WebViewCacheDir);
        }
        //清理离线文件
        File offlineFile = this.getExternalFilesDir("offline");
        // The null check covers external storage being unavailable.
        if (offlineFile != null && offlineFile.exists()) {
            deleteRecursively(offlineFile);
        }

        File filesDir = this.getFilesDir();
        File newsInfoFile = new File(filesDir + "/newsinfo");
        if (newsInfoFile != null && newsInfoFile.exists()) {
            deleteRecursively(newsInfoFile);
        }

        File videoInfoFile = new File(filesDir + "/videoinfo");
        if (videoInfoFile != null && videoInfoFile.exists()) {
            deleteRecursively(videoInfoFile);
        }
    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param file 文件
     */
    public void deleteRecursively(File file) {
        // Null or missing paths are ignored, so callers may pass anything.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            // Children are deleted first because File.delete cannot remove a non-empty directory.
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        // Runs for both files and directories, removing the directory itself once its contents are
        // gone.
        file.delete();
    }

    @Override
    protected void onDestroy() {
        // The pending hide must be dropped before unbind, since it uses the animation image and
        // the cache size text, which unbind sets to null.
        if (hideAnimRunnable != null) {
            handler.removeCallbacks(hideAnimRunnable);
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
