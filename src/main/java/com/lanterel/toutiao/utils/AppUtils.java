/*
 * Static helpers that reach resources, toasts and the main thread through the context AppInstance
 * holds, so callers need no context of their own. They also keep app-wide state (the font level
 * and the last search words) and turn times, file sizes and typed text into what the screens show.
 */
package com.lanterel.toutiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanterel.toutiao.AppInstance;
import com.lanterel.toutiao.R;

public class AppUtils {

    public static Context getContext() {
        return AppInstance.getInstance().getContext();
    }

    /**
     * Built on the main looper, so runnables posted from any thread run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The reader's font level for list text (see DimenUtils.getTextSizePx); 1 is normal.
     */
    public static int fontSizeLevel = 1;

    /**
     * Colours the status bar like the screen's title bar (white by day, dark at night).
     */
    public static void setupStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(com.lanterel.toutiao.AppConfig.isNight ? 0xFF151515 : 0xFFFFFFFF);
    }

    /**
     * Runs on the main thread, after what runs there now.
     */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void onActivityCreate(Activity activity) {
        ActivityStack.getInstance().add(activity);
    }

    /**
     * App-wide set-up that needs a screen to be up; nothing is needed before the first one yet.
     */
    public static void initialize() {
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static ColorStateList getTextColor(int id) {
        return getContext().getResources().getColorStateList(id, null);
    }

    public static Drawable getDrawable(int id) {
        return getContext().getResources().getDrawable(id, null);
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id, null);
    }

    public static int dp2px(int dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    public static int px2dp(int px) {
        // Divides by the screen density and adds 0.5 before truncating, which rounds to the
        // nearest dp: 25 px at density 2.0 gives 12.5 + 0.5 = 13.
        return (int) (px / getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    private static final long MINUTE = 60 * 1000L;
    /**
     * Starts empty and is never null, since setSplitWord turns null into an empty string.
     */
    private static String splitWord = "";

    /** How long ago a time (epoch ms) was: 刚刚, N分钟前, N小时前, N天前, then 三天前 from 72 hours on. */
    public static String formatTime(long millis) {
        // A time in the future gives a negative gap and so reads 刚刚.
        long ago = System.currentTimeMillis() - millis;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < 60 * MINUTE) {
            return ago / MINUTE + "分钟前";
        } else if (ago < 24 * 60 * MINUTE) {
            return ago / (60 * MINUTE) + "小时前";
        } else if (ago < 72 * 60 * MINUTE) {
            // With 50 hours gone, 180,000,000 / 86,400,000 truncates to 2, giving 2天前.
            return ago / (24 * 60 * MINUTE) + "天前";
        }
        return "三天前";
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /** The words of the last search (space separated), which the result rows highlight. */
    public static void setSplitWord(String words) {
        splitWord = words == null ? "" : words;
    }

    public static String getSplitWord() {
        return splitWord;
    }

    /**
     * Whether the text holds at least one letter and at least one digit (the password rule).
     */
    public static boolean containsLetterAndDigit(String text) {
        // Each pattern is padded with .* because matches needs the whole string to fit; "abc1"
        // passes, "1234" fails.
        return text != null && text.matches(".*[A-Za-z].*") && text.matches(".*\\d.*");
    }

    /**
     * Hides the view when a touch goes down outside it.
     */
    public static void handleOutsideTouch(MotionEvent event, View view) {
        // Only the down action of a touch counts, and missing or already hidden views are left
        // alone.
        if (view == null || view.getVisibility() != View.VISIBLE || event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Compares the raw touch point with the view's visible rectangle; a touch inside keeps the
        // view shown.
        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The text that tells how much mobile data a video takes; fileSize is in bytes.
     */
    public static String getVideoSizeTip(String fileSize) {
        long bytes;
        try {
            // A null size fails on trim and a non-number fails on parse; both throw runtime
            // exceptions and fall back to the unknown-size text.
            bytes = Long.parseLong(fileSize.trim());
        } catch (RuntimeException e) {
            return getString(R.string.video_size_tip_unknown);
        }
        // Bytes become MiB with one decimal, formatted in the US locale so the separator stays a
        // dot: 5242880 bytes gives "5.0M".
        return getContext().getString(R.string.video_size_tip, String.format(java.util.Locale.US, "%.1fM", bytes / 1048576f));
    }
}
