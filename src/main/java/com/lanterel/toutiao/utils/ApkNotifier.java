/*
 * Downloads an update APK through DownloadInteractor and mirrors its progress on an optional
 * ProgressBar and, when mode is "notification", in a notification; then it starts the install
 * through ApkUtils. One Builder is reused by every callback, so each stage edits the same
 * notification under one id. An ALREADY_COMPLETE error is treated as a success for the target
 * file.
 */
package com.lanterel.toutiao.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.ProgressBar;

import com.lanterel.common.utils.StringUtils;
import com.lanterel.common.utils.device.ApkUtils;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.interactor.download.DownloadInteractor;

import java.io.File;

/**
 * Downloads an APK into the app's cache, shows the progress in a status-bar notification and, once
 * complete, opens the system installer (the notification then opens it too).
 */
public class ApkNotifier {

    private static final String CHANNEL = "apk_download";
    /**
     * A fixed id, so every post replaces the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 0x0ada;

    private final Context context;
    /**
     * Only "notification" makes show post anything; any other value, null included, leaves only
     * the ProgressBar showing progress.
     */
    private final String mode;

    public ApkNotifier(Context context, String mode) {
        // The application context is kept, so this object holds no reference to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.mode = mode;
    }

    public void startDownload(String url, final ProgressBar progressBar, String versionName) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating one again with an existing id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.apk_download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps the repeated progress posts from alerting the user again.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.app_name) + " " + (versionName == null ? "" : versionName))
                .setOnlyAlertOnce(true);
        // Falls back to the internal cache when there is no external cache directory.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Built before the download starts, so onError can hand the same file to onComplete.
        final File target = new File(dir, StringUtils.toFileName(url) + ".apk");
        DownloadInteractor.getInstance().download(url, target, new DownloadInteractor.DownloadCallback() {
            @Override
            public void onStart() {
                // A maximum of 100 with progress 0 starts a determinate bar; onProgress(40) later
                // shows 40 of 100.
                show(manager, builder.setContentText(context.getString(R.string.apk_downloading)).setProgress(100, 0, false));
            }

            @Override
            public void onProgress(int percent) {
                // The ProgressBar is optional; with null, only the notification shows progress.
                if (progressBar != null) {
                    progressBar.setProgress(percent);
                }
                show(manager, builder.setProgress(100, percent, false));
            }

            @Override
            public void onComplete(File apk) {
                // The same install intent backs the notification's tap action through the
                // PendingIntent below.
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                // setProgress(0, 0, false) removes the bar, and setAutoCancel dismisses the
                // notification once it is tapped.
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setProgress(0, 0, false)
                        .setContentText(context.getString(R.string.apk_download_done))
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_IMMUTABLE));
                show(manager, builder);
                // The install starts whatever the mode is, so it runs even when no notification
                // was posted.
                ApkUtils.install(context, apk.getPath());
            }

            @Override
            public void onError(String message) {
                // ALREADY_COMPLETE arrives as an error but is handled as a finished download of
                // target.
                if (DownloadInteractor.ALREADY_COMPLETE.equals(message)) {
                    onComplete(target);
                    return;
                }
                // Any other message is dropped; the user sees only the generic failure text, and
                // only in notification mode.
                show(manager, builder.setSmallIcon(android.R.drawable.stat_notify_error)
                        .setProgress(0, 0, false)
                        .setContentText(context.getString(R.string.apk_download_failed)));
            }
        });
    }

    private void show(NotificationManager manager, NotificationCompat.Builder builder) {
        // Every notification update passes through here, so mode alone decides whether anything is
        // posted.
        if ("notification".equals(mode)) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
