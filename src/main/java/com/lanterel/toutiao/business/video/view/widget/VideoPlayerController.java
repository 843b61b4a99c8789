/*
 * Drives an IjkVideoPlayer placed inside a container view. It binds the layout's controls and
 * receives the player's prepared, info, seek, completion and error callbacks, feeding them into
 * applyStatus, which sets the control layout for each state and starts or stops the timers. A tap
 * on the player toggles the controls. In landscape, a horizontal drag seeks and a vertical drag
 * changes the volume, each shown in a floating dialog. While playing with timing enabled, a
 * one-second timer adds to playedMillis; once that passes profitThreshold seconds, ProfitApi is
 * asked once per playback for a reward, and the results are posted over EventBus. newsEntity is
 * read without null checks in startPlayback, onPrepared and onCompletion, so setNewsEntity must
 * run before playback, and timer work only reaches the views when context is an Activity.
 */
package com.lanterel.toutiao.business.video.view.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanterel.common.image.ImageLoader;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.common.utils.time.TimeFormatter;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.ad.AdUtils;
import com.lanterel.toutiao.business.channel.newschannel.api.ProfitApi;
import com.lanterel.toutiao.business.video.info.FullscreenHelper;
import com.lanterel.toutiao.business.video.info.VideoEventReporter;
import com.lanterel.toutiao.business.video.view.widget.ijkplayer.IjkVideoPlayer;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.usercenter.bean.ProfitsMoneyBean;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.push.CacheUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Controls the video player: playback state, touch gestures, progress timers and ad/share overlays.
 */
public class VideoPlayerController implements View.OnTouchListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener {

    /**
     * Gates two things: the countdown event posted in startTimers and the playedMillis growth in
     * the progress timer. It is false by default, so no watch time is counted until
     * setTimingEnabled(true) is called.
     */
    private boolean isTimingEnabled = false;

    /**
     * rootView must contain every id that bindViews looks up. The screen size is read only here
     * and later serves as the divisor that scales seek and volume gestures.
     */
    public VideoPlayerController(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        bindViews();
        bindListeners();

        // A negative stored threshold falls back to 10 seconds and the stored value is reset. A
        // value of zero or more is used as it is, in seconds.
        profitThreshold = ProfitApi.getInstance().getThreshold();
        if (profitThreshold < 0) {
            profitThreshold = 10;
            ProfitApi.getInstance().resetThreshold();
        }
    }

    /**
     * Running timers read this flag on each tick, so a change takes effect from the next tick
     * without restarting them.
     */
    public void setTimingEnabled(boolean isTimingEnabled) {
        this.isTimingEnabled = isTimingEnabled;
    }

