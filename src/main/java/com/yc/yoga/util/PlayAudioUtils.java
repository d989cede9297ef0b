/*
 * Drives the spoken cues and the on-screen countdown of a workout. A SoundPool holds one cue per
 * PlayState id, and a once-a-second Handler loop walks states 2 to 7 and then 1 again, giving each
 * state as many ticks as PlayState.time lists. startPool plays the current cue and advances the
 * state. The tick loop calls it when a state's ticks run out, and pause, stop, restore and dayWc
 * break into that loop.
 */
package com.yc.yoga.util;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.yc.basis.utils.SpannableUtils;
import com.yc.yoga.MyApp;
import com.yc.yoga.R;
import com.yc.yoga.event.PlayEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PlayAudioUtils {
    private SoundPool pool;
    private Map<Integer, Integer> poolPlay = new HashMap<>();
    // Stream ID of the cue that startPool last played, which pause stops.
    private int streamId;
    private float allYl = 0.3f;//默认音量
    private float yl = 1f;//实际音量

    /**
     * time counts the ticks spent in the current state, and oldTime is that state's length from
     * PlayState.time; when they are equal, the next cue starts.
     */
    private int time = 1;
    private int oldTime = -1;

    private int state;
    /**
     * These are the seconds shown on screen. They run apart from time and are reset only in start
     * and when entering ks or wc.
     */
    private int countdown = 5;
    private TextView time1, time2, time3;
    private boolean isPause = false;
    private boolean isSave = false;
    private boolean isYunDong = false;

    private ProListener proListener;

    public PlayAudioUtils(TextView time1, TextView time2, TextView time3) {
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        AudioAttributes.Builder mAttrBuilder = new AudioAttributes.Builder();
        mAttrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        pool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(mAttrBuilder.build())
                .build();

        poolPlay.put(PlayState.zb_16, pool.load(MyApp.context, R.raw.s_zhunbei, 1));
        poolPlay.put(PlayState.xx, pool.load(MyApp.context, R.raw.s_xiayizudongzuo, 1));
        poolPlay.put(PlayState.wc, pool.load(MyApp.context, R.raw.s_haoyangde, 1));
        poolPlay.put(PlayState.zb_1, pool.load(MyApp.context, R.raw.s_1, 1));
        poolPlay.put(PlayState.zb_2, pool.load(MyApp.context, R.raw.s_2, 1));
        poolPlay.put(PlayState.zb_3, pool.load(MyApp.context, R.raw.s_3, 1));
        poolPlay.put(PlayState.zb_10, pool.load(MyApp.context, R.raw.s_10, 1));
        poolPlay.put(PlayState.zb_15, pool.load(MyApp.context, R.raw.s_15, 1));
        poolPlay.put(PlayState.ks, pool.load(MyApp.context, R.raw.s_kaishi, 1));
        poolPlay.put(PlayState.day_wc, pool.load(MyApp.context, R.raw.s_day_wangchen, 1));
        poolPlay.put(PlayState.zt, pool.load(MyApp.context, R.raw.s_zangting, 1));
        poolPlay.put(PlayState.jx, pool.load(MyApp.context, R.raw.s_yundongyihuuifu, 1));
        state = PlayState.zb_16;
    }

    /**
     * 更新音量大小
     */
    public void upDateYl(float yl) {
        this.yl = yl;
    }

    private void setTimeText() {
        SpannableUtils spannableUtils;
        if (isYunDong) {
            time3.setText("");
            spannableUtils = new SpannableUtils("运动中--剩余" + countdown + "秒");
        } else {
            spannableUtils = new SpannableUtils("准备---剩余" + countdown + "秒");
            // The third view shows digits only for the last three prepare seconds and is cleared
            // while exercising.
            if (countdown <= 3) {
                time3.setText(countdown + "");
            } else {
                time3.setText("");
            }
        }
        spannableUtils.setTextColor(MyApp.context.getResources().getColor(R.color.color_FFFFFF), countdown + "");
        time1.setText(spannableUtils.getSpannableString());
        time2.setText(spannableUtils.getSpannableString());
    }

    public void start() {
        isPause = false;
        isYunDong = false;
        countdown = 5;
        setTimeText();
        // remove clears any earlier tick chain before startPool and the new first tick, so only
        // one loop runs.
        remove();
        startPool();
        handler.sendEmptyMessageDelayed(1001, 1000);
    }

    public void restart() {
        state = PlayState.zb_16;
        isPause = false;
        isYunDong = false;
        start();
    }

    public void pause() {
        isPause = true;
        pool.pause(streamId);
        // remove also drops delayed cue posts, which is why stop and dayWc post their cues after
        // calling pause.
        remove();
    }

    /**
     * 暂停
     */
    public void stop() {
        pause();
        handler.postDelayed(() -> {
            // Pause and resume cues play at (0.3 + 0.2) * yl, which is 0.5 at full volume, louder
            // than the 0.3 sequence cues.
            pool.play(poolPlay.get(PlayState.zt), (allYl + 0.2f) * yl, (allYl + 0.2f) * yl, 1, 0, 1);
        }, 200);
    }

    /**
     * 今日完成
     */
    public void dayWc() {
        pause();
        state = PlayState.zb_16;
        handler.postDelayed(() -> {
            pool.play(poolPlay.get(PlayState.day_wc), allYl * yl, allYl * yl, 1, 0, 1);
        }, 1000);
    }

    /**
     * 休息恢复
     */
    public void restore() {
        isPause = false;
        pool.play(poolPlay.get(PlayState.jx), (allYl + 0.2f) * yl, (allYl + 0.2f) * yl, 1, 0, 1);
        // Ticking resumes with time, state and countdown as they were. Nothing pending is removed
        // here, so this expects pause or stop to have cleared the loop first.
        handler.sendEmptyMessageDelayed(1001, 1000);
    }

    private void startPool() {
        streamId = pool.play(poolPlay.get(state), allYl * yl, allYl * yl, 1, 0, 1);
        time = 1;
        // For example, entering ks sets oldTime 30 and countdown 31; the same tick lowers
        // countdown to 30, and wc starts 30 ticks later.
        oldTime = PlayState.time.get(state);
        switch (state) {
            case PlayState.ks:
                isYunDong = true;
                countdown = 31;
                break;
            case PlayState.wc:
                EventBus.getDefault().post(new PlayEvent(PlayEvent.save));
                if (!isSave) {
                    isSave = true;
                }
                isYunDong = false;
                // 24 drops by one in this tick, by three more through wc and by fifteen through
                // xx, reaching 5 just as the next zb_16 cue plays, which matches start.
                countdown = 24;
                break;
        }
        updateState();
    }

    private void updateState() {
        // This relies on ids 1 to 7 being consecutive. Moving past wc wraps to the rest state xx
        // and notifies the listener at the moment the wc cue starts.
        state++;
        if (state > PlayState.wc) {
            state = PlayState.xx;
            if (proListener != null) {
                proListener.nextOk();
            }
        }
    }


    // Ticks once a second while not paused
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A paused tick returns without rescheduling, which ends the loop until start or
            // restore posts a new tick.
            if (isPause) return;
            if (time == oldTime) {
                startPool();
            } else {
                time += 1;
            }
            if (countdown >= 0 && !isPause) {
                countdown--;
                setTimeText();
            }
            handler.sendEmptyMessageDelayed(1001, 1000);
        }
    };

    public void close() {
        pool.release();
        remove();
    }

    private void remove() {
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(1001);
        handler.removeMessages(0);
    }

    public void setProListener(ProListener proListener) {
        this.proListener = proListener;
    }

    public interface ProListener {
        void nextOk();
    }
}
