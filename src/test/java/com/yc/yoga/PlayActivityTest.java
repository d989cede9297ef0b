/*
 * Runs PlayActivity on day 3 of 難度1 and the PlayAudioUtils cue timer under Robolectric's paused
 * main looper. Progress is driven in one of two ways: idling the looper long enough for an
 * exercise to finish, or posting PlayEvent.save on EventBus. Each save is checked in DayPlayData
 * and in the title, progress and video shown. One test covers the controls, full-screen mode and
 * the back-button rules. The last test builds PlayAudioUtils on its own and logs which SoundPool
 * cues play in each simulated second.
 */
package com.yc.yoga;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.yc.basis.dialog.CommonDialog;
import com.yc.yoga.entity.DayPlayEntity;
import com.yc.yoga.event.PlayEvent;
import com.yc.yoga.ui.PlayActivity;
import com.yc.yoga.util.DayPlayData;
import com.yc.yoga.util.JsonUtil;
import com.yc.yoga.util.PlayAudioUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.yc.yoga.OneFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workout player. Day 3 of 难度1 holds 眼镜蛇式, 树式, 战士式. */
public class PlayActivityTest extends AppTest {

    @Test
    public void aDoneExerciseIsSavedAndTheLastCompletesTheDay() {
        // Starts at exercise 0, showing the 5 s preparation countdown and the cobra_pose video.
        PlayActivity activity = open(0).get();
        assertEquals("眼镜蛇式 准备---剩余5秒", title(activity) + " " + text(activity.getWindow().getDecorView(), R.id.tv_play_time));
        VideoView video = activity.findViewById(R.id.video_player);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.cobra_pose));

        // 0.2 s from open() plus 36 s covers the 5 s preparation and the 30 s exercise. So index 0
        // is saved, and playback moves to the second exercise at 1/3 = 33%.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(36));
        assertEquals("[0]", day(3).data.toString());
        assertEquals("树式 33%", title(activity) + " " + text(activity.getWindow().getDecorView(), R.id.tv_play_pro));
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.tree_pose));

        // the last two saves come from the cue cycle, 53 s apart; the line is checked seconds after the last
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(110));
        // Looper time totals 0.2 + 36 + 110 = 146.2 s. The first save near 36 s and two more 53 s
        // apart reach about 142 s, so all three indices are stored.
        assertEquals("已完成 100%", text(activity.getWindow().getDecorView(), R.id.tv_play_time)
                + " " + text(activity.getWindow().getDecorView(), R.id.tv_play_pro));
        assertEquals(3, day(3).data.size());
    }

    @Test
    public void theLastExerciseGoesBackToTheFirstMissedOne() {
        // Opened at exercise 1. Each save here advances through the event, without waiting for the
        // timer.
        PlayActivity activity = open(1).get();
        save();
        assertEquals("战士式", title(activity));
        save();
        // Saving the last exercise wraps back to the first unsaved one, index 0. Progress shows 2
        // of 3 as 66%, truncated rather than rounded.
        assertEquals("眼镜蛇式", title(activity));
        assertEquals("66%", text(activity.getWindow().getDecorView(), R.id.tv_play_pro));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf((VideoView) activity.findViewById(R.id.video_player)).getVideoURIString().endsWith("/" + R.raw.cobra_pose));
        // With all three indices saved, the time label reads 已完成.
        save();
        assertEquals("已完成", text(activity.getWindow().getDecorView(), R.id.tv_play_time));
    }

    @Test
    public void controlsPauseSkipGoFullScreenAndConfirmLeaving() throws Exception {
        ActivityController<PlayActivity> controller = open(0);
        PlayActivity activity = controller.get();
        // Previous on the first exercise leaves it in place, and next moves on to 树式.
        activity.findViewById(R.id.iv_play_up).performClick();
        assertEquals("眼镜蛇式", title(activity));
        activity.findViewById(R.id.iv_play_next).performClick();
        assertEquals("树式", title(activity));

        // Full screen shows the landscape layout, hides the title bar and requests landscape. Its
        // own next button moves on to 战士式, shown in the landscape title.
        activity.findViewById(R.id.iv_play_qp).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_play_h_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title_layout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.iv_h_play_next).performClick();
        assertEquals("战士式", ((TextView) activity.findViewById(R.id.tv_title_title_h)).getText().toString());
        // In full screen, back only leaves full screen and returns to portrait. It neither closes
        // the activity nor prompts.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.view_play_h_layout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // the player compares the wall clock, which Robolectric does not move
        Thread.sleep(4800);
        // 4.8 s of real time plus 5 s of looper time lets the hide check fire, after which the
        // full-screen button is gone.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_play_qp).getVisibility());

        // While playing, back opens CommonDialog and keeps the activity. Once iv_play_bf is
        // selected, back finishes at once.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.iv_play_bf).performClick();
        assertTrue(activity.findViewById(R.id.iv_play_bf).isSelected());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void cuesAndCountdownFollowPreparationExerciseAndRest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView time1 = new TextView(activity), time2 = new TextView(activity), time3 = new TextView(activity);
        // time1 takes the preparation countdown, time2 the exercise countdown, and time3 a bare
        // number that reads "2" when time1 shows 剩余2秒.
        PlayAudioUtils audio = new PlayAudioUtils(time1, time2, time3);
        int[] sets = {0};
        // Counts finished sets. After one full cycle the listener must have run exactly once.
        audio.setProListener(() -> sets[0]++);
        // The SoundPool is private, so it is fetched by reflection. This lets ShadowSoundPool
        // report which raw resources played.
        Field field = PlayAudioUtils.class.getDeclaredField("pool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((android.media.SoundPool) field.get(audio));

        audio.restart();
        List<String> heard = new ArrayList<>();
        int[] cues = {R.raw.s_zhunbei, R.raw.s_3, R.raw.s_2, R.raw.s_1, R.raw.s_kaishi, R.raw.s_haoyangde, R.raw.s_xiayizudongzuo};
        String[] names = {"准备", "3", "2", "1", "开始", "好样的", "下一组"};
        // Each pass records the cues played since the previous pass, clears that record and then
        // advances one second. So "0:" holds what restart() played, and "n:" holds what played
        // during the nth second.
        for (int second = 0; second <= 38; second++) {
            for (int i = 0; i < cues.length; i++) {
                if (pool.wasResourcePlayed(cues[i])) heard.add(second + ":" + names[i]);
            }
            pool.clearPlayed();
            if (second == 3) assertEquals("准备---剩余2秒 2", time1.getText() + " " + time3.getText());
            if (second == 5) assertEquals("运动中--剩余30秒", time2.getText().toString());
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Preparation runs 5 s, with 3-2-1 at seconds 2 to 4 and 开始 at 5. The 30 s exercise ends
        // with 好样的 at 35, then 下一组 follows at 38.
        assertEquals("[0:准备, 2:3, 3:2, 4:1, 5:开始, 35:好样的, 38:下一组]", heard.toString());
        assertEquals(1, sets[0]);
        // The loop ends at 39 s, when the next preparation countdown shows 19 s left.
        assertEquals("准备---剩余19秒", time1.getText().toString());

        // stop() plays s_zangting and freezes the countdown for the 3 s idled. restore() plays
        // s_yundongyihuuifu, and one second later the countdown reads 18.
        audio.stop();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(pool.wasResourcePlayed(R.raw.s_zangting));
        assertEquals("准备---剩余19秒", time1.getText().toString());
        audio.restore();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pool.wasResourcePlayed(R.raw.s_yundongyihuuifu));
        assertEquals("准备---剩余18秒", time1.getText().toString());
        audio.close();
    }

    /** Opens day 3 of 难度1 at an exercise, as ListActivity does, and lets the first video start. */
    private static ActivityController<PlayActivity> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("data", JsonUtil.dayMap.get("难度1").get(3)).putExtra("position", position)
                .putExtra("type", "难度1").putExtra("day", 3);
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofMillis(200));
        return controller;
    }

    private static void save() {
        // Marks the current exercise done through EventBus instead of waiting out its timer. The
        // tests check the result right after posting.
        EventBus.getDefault().post(new PlayEvent(PlayEvent.save));
    }

    private static DayPlayEntity day(int day) {
        List<DayPlayEntity> list = DayPlayData.query("难度1");
        // indexOf matches with DayPlayEntity.equals against an entity built from the day number
        // alone.
        int index = list.indexOf(new DayPlayEntity(day));
        assertTrue(index >= 0);
        return list.get(index);
    }

    private static String title(PlayActivity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tv_title_title);
    }
}