    /**
     * Find and init views
     */
    public void bindViews() {
        // Each id must exist in rootView's layout, and each cast fixes the widget type the rest of
        // the class relies on.
        playerContainer = ((LinearLayout) rootView.findViewById(R.id.ijkVideoView_contain));

        titleText = (TextView) rootView.findViewById(R.id.title);
        reloadText = (TextView) rootView.findViewById(R.id.tv_reload);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_progressbar);
        bottomProgressBar = (ProgressBar) rootView.findViewById(R.id.bottom_progressbar);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.layout_bottom);
        topLayout = (LinearLayout) rootView.findViewById(R.id.layout_top);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        totalTimeText = (TextView) rootView.findViewById(R.id.all_time);
        playTimeText = (TextView) rootView.findViewById(R.id.time);
        fullscreenButton = (ImageView) rootView.findViewById(R.id.full);
        playButton = (ImageView) rootView.findViewById(R.id.player_btn);
        backButton = (ImageView) rootView.findViewById(R.id.back);
        thumbImage = (ImageView) rootView.findViewById(R.id.iv_video_thumb);
        videoAdView = (VideoAdView) rootView.findViewById(R.id.videoAdView);
        videoEndAdView = (VideoEndAdView) rootView.findViewById(R.id.videoEndAdView);
        videoShareView = (VideoShareView) rootView.findViewById(R.id.videoShareView);
        videoFlowView = (VideoFlowOptimiView) rootView.findViewById(R.id.video_flow);

        // These calls come after the lookups: initPlayer needs playerContainer, applyDrawables
        // needs both progress widgets, and updateBackButton needs backButton.
        initPlayer();
        applyDrawables();
        updateBackButton();
    }

    /**
     * Builds a new IjkVideoPlayer on every call, first resetting and removing whatever players the
     * container holds, so only the new one stays attached. It registers this controller as the
     * player's touch and media listener. Called from bindViews and again from every startPlayback.
     */
    private void initPlayer() {
        videoPlayer = new IjkVideoPlayer(context);
        resetPlayerContainer();
        playerContainer.addView(videoPlayer);
        videoPlayer.setOnTouchListener(this);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setOnErrorListener(this);
        videoPlayer.setOnInfoListener(this);
        videoPlayer.setOnSeekCompleteListener(this);
    }

    private void applyDrawables() {
        bottomProgressBar.setProgressDrawable(AppUtils.getDrawable(R.drawable.jc_progress));
        seekBar.setProgressDrawable(AppUtils.getDrawable(R.drawable.jc_seek_progress));
        // The thumb drawable is chosen from AppConfig.isNight once, at bind time.
        if (AppConfig.isNight) {
            seekBar.setThumb(AppUtils.getDrawable(R.drawable.jc_seek_thumb_night));
        } else {
            seekBar.setThumb(AppUtils.getDrawable(R.drawable.jc_seek_thumb_day));
        }
    }

    /**
     * Bind onClickListener for views
     */
    private void bindListeners() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seek only while playing (3) or paused (4)
                if (videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_PLAYING
                        || videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_PAUSED) {
                    // Seek bar progress runs from 0 to 100 and is converted to milliseconds. For
                    // example, progress 25 on a 240000 ms video gives 25 * 240000 / 100 = 60000
                    // ms.
                    int progress = VideoPlayerController.this.seekBar.getProgress();
                    int duration = videoPlayer.getDuration();
                    videoPlayer.seekTo(progress * duration / 100);
                }
            }
        });
        // Back only leaves landscape. In portrait it still clears the fullscreen lock and hides
        // the ad overlay.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null && context instanceof Activity) {
                    if (getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    // Clearing the lock matters because onTouch consumes every event without
                    // acting while FullscreenHelper reports locked.
                    FullscreenHelper.getInstance(context).setLocked(false);
                    videoAdView.setVisibility(View.GONE);
                }
            }
        });
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startPlayback builds a fresh player from newsEntity's link, which restores a
                // player view after showErrorState has emptied the container.
                startPlayback();
            }
        });
        // Toggles between pause and resume and logs the matching event. The pause ad appears only
        // in landscape and only for entities that AdUtils does not treat as ad news.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPlayer != null && context != null && context instanceof Activity) {
                    if (videoPlayer.isPlaying()) {
                        pause();
                        reportPlayEvent("pause");
                        if (getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                && newsEntity != null && !AdUtils.isAdNews(newsEntity)) {
                            videoAdView.showPauseAd();
                        }
                    } else {
                        resume();
                        reportPlayEvent("play");
                    }
                }
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null && context instanceof Activity) {
                    if (getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        // When entering landscape, the ad view is loaded with the entity's type,
                        // url and requestTag, so newsEntity must already be set before this button
                        // is clicked.
                        videoAdView.setAdInfo(newsEntity.getType(), newsEntity.getUrl(), requestTag);
                        videoAdView.getAdFromServer();
                    }
                    FullscreenHelper.getInstance(context).setLocked(false);
                    videoAdView.setVisibility(View.GONE);
                }
            }
        });

        videoShareView.setOnShareListener(new VideoShareView.ShareListener() {
            @Override
            public void onShare() {
                // Forwards the share action to the outer listener when one was set.
                if (shareListener != null) {
                    shareListener.onShare();
                }
            }
        });

        videoShareView.setOnReplayListener(new VideoShareView.ReplayListener() {
            @Override
            public void onReplay() {
                // Replay does nothing without a player or a video link. Otherwise it restarts
                // through startPlayback; onCompletion has already zeroed savedPosition, so
                // onPrepared does not seek and playback begins from the start.
                if (videoPlayer == null) return;
                if (TextUtils.isEmpty(newsEntity.getVideo_link())) {
                    return;
                }
                startPlayback();
                reportPlayEvent("play");
            }
        });

        videoFlowView.setVideoFlowClickListerer(new VideoFlowOptimiView.FlowClickListener() {
            @Override
            public void onClickVideoFlow(View view) {
                // Forwards the flow tip click to the outer listener when one was set.
                if (flowClickListener != null) {
                    flowClickListener.onFlowClick();
                }
            }
        });
    }

    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }

    public void setNewsEntity(NewsEntity newsEntity) {
        this.newsEntity = newsEntity;
        // Shows the first image from getLbimg() as the thumbnail; a null or empty list passes no
        // image source along with the same fallback drawable. This method leaves savedPosition and
        // errorRetryCount untouched, so call resetProgress when switching videos, or onPrepared
        // will seek the new video to the old position.
        if (newsEntity.getLbimg() != null && newsEntity.getLbimg().size() != 0) {
            ImageLoader.display(context, thumbImage, newsEntity.getLbimg().get(0).getSrc(), R.drawable.video_detail_backgroud_night);
        } else {
            ImageLoader.display(context, thumbImage, "", R.drawable.video_detail_backgroud_night);
        }
    }

    public void resetProgress() {
        // Clears the position that onPrepared seeks back to and the retry counter that onError
        // checks.
        savedPosition = 0;
        errorRetryCount = 0;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void startPlayback() {
        // Returns without doing anything when the link is empty. Otherwise it rebuilds the player,
        // shows the preparing state (which stops the timers and clears progress and watch time),
        // resets the per-playback flags and starts loading; onPrepared later moves the controls to
        // the playing state.
        if (TextUtils.isEmpty(newsEntity.getVideo_link())) {
            return;
        }
        initPlayer();
        applyStatus(IjkVideoPlayer.STATE_PREPARING);
        isCompleted = false;
        // Resetting this lets each new playback make one profit request, still subject to the
        // cache check in reportWatchProfit.
        profitRequested = false;
        videoPlayer.setVideoURI(Uri.parse(newsEntity.getVideo_link()));
        videoPlayer.start();
        setKeepScreenOn(true);
    }

    public void resume() {
        // start() runs before applyStatus because startTimers reads the player's status when
        // deciding whether to post the countdown event. applyStatus(PLAYING) also schedules the
        // controls to hide after 500 ms.
        videoPlayer.start();
        applyStatus(IjkVideoPlayer.STATE_PLAYING);
        playButton.setImageResource(R.drawable.video_stop);
        setKeepScreenOn(true);

    }

    public void pause() {
        videoPlayer.pause();
        applyStatus(IjkVideoPlayer.STATE_PAUSED);
        playButton.setImageResource(R.drawable.video_start);
        // The current frame is captured and shown in thumbImage, giving the paused state a still
        // image. If getBitmap returns null, the previous thumbnail stays.
        lastFrame = videoPlayer.getBitmap();
        if (lastFrame != null) {
            thumbImage.setImageBitmap(lastFrame);
            thumbImage.setVisibility(View.VISIBLE);
        }
        setKeepScreenOn(false);
    }

    public void stopPlayback() {
        // Only resets the player and the keep-screen-on flag; timers and control visibility are
        // left as they are.
        videoPlayer.reset();
        setKeepScreenOn(false);
    }

    public void showFlowTip(String text, String btnText) {
        videoFlowView.setVisibility(View.VISIBLE);
        // Makes the tip visible first, then fills in its text and button label.
        videoFlowView.setFlowInfo(text, btnText);
    }

    public void hideFlowTip() {
        videoFlowView.setVisibility(View.GONE);
    }

    public void updateBackButton() {
        // For a non-Activity context the button keeps its current visibility. Otherwise it is
        // shown only in landscape.
        if (!(context instanceof Activity)) {
            return;
        }
        if (getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    public void setContext(Context context) {
        this.context = context;
        // A Dialog is tied to the context it was built with, so both are dropped here;
        // showVolumeOverlay and showSeekOverlay then rebuild them on the next gesture using the
        // new context.
        volumeDialog = null;
        progressDialog = null;
    }

    public void setShareListener(VideoPlayerView.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setFlowClickListener(VideoPlayerView.FlowClickListener flowClickListener) {
        this.flowClickListener = flowClickListener;
    }

    public void setPreparedListener(VideoPlayerView.PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setCompletionListener(VideoPlayerView.CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void release() {
        // With context null, pending timer tasks return before touching views, because each one
        // checks for an Activity first.
        context = null;
        dismissDialogs();
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public int getScreenOrientation(Activity activity) {
        // Combines the display rotation with the current width and height to tell portrait-natural
        // devices from landscape-natural ones. For example, a phone at ROTATION_90 with width 1920
        // > height 1080 takes the first branch and gives LANDSCAPE. A tablet at ROTATION_0 with
        // width > height takes the else branch and also gives LANDSCAPE.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    // 如果全屏锁定了，不响应OnTouch.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true here and at the end consumes every event, so touches never pass beyond
        // the player view.
        if (FullscreenHelper.getInstance(context).isLocked()) return true;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down records the start point and clears both gesture flags, so every
                // new touch chooses its gesture afresh.
                touchStartX = x;
                touchStartY = y;
                isVolumeGesture = false;
                isSeekGesture = false;
                break;
            case MotionEvent.ACTION_UP:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (volumeDialog != null) {
                    volumeDialog.dismiss();
                }
                // On lift, a seek gesture commits seekTarget and syncs both bars. A duration of 0
                // becomes 1 to avoid dividing by zero. Example: seekTarget 90000 of 360000 gives
                // progress 25.
                if (isSeekGesture) {
                    videoPlayer.seekTo(seekTarget);
                    int duration = videoPlayer.getDuration();
                    if (duration == 0) {
                        duration = 1;
                    }
                    int progress = seekTarget * 100 / duration;
                    seekBar.setProgress(progress);
                    bottomProgressBar.setProgress(progress);
                }
                // A lift that was neither a seek nor a volume drag counts as a tap. Every lift,
                // gesture or tap, reschedules the auto-hide for 2500 ms.
                if (!isSeekGesture && !isVolumeGesture) {
                    toggleControls();
                }
                hideControlsDelayed(2500);
                break;
            case MotionEvent.ACTION_MOVE:
                // Move events do nothing without an Activity context, because orientation cannot
                // be read.
                if (context == null || !(context instanceof Activity)) {
                    break;
                }
                float deltaX = x - touchStartX;
                float deltaY = y - touchStartY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                // Seek and volume gestures only work in landscape. Other moves are ignored.
                if (getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // The gesture is chosen once per touch, as soon as either axis passes 80 px.
                    // Horizontal wins when absDeltaX reaches 80, so a 90 x 100 diagonal becomes a
                    // seek. The start position or start volume is captured at that moment, while
                    // later deltas are still measured from the touch-down point.
                    if (!isSeekGesture && !isVolumeGesture && (absDeltaX > 80 || absDeltaY > 80)) {
                        if (absDeltaX >= 80) {
                            isSeekGesture = true;
                            this.seekStartPosition = videoPlayer.getCurrentPosition();
                        } else {
                            isVolumeGesture = true;
                            this.startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                    }
                    if (isSeekGesture) {
                        showSeekOverlay(deltaX);
                    }
                    if (isVolumeGesture) {
                        // Negated because screen y grows downward: an upward drag gives a positive
                        // value and raises the volume.
                        showVolumeOverlay(-deltaY);
                    }
                    break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void setKeepScreenOn(boolean on) {
        videoPlayer.setKeepScreenOn(on);
    }

    private void resetPlayerContainer() {
        // Every child is cast to IjkVideoPlayer, so the container must hold only players. Each one
        // is reset before the container is cleared.
        for (int i = 0; i < playerContainer.getChildCount(); i++) {
            IjkVideoPlayer videoView = (IjkVideoPlayer) playerContainer.getChildAt(i);
            videoView.reset();
        }
        playerContainer.removeAllViews();
    }

    private void dismissDialogs() {
        // A dialog is dropped only if it is showing at that moment; a hidden one keeps its
        // reference and is reused.
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showVolumeOverlay(float percentageDelta) {
        // Does nothing unless context is a BaseActivity that is not finishing, since a dialog
        // needs a live window.
        if (context == null || !(context instanceof BaseActivity)
                || ((BaseActivity) context).isActivityFinishing()) {
            return;
        }
        // Built lazily, once per context. The not-focusable and not-touchable flags let the dialog
        // float over the video without taking the touch stream the drag depends on.
        if (volumeDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.jc_volume_dialog, null);
            volumeProgressBar = (ProgressBar) view.findViewById(R.id.volume_progressbar);
            volumeDialog = new Dialog(context, R.style.jc_style_dialog_progress);
            volumeDialog.setContentView(view);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = volumeDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            layoutParams.x = context.getResources().getDimensionPixelOffset(R.dimen.jc_volume_dialog_margin_left);
            volumeDialog.getWindow().setAttributes(layoutParams);
        }
        // Repeated move events reuse the same window, and show() is called only when it is hidden.
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int deltaVolume = 0;
        int volumePercent = 0;
        if (screenHeight != 0) {
            // A drag of one third of the screen height spans the full volume range. Example: max
            // 15, screenHeight 1080, 120 px up gives 15 * 120 * 3 / 1080 = 5 steps. With
            // startVolume 6, the bar shows 6 * 100 / 15 + 120 * 300 / 1080 = 40 + 33.3, which
            // truncates to 73.
            deltaVolume = (int) (maxVolume * percentageDelta * 3 / screenHeight);
            if (maxVolume + percentageDelta * 3 * 100 != 0) {
                volumePercent = (int) (startVolume * 100 / maxVolume + percentageDelta * 3 * 100 / screenHeight);
            }
        }
        // The new level is always computed from the volume captured at gesture start, not from the
        // previous move, so the level follows the total drag distance.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + deltaVolume, 0);
        volumeProgressBar.setProgress(volumePercent);
    }

    private void showSeekOverlay(float percentageDelta) {
        // Same guard as the volume overlay: it needs a BaseActivity that is not finishing.
        if (context == null || !(context instanceof BaseActivity)
                || ((BaseActivity) context).isActivityFinishing()) {
            return;
        }
        // Built lazily like the volume dialog, and placed at top centre with a top margin taken
        // from resources.
        if (progressDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.jc_progress_dialog, null);
            durationProgressBar = (ProgressBar) view.findViewById(R.id.duration_progressbar);
            progressCurrentText = (TextView) view.findViewById(R.id.tv_current);
            progressDurationText = (TextView) view.findViewById(R.id.tv_duration);
            progressIcon = (ImageView) view.findViewById(R.id.duration_image_tip);
            progressDialog = new Dialog(context, R.style.jc_style_dialog_progress);
            progressDialog.setContentView(view);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.y = context.getResources().getDimensionPixelOffset(R.dimen.jc_progress_dialog_margin_top);
            progressDialog.getWindow().setAttributes(layoutParams);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        int duration = videoPlayer.getDuration();
        // A swipe across the full screen width moves by the whole duration. Example: duration
        // 600000 ms, screenWidth 1920, drag 480 → seekStartPosition + 150000 ms. The target is
        // clamped to 0 and duration.
        seekTarget = (int) (seekStartPosition + duration * percentageDelta / screenWidth);
        if (seekTarget > duration) {
            seekTarget = duration;
        }
        if (seekTarget < 0) {
            seekTarget = 0;
        }
        progressCurrentText.setText(TimeFormatter.format(seekTarget));
        progressDurationText.setText(" / " + TimeFormatter.format(duration));
        // Percentage of the duration, guarded against a zero duration. Example: 150000 of 600000
        // gives 25.
        durationProgressBar.setProgress(seekTarget * 100 / (duration == 0 ? 1 : duration));
        // The icon follows drag direction; a zero delta shows the backward icon.
        if (percentageDelta > 0) {
            progressIcon.setBackgroundResource(R.drawable.jc_forward_icon);
        } else {
            progressIcon.setBackgroundResource(R.drawable.jc_backward_icon);
        }
    }


    // player status: 1 preparing, 3 playing, 4 paused, 5 completed
    private void toggleControls() {
        // Each state switches between its shown and hidden layout, with bottomLayout visibility
        // serving as the record of whether controls are up. Idle and error states are left
        // unchanged.
        if (videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_PREPARING) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                hidePreparingControls();
            } else {
                showPreparingControls();
            }
        } else if (videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_PLAYING) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                hidePlayingControls();
            } else {
                showPlayingControls();
            }
        } else if (videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_PAUSED) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                hidePausedControls();
            } else {
                showPausedControls();
            }
        } else if (videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_COMPLETED) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                hideCompletedControls();
            } else {
                showCompletedControls();
            }
        }
        // While the loading spinner is visible, the play button stays hidden whatever the state
        // layout set.
        if (loadingProgressBar.getVisibility() == View.VISIBLE) {
            playButton.setVisibility(View.GONE);
        }
    }

    private void startTimers() {
        // Cancels the old timers first (which also posts a pauseState event), so at most one
        // buffer timer and one progress timer exist at a time.
        stopTimers();
        // Posts the remaining seconds before a profit request, computed as profitThreshold -
        // playedMillis / 1000. Example: threshold 10 after 4000 ms posts "6". It is sent only
        // while playing with timing on, with time still remaining, before a request has been made,
        // and when the article URL is not in the read_cache_url cache.
        if (isTimingEnabled && videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_PLAYING
                && !CacheUtils.contains("read_cache_url", newsEntity.getOriginUrl())
                && profitThreshold - playedMillis / 1000L > 0 && !profitRequested) {
            EventBus.getDefault().post(new HomeTabEvent("videoTime", profitThreshold - playedMillis / 1000L + ""));
        }
        // Fires immediately and then every 1000 ms on a background thread, handing UI updates to
        // the main thread. It refreshes progress and buffer only while playing.
        bufferTimer = new Timer();
        bufferTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (context == null || !(context instanceof Activity)) {
                    return;
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_PLAYING) {
                            updateBufferProgress(videoPlayer.getBufferPercentage());
                        }
                    }
                });
            }
        }, 0, 1000);

        // First fires after one second, then every second. Each tick while playing with timing on
        // adds 1000 ms, so playedMillis counts ticks, not player position, and seeking does not
        // change it.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (context == null || !(context instanceof Activity)) {
                    return;
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_PLAYING && isTimingEnabled) {
                            // The increment runs on the UI thread, so playedMillis is only changed
                            // there.
                            playedMillis += 1000L;
                            reportWatchProfit();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    private void hideControlsDelayed(int delay) {
        // Any pending hide is cancelled, so only the latest delay counts.
        stopHideTimer();
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (context == null || !(context instanceof Activity)) {
                    return;
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When idle, in error or completed, the controls are left showing.
                        // Otherwise only the thin bottom progress bar remains visible.
                        if (videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_IDLE ||
                                videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_ERROR ||
                                videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_COMPLETED) {
                            return;
                        }
                        bottomLayout.setVisibility(View.INVISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomProgressBar.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, delay);
    }

    private void stopTimers() {
        // Posted on every call, including the cancel that opens each startTimers.
        EventBus.getDefault().post(new HomeTabEvent("pauseState", ""));

        if (bufferTimer != null) {
            bufferTimer.cancel();
            bufferTimer = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    private void stopHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    private void updateBufferProgress(int percent) {
        // Updated every second while playing. After an error, onError calls startPlayback, and
        // onPrepared seeks the rebuilt player back to this position.
        savedPosition = videoPlayer.getCurrentPosition();
        int currentPosition = videoPlayer.getCurrentPosition();
        int duration = videoPlayer.getDuration();

        // Percentage played, guarded against a zero duration. Example: 30000 of 120000 gives 25.
        int progress = currentPosition * 100 / (duration == 0 ? 1 : duration);
        System.out.println("------------------------" + progress);
        updateProgressViews(progress, percent, currentPosition, duration);
    }

    private void updateProgressViews(int progress, int percent, int currentPosition, int duration) {
        // A progress of 0 is skipped, so the bars keep their last value instead of being set to
        // zero.
        if (progress != 0) {
            seekBar.setProgress(progress);
            bottomProgressBar.setProgress(progress);
        }
        if (percent != 0) {
            // A buffer of 90 percent or more is shown as full.
            if (percent >= 90) {
                percent = 100;
            }
            seekBar.setSecondaryProgress(percent);
            bottomProgressBar.setSecondaryProgress(percent);
        }
        playTimeText.setText(TimeFormatter.format(currentPosition));
        totalTimeText.setText(TimeFormatter.format(duration));
    }

    private void resetViews() {
        // Watch time starts again from zero with every preparing state, so profit eligibility is
        // counted per playback.
        playedMillis = 0;
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
        playTimeText.setText(TimeFormatter.format(0));
        totalTimeText.setText(TimeFormatter.format(0));
    }

    /**
     * The show and hide layouts for preparing, playing and paused all reset videoEndAdView; the
     * completed pair does not.
     */
    private void showPreparingControls() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        thumbImage.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        videoShareView.setVisibility(View.GONE);
        videoAdView.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        videoEndAdView.reset();
    }

    private void hidePreparingControls() {
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        thumbImage.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        videoShareView.setVisibility(View.GONE);
        videoAdView.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        videoEndAdView.reset();
    }

    private void showPlayingControls() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.video_stop);
        playButton.setVisibility(View.VISIBLE);
        thumbImage.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        videoShareView.setVisibility(View.GONE);
        videoAdView.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        videoEndAdView.reset();
    }

    private void hidePlayingControls() {
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        thumbImage.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.VISIBLE);
        videoShareView.setVisibility(View.GONE);
        videoAdView.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        videoEndAdView.reset();
    }

    private void showPausedControls() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.video_start);
        playButton.setVisibility(View.VISIBLE);
        thumbImage.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        videoShareView.setVisibility(View.GONE);
        videoAdView.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        videoEndAdView.reset();
    }

    private void hidePausedControls() {
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        thumbImage.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.VISIBLE);
        videoShareView.setVisibility(View.GONE);
        videoAdView.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        videoEndAdView.reset();
    }

    /**
     * Leaves videoEndAdView alone, so an end ad that onCompletion has just shown stays on screen.
     */
    private void showCompletedControls() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.video_start);
        playButton.setVisibility(View.VISIBLE);
        thumbImage.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        videoShareView.setVisibility(View.GONE);
        videoAdView.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
    }

    /**
     * Even in hidden mode, the completed layout keeps the play button and thumbnail visible.
     */
    private void hideCompletedControls() {
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.video_start);
        playButton.setVisibility(View.VISIBLE);
        thumbImage.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.VISIBLE);
        videoShareView.setVisibility(View.GONE);
        videoAdView.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
    }

    private void showErrorState() {
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.GONE);
        thumbImage.setVisibility(View.INVISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        videoShareView.setVisibility(View.GONE);
        videoAdView.setVisibility(View.GONE);
        reloadText.setVisibility(View.VISIBLE);
        // The player view is removed from the container. Only startPlayback, through initPlayer,
        // attaches a new one, for example from the reload text.
        playerContainer.removeAllViews();
        videoEndAdView.reset();
    }

    /**
     * 发送视频播放日志
     */
    private void reportPlayEvent(final String event) {
        // Does nothing without an entity. It sends both the accumulated watch time and the current
        // player position as strings along with the entity fields.
        if (newsEntity != null) {
            VideoEventReporter.getInstance(context).report(
                    entrance, newsEntity.getType(), newsEntity.getIndex() + "",
                    newsEntity.getVideo_link(),
                    newsEntity.getVideoalltime() + "",
                    playedMillis + "",
                    videoPlayer.getCurrentPosition() + "",
                    event, source);
        }
    }

    /**
     * 请求阅读收益
     */
    private void reportWatchProfit() {
        // Eligible only once per playback, not for the notify entrance, and not when the URL is
        // already in the read_cache_url cache. The comparison is strict: with threshold 10, the
        // 10000 ms tick fails and the 11000 ms tick passes. Users who are not logged in get a
        // profits event of -1 instead; profitRequested stays false in that branch, so the event is
        // posted again on each later tick.
        if (newsEntity != null && !profitRequested && !"notify".equals(entrance)
                && playedMillis > profitThreshold * 1000
                && !CacheUtils.contains("read_cache_url", newsEntity.getOriginUrl())) {
            if (AccountUtils.isLogin()) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        // Runs on a TaskExecutor thread. The callback keeps its own retryCount, so
                        // failure and error together allow a single extra request per callback
                        // object.
                        ProfitApi.getInstance().requestProfit("0", StringUtils.extractId(newsEntity.getOriginUrl()), new ProfitApi.ProfitCallback() {
                            private int retryCount;

                            @Override
                            public void onSuccess(ProfitsMoneyBean profitsMoneyBean) {
                                if (profitsMoneyBean.getData() != null) {
                                    EventBus.getDefault().post(new HomeTabEvent("profits", profitsMoneyBean.getData().getReadProfit(), profitsMoneyBean.getData().getIsUpper()));
                                    // On success with data, the URL is cached, which stops later
                                    // requests and countdown events for the same article.
                                    CacheUtils.put("read_cache_url", newsEntity.getOriginUrl());
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (retryCount < 1) {
                                    retryCount++;
                                    ProfitApi.getInstance().requestProfit("0",
                                            StringUtils.extractId(newsEntity.getOriginUrl()), this);
                                }
                            }

                            @Override
                            public void onError() {
                                if (retryCount < 1) {
                                    retryCount++;
                                    ProfitApi.getInstance().requestProfit("0",
                                            StringUtils.extractId(newsEntity.getOriginUrl()), this);
                                }
                            }
                        });
                        // Set right after the request is issued rather than in onSuccess, so later
                        // ticks do not send another request while this one is pending or after it
                        // fails.
                        profitRequested = true;
                    }
                });
            } else {
                EventBus.getDefault().post(new HomeTabEvent("profits", "-1"));
            }
        }
    }

    // status: -1 error, 1 preparing, 3 playing, 4 paused, 5 completed
    public void applyStatus(int code) {
        // Each state stops or restarts the timers, then applies its control layout. Stopping the
        // hide timer in paused, completed and error keeps the controls from vanishing later.
        switch (code) {
            case IjkVideoPlayer.STATE_PREPARING:
                // Clears the bars, the time texts and playedMillis before showing the spinner.
                resetViews();
                stopTimers();
                stopHideTimer();
                showPreparingControls();
                seekBar.setProgress(0);
                bottomProgressBar.setProgress(0);
                loadingProgressBar.setVisibility(View.VISIBLE);
                break;
            case IjkVideoPlayer.STATE_PLAYING:
                // Timers are started and the controls just shown are hidden 500 ms later.
                startTimers();
                hideControlsDelayed(500);
                showPlayingControls();
                break;
            case IjkVideoPlayer.STATE_PAUSED:
                stopTimers();
                stopHideTimer();
                showPausedControls();
                break;
            case IjkVideoPlayer.STATE_COMPLETED:
                stopTimers();
                stopHideTimer();
                showCompletedControls();
                // Completion forces both bars to 100 and copies the total time text into the
                // current time text.
                seekBar.setProgress(100);
                bottomProgressBar.setProgress(100);
                playTimeText.setText(totalTimeText.getText().toString());
                break;
            case IjkVideoPlayer.STATE_ERROR:
                stopTimers();
                stopHideTimer();
                showErrorState();
                break;
        }
        // Every status change clears the fullscreen lock, so touches work again after any
        // transition.
        FullscreenHelper.getInstance(context).setLocked(false);
    }

    private void showShareView() {
        // Leaves landscape before showing the share view. Nothing happens without an Activity
        // context.
        if (context != null && context instanceof Activity) {
            if (VideoPlayerController.this.getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            videoShareView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Moves the controls to the playing state and restarts the timers before any seek is
        // issued.
        applyStatus(IjkVideoPlayer.STATE_PLAYING);
        loadingProgressBar.setVisibility(View.GONE);
        // A successful prepare resets the retry count, so each later error gets one rebuild again.
        errorRetryCount = 0;
        // Returns to the position saved by the buffer timer, for example after an error retry. A
        // value of 0 plays from the start.
        if (savedPosition > 0) {
            videoPlayer.seekTo(savedPosition);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        // The end ad is prefetched only when the entity is not marked "1" by getIsadv() and the
        // view reports an ad is available. endAdListener sends finish, close and failure to the
        // share view.
        if (!"1".equals(newsEntity.getIsadv()) && videoEndAdView.isAdAvailable()) {
            videoEndAdView.setAdInfo(newsEntity.getType(), newsEntity.getUrl(), newsEntity.getPgnum());
            videoEndAdView.setVideoEndAdListener(endAdListener);
            videoEndAdView.getAdFromServer();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        reportPlayEvent("playend");
        // The end ad is shown before the completed state is applied; because showCompletedControls
        // does not reset videoEndAdView, the ad stays visible.
        boolean showEndAd = !"1".equals(newsEntity.getIsadv()) && videoEndAdView.isAdAvailable();
        if (showEndAd) {
            videoEndAdView.show();
        }
        applyStatus(IjkVideoPlayer.STATE_COMPLETED);
        dismissDialogs();
        setKeepScreenOn(false);
        // Zeroed so that a replay does not seek back into the finished video.
        savedPosition = 0;
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The first error since the last prepare or resetProgress rebuilds and restarts once. The
        // counter increases even when startPlayback returns early for an empty link. A second
        // error shows the reload state.
        if (errorRetryCount == 0) {
            startPlayback();
            errorRetryCount++;
        } else {
            reportPlayEvent("pause");
            applyStatus(IjkVideoPlayer.STATE_ERROR);
            dismissDialogs();
            setKeepScreenOn(false);
        }
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // A seek made while paused resumes playback, so dragging the seek bar or swiping while
        // paused starts the video.
        if (videoPlayer.getCurrentStatue() == IjkVideoPlayer.STATE_PAUSED) {
            resume();
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // While buffering, the timers stop, so watch time does not grow during a stall; they start
        // again when buffering ends.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                stopTimers();
                loadingProgressBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                startTimers();
                loadingProgressBar.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    public void setStarted(boolean started) {
        // Also restarts both timers, which re-posts the countdown event when its conditions hold.
        this.started = started;
        startTimers();
    }

    private View rootView;
    private Context context;
    private IjkVideoPlayer videoPlayer;
    private LinearLayout playerContainer;
    private TextView titleText;
    private TextView reloadText;
    private ProgressBar loadingProgressBar;
    private ProgressBar bottomProgressBar;
    private ProgressBar volumeProgressBar;
    private ProgressBar durationProgressBar;
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;
    private SeekBar seekBar;
    private TextView totalTimeText;
    private TextView playTimeText;
    private ImageView fullscreenButton;
    private ImageView playButton;
    private ImageView backButton;
    private ImageView thumbImage;
    private VideoAdView videoAdView;
    private VideoEndAdView videoEndAdView;
    private VideoShareView videoShareView;
    private VideoFlowOptimiView videoFlowView;
    private NewsEntity newsEntity;
    private VideoPlayerView.ShareListener shareListener;
    private VideoPlayerView.FlowClickListener flowClickListener;
    private VideoPlayerView.PreparedListener preparedListener;
    private VideoPlayerView.CompletionListener completionListener;
    private String source;
    private String entrance;
    private String requestTag;
    private Dialog volumeDialog;
    private Dialog progressDialog;
    private AudioManager audioManager;
    private int screenWidth;
    private int screenHeight;
    private float touchStartX;
    private float touchStartY;
    private boolean started;
    /**
     * Volume level captured when a vertical drag is recognised.
     */
    private int startVolume;
    /**
     * Player position in ms when a horizontal drag is recognised.
     */
    private int seekStartPosition;
    /**
     * Target in ms, clamped to between 0 and the duration during moves, and committed on lift.
     */
    private int seekTarget;
    /**
     * Position in ms to return to on the next prepare. It is updated on each buffer tick and
     * cleared by resetProgress and onCompletion.
     */
    private int savedPosition;
    /**
     * Errors seen since the last successful prepare or resetProgress; 0 allows one rebuild.
     */
    private int errorRetryCount;
    private boolean isVolumeGesture = false;
    private boolean isSeekGesture = false;
    private boolean isCompleted = false;
    private boolean profitRequested = false;
    /**
     * Watch time in ms, counted by progress timer ticks and reset in resetViews.
     */
    private long playedMillis = 0L;
    /**
     * Threshold in seconds that playedMillis must exceed before a profit request.
     */
    int profitThreshold;
    private ImageView progressIcon;
    private TextView progressCurrentText;
    private TextView progressDurationText;
    private Bitmap lastFrame;

    /**
     * Finishing, closing or failing the end ad all lead to the share view. The fullscreen click
     * simulates a tap on the fullscreen button, so the same orientation and ad logic runs.
     */
    private VideoEndAdView.EndAdListener endAdListener = new VideoEndAdView.EndAdListener() {
        @Override
        public void onAdFinished() {
            showShareView();
        }

        @Override
        public void onAdClosed() {
            showShareView();
        }

        @Override
        public void onFullscreenClick() {
            fullscreenButton.performClick();
        }

        @Override
        public void onAdFailed() {
            showShareView();
        }
    };

    /**
     * Static, so these timers are shared by every controller in the process: starting or stopping
     * timers in one instance cancels those of any other.
     */
    private static Timer bufferTimer;
    private static Timer progressTimer;
    private static Timer hideTimer;

}
