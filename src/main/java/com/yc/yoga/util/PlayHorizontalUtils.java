/*
 * Controls a workout video panel that switches between a 220dp portrait strip with a title bar and
 * a landscape full-screen view with its own controls. It couples three players: the VideoView for
 * the clip, a MediaPlayerUtils for background music, and a PlayAudioUtils for voice cues and
 * countdown text. Its start, pause, stop and close methods drive all three together. Taps on
 * previous and next are not handled here; they are posted as PlayEvent messages on EventBus.
 */
package com.yc.yoga.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.MediaPlayerUtils;
import com.yc.basis.utils.Toaster;
import com.yc.yoga.MyApp;
import com.yc.yoga.R;
import com.yc.yoga.entity.VideoEntity;
import com.yc.yoga.event.PlayEvent;
import com.yc.yoga.widget.MyProgressBar;

import org.greenrobot.eventbus.EventBus;

public class PlayHorizontalUtils {

    private View hLayout, back;
    private View layout, titleLayout;
    private ImageView qp, right;
    private TextView title;
    private VideoView videoView;
    private ImageView bf, up, next;
    private TextView time;
    private TextView time1, number;
    private AudioManager manager;
    private MyProgressBar bar;
    private MediaPlayerUtils playerUtils;
    private Activity activity;
    private PlayAudioUtils audioUtils;
    private Uri oldUri;

    @SuppressLint("WrongConstant")
    public PlayHorizontalUtils(View layout, View titleLayout, ImageView right, TextView time1, ImageView qp, Activity activity) {
        this.right = right;
        this.layout = layout;
        this.activity = activity;
        this.titleLayout = titleLayout;
        this.qp = qp;
        this.time1 = time1;
        back = findViewById(R.id.ll_title_back_h);
        title = findViewById(R.id.tv_title_title_h);
        hLayout = findViewById(R.id.view_play_h_layout);
        videoView = findViewById(R.id.video_player);

        bf = findViewById(R.id.iv_h_play);
        up = findViewById(R.id.iv_h_play_up);
        next = findViewById(R.id.iv_h_play_next);

        number = findViewById(R.id.tv_h_play_number);
        time = findViewById(R.id.tv_h_play_time);
        bar = findViewById(R.id.bar_h_play_pro);

        back.setOnClickListener(clickListener);
        bf.setOnClickListener(clickListener);
        up.setOnClickListener(clickListener);
        next.setOnClickListener(clickListener);
        right.setOnClickListener(clickListener);
        manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Only the mute icon reflects a silent music stream here; the cue and music volumes stay
        // unchanged until the icon is tapped.
        if (manager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
            right.setSelected(true);
        } else {
            right.setSelected(false);
        }
        // Each URI set by setVideoURI or defaultNext starts playing as soon as it is prepared.
        videoView.setOnPreparedListener(mp -> {
            videoView.start();
        });
        videoView.setOnCompletionListener(mp -> {

        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toaster.toast("视频播放错误");
            return false;
        });
        audioUtils = new PlayAudioUtils(time1, time, findViewById(R.id.tv_play_time2));
        playerUtils = new MediaPlayerUtils(R.raw.workout);
    }

    /**
     * Searches only inside layout, so every id looked up here must belong to that view's subtree.
     */
    private <T extends View> T findViewById(int id) {
        return layout.findViewById(id);
    }

