/*
 * Tests the progress store and JsonUtil's bundled data. The save test registers this instance on
 * EventBus to count update events. It relies on AppTest clearing the store and the bus before each
 * test; the other tests read state directly.
 */
package com.yc.yoga;

import android.content.SharedPreferences;

import com.yc.yoga.entity.DayPlayEntity;
import com.yc.yoga.event.PlayEvent;
import com.yc.yoga.util.DayPlayData;
import com.yc.yoga.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The progress store, and the bundled data and time format it rests on. */
public class DayPlayDataTest extends AppTest {

    /**
     * Counts update-flagged PlayEvents; it grows only while the save test has this instance
     * registered.
     */
    private int updates;

    @Subscribe
    public void onPlayEvent(PlayEvent event) {
        if (PlayEvent.update.equals(event.flag)) updates++;
    }

    @Test
    public void savesEachExerciseOnceUntilTheDayIsDone() {
        EventBus.getDefault().register(this);
        // Day 4 of 难度1 has three exercises, so false means the day is not complete yet; saving "0"
        // a second time adds nothing.
        assertFalse(DayPlayData.save("难度1", "0", 4));
        assertFalse(DayPlayData.save("难度1", "0", 4));
        assertFalse(DayPlayData.save("难度1", "2", 4));
        assertFalse(DayPlayData.save("难度2", "0", 4));
        assertTrue(DayPlayData.save("难度1", "1", 4));
        // Five saves give five updates, so the duplicate save still posts an event.
        assertEquals(5, updates);

        List<DayPlayEntity> days = DayPlayData.query("难度1");
        assertEquals(1, days.size());
        assertEquals(4, days.get(0).index);
        assertEquals(3, days.get(0).total);
        // Ids are kept in save order, with the duplicate dropped.
        assertEquals("[0, 2, 1]", days.get(0).data.toString());
        // The total comes from the named level's data, so day 4 of 难度2 counts 4 exercises.
        assertEquals(4, DayPlayData.query("难度2").get(0).total);

        // A day number beyond the bundled 30 still records, here with a total of 5, and each name
        // keeps its own list, so 63 has none.
        assertFalse(DayPlayData.save("62", "0", 62));
        assertEquals(5, DayPlayData.query("62").get(0).total);
        assertTrue(DayPlayData.query("63").isEmpty());
    }

    @Test
    public void unreadableProgressReadsAsNone() throws Exception {
        Field field = DayPlayData.class.getDeclaredField("editor");
        field.setAccessible(true);
        ((SharedPreferences.Editor) field.get(null)).putString("难度3-dayList", "{broken").commit();
        assertTrue(DayPlayData.query("难度3").isEmpty());
    }

    @Test
    public void bundledDaysAndPlansAndTheTimeFormat() {
        for (String name : new String[]{"难度1", "难度2", "难度3"}) {
            assertEquals(30, JsonUtil.dayMap.get(name).size());
            // The day at index 7 has no exercises in each of the three levels.
            assertEquals(0, JsonUtil.dayMap.get(name).get(7).size());
        }
        assertEquals("cobra_pose 眼镜蛇式", JsonUtil.dayMap.get("难度1").get(3).get(0).path + " " + JsonUtil.dayMap.get("难度1").get(3).get(0).name);
        assertEquals(10, JsonUtil.planMap.size());
        // videoAllData and videoAllZhData must stay the same length.
        assertEquals(JsonUtil.videoAllData.size(), JsonUtil.videoAllZhData.size());

        // Seconds are formatted as minutes:seconds with two-digit padding. 75 gives 01:15, and
        // 6000 gives 100:00 because minutes are neither capped at 59 nor carried into hours.
        assertEquals("00:05", JsonUtil.getTime(5));
        assertEquals("01:15", JsonUtil.getTime(75));
        assertEquals("09:50", JsonUtil.getTime(590));
        assertEquals("10:05", JsonUtil.getTime(605));
        assertEquals("100:00", JsonUtil.getTime(6000));
    }
}
