/*
 * Downloads one file at a time into a target file and carries on from the bytes already there.
 * download() cancels any running call, asks for the rest with a Range header, posts onStart and
 * runs save() on a new thread. save() streams the body to disk and posts each change of whole
 * percent, then finish() posts onComplete or onError. The field current holds the live call under
 * the instance lock, so stop() or a later download() can cancel it, and finish() clears it only
 * while no newer call has replaced it.
 */
package com.lanterel.toutiao.common.domain.interactor.download;

import android.os.Environment;

import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file with OkHttp, one at a time, resuming a partial file with a Range request.
 * The callbacks run on the main thread.
 */
public class DownloadInteractor {

    /** The message of an HTTP 416 answer: the file on disk is already complete. */
    public static final String ALREADY_COMPLETE = "maybe the file has downloaded completely";

    public interface DownloadCallback {
        void onStart();

        void onProgress(int percent);

        void onComplete(File apk);

        void onError(String message);
    }

    private static DownloadInteractor instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * The latest started call; stop() sets it to null, and so does finish() when that call ends
     * while it is still the latest.
     */
    private Call current;

    public static synchronized DownloadInteractor getInstance() {
        if (instance == null) {
            instance = new DownloadInteractor();
        }
        return instance;
    }

    /**
     * Downloads to the file the update check looks for: the external storage root plus
     * StringUtils.toFileName(url) and ".apk".
     */
    public void download(String url, DownloadCallback callback) {
        File dir = Environment.getExternalStorageDirectory();
        download(url, new File(dir, StringUtils.toFileName(url) + ".apk"), callback);
    }

    public synchronized void download(final String url, final File target, final DownloadCallback callback) {
        // Cancels the previous call first, so only one download runs; that thread's save() then
        // fails and reports "canceled".
        stop();
        // Resume point: a 1000-byte partial file sends "bytes=1000-"; a missing file, a directory
        // or an empty file gives 0 and no Range header.
        final long have = target.isFile() ? target.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        final Call call = client.newCall(request.build());
        current = call;
        AppUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = save(call, target, have, callback);
                // finish runs on every path, so the caller always gets exactly one of onComplete
                // and onError.
                finish(call, target, error, callback);
            }
        }, "apk-download").start();
    }

    /** Null when the file is complete, else the error message. */
    private String save(Call call, File target, long have, final DownloadCallback callback) {
        try (Response response = call.execute()) {
            // 416 says the range start lies at or past the end, so the kept file is taken as
            // whole; this still arrives through onError, as ALREADY_COMPLETE.
            if (response.code() == 416) {
                return ALREADY_COMPLETE;
            }
            if (!response.isSuccessful()) {
                return "HTTP " + response.code();
            }
            // Only 206 continues the file; a plain 200 carries the whole file, so the file is
            // overwritten from byte 0 and counting starts again.
            boolean append = response.code() == 206;
            long done = append ? have : 0;
            long total = response.body().contentLength();
            // Total is the bytes left in this body plus the bytes already kept: 1000 kept and 9000
            // sent gives 10000. An unknown length stays -1, and progress then stays 0.
            total = total < 0 ? -1 : total + done;
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return "cannot create " + dir;
            }
            // Starts at -1 so the first chunk always posts, even at 0%.
            int reported = -1;
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // 5000 of 10000 bytes gives 50; the sum is done in long, so done * 100 cannot
                    // overflow for files above about 21 MB.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != reported) {
                        reported = percent;
                        AppUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(percent);
                            }
                        });
                    }
                }
            }
            return null;
        } catch (IOException e) {
            // A cancel from stop() or a newer download shows up here as an IOException; isCanceled
            // tells it apart from a network failure.
            return call.isCanceled() ? "canceled" : String.valueOf(e.getMessage());
        }
    }

    private void finish(final Call call, final File target, final String error, final DownloadCallback callback) {
        AppUtils.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DownloadInteractor.this) {
                    // A newer download may already own current; clearing it then would leave
                    // stop() unable to cancel that one.
                    if (current == call) {
                        current = null;
                    }
                }
                if (error == null) {
                    callback.onComplete(target);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Stops the running download; the partial file stays for a later resume.
     */
    public synchronized void stop() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