    public void setHorizontal(boolean b) {
        // These casts require layout's parent to be a LinearLayout and right's parent to be a
        // FrameLayout; any other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) right.getLayoutParams();
        if (b) {
            // Landscape takes the height DeviceUtils.getWidth() reports at this call and moves the
            // right icon to 65dp from the top; portrait goes back to 220dp and 15dp.
            layoutParams.height = DeviceUtils.getWidth();
            hLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            params.setMargins(0, DeviceUtils.dip2px(65), DeviceUtils.dip2px(15), 0);
        } else {
            layoutParams.height = DeviceUtils.dip2px(220);
            hLayout.setVisibility(View.GONE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            titleLayout.setVisibility(View.VISIBLE);
            params.setMargins(0, DeviceUtils.dip2px(15), DeviceUtils.dip2px(15), 0);
        }
        setSystemUiVisibility(b);
        // Selected means paused, so the play icon is resynced with the video after switching.
        bf.setSelected(!videoView.isPlaying());
        layout.setLayoutParams(layoutParams);
    }

    /**
     * 是否隐藏状态栏导航栏
     *
     * @param b true 时全屏隐藏
     */
    @SuppressLint("InlinedApi")
    private void setSystemUiVisibility(boolean b) {
        int flag;
        if (b) {
            // Below Jelly Bean nothing is hidden; Jelly Bean to KitKat hides only the status bar;
            // Lollipop and later use sticky immersive mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            // hide nav bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            // hide status bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Set the content to appear under the system bars so
                            // that the
                            // content doesn't resize when the system bars hide
                            // and show.
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    // hide status bar
                    flag = View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        } else {
            // Leaving full screen clears every flag, and then StatusBarUtil reapplies its status
            // bar settings.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            StatusBarUtil.setTranslucentStatus(activity);
            StatusBarUtil.setStatusBarDarkTheme(activity, true);
        }
    }

    public boolean isPlay() {
        // This reports the background music player, not the video: true when getType() returns 1,
        // the same value setVideoURI tests before starting music.
        return playerUtils.getType() == 1;
    }

    public void setShow(boolean b) {
        if (b) {
            hLayout.setVisibility(View.VISIBLE);
        } else {
            hLayout.setVisibility(View.GONE);
        }
    }

    public void setBar(int po) {
        bar.setProgress(po);
        number.setText(po + "%");
    }

    public boolean isShow() {
        return hLayout.getVisibility() == View.VISIBLE;
    }

    public void setVideoURI(VideoEntity videoEntity) {
        // videoEntity.path must name a raw resource; getIdentifier returns 0 for an unknown name,
        // which gives a URI that points at no resource.
        oldUri = Uri.parse("android.resource://" + MyApp.context.getPackageName() +
                "/" + title.getContext().getResources().getIdentifier(videoEntity.path, "raw", MyApp.context.getPackageName()));
        videoView.setVideoURI(oldUri);
        if (playerUtils.getType() != 1) {
            playerUtils.play();
        }
        bf.setSelected(false);
        // restart resets the cue sequence to the prepare phase, so each new clip begins with the
        // 5-second countdown.
        audioUtils.restart();
        title.setText(videoEntity.name);
    }

    public void start() {
        videoView.start();
        audioUtils.restore();
        playerUtils.play();
    }

    public void pause() {
        videoView.pause();
        audioUtils.stop();
        playerUtils.pause();
    }


    public void defaultNext(VideoEntity videoEntity) {
        oldUri = Uri.parse("android.resource://" + MyApp.context.getPackageName() +
                "/" + title.getContext().getResources().getIdentifier(videoEntity.path, "raw", MyApp.context.getPackageName()));
        // Unlike setVideoURI, this leaves the music and the cue sequence running, so the countdown
        // carries on across the clip change.
        videoView.setVideoURI(oldUri);
        title.setText(videoEntity.name);
    }

    /**
     * 只暂停
     */
    public void stop() {
        // This is the silent form of pause: audioUtils.pause stops the ticks without the spoken
        // pause cue.
        videoView.pause();
        playerUtils.pause();
        audioUtils.pause();
    }

    /**
     * 今天完成
     */
    public void dayOk() {
        // Stopping first removes the tick loop, so the countdown cannot overwrite the 已完成 labels
        // set below; the completion cue follows 1 second later.
        stop();
        audioUtils.dayWc();
        time1.setText("已完成");
        time.setText("已完成");
    }

    public void close() {
        // Any exception silently skips the remaining release steps, so a failure in stopPlayback
        // also leaves the audio players open.
        try {
            videoView.stopPlayback();
            videoView.suspend();
            audioUtils.close();
            playerUtils.close();
        } catch (Exception e) {

        }

    }

    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.ll_title_back_h: {
                qp.setSelected(false);
                setHorizontal(false);
                break;
            }
            case R.id.iv_h_play: {
                // The icon toggles first, and its new state decides the action: selected pauses
                // all three players, unselected resumes them.
                bf.setSelected(!bf.isSelected());
                if (bf.isSelected()) {
                    pause();
                } else {
                    start();
                }
                break;
            }
            case R.id.iv_h_play_up: {
                // Clip navigation is left to whichever EventBus subscriber handles PlayEvent.up
                // and PlayEvent.next.
                EventBus.getDefault().post(new PlayEvent(PlayEvent.up));
                break;
            }
            case R.id.iv_h_play_next: {
                EventBus.getDefault().post(new PlayEvent(PlayEvent.next));
                break;
            }
            case R.id.iv_title_right_h: {
                // Selected means muted: both the cue multiplier and the music volume go to 0, and
                // they return to 1 when unselected.
                right.setSelected(!right.isSelected());
                if (right.isSelected()) {
                    audioUtils.upDateYl(0f);
                    playerUtils.setVolume(0f);
                } else {
                    audioUtils.upDateYl(1f);
                    playerUtils.setVolume(1f);
                }
                break;
            }
        }
    };

}
