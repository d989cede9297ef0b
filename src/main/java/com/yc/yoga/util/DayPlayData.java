/*
 * Records, for each course name, which videos of each numbered day have been played, and stores
 * that list as JSON in SharedPreferences. save reads the stored list through query, updates or
 * adds the day's entry, writes the whole list back, and posts an update event only after a
 * successful commit. It returns true once the day's stored path count reaches its expected total,
 * whether or not the commit succeeded.
 */
package com.yc.yoga.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.DataUtils;
import com.yc.yoga.entity.DayPlayEntity;
import com.yc.yoga.event.PlayEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DayPlayData {
    private static SharedPreferences sp = MyApplication.context.getSharedPreferences("DayPlayData", 0);
    private static SharedPreferences.Editor editor = sp.edit();

    /**
     * 添加某一天的动作完成到缓存
     *
     * @param name  难度1，2  或者是 plan
     * @param path  视频地址
     * @param index 第几天
     */
    public static boolean save(String name, String path, int index) {
        List<DayPlayEntity> list = query(name);
        DayPlayEntity dayPlayEntity = new DayPlayEntity(index);
        // The existing entry is found through DayPlayEntity.equals against a fresh entity for
        // index; if none matches, the fresh one is appended.
        int i = list.indexOf(dayPlayEntity);
        if (i == -1) {
            list.add(dayPlayEntity);
        } else {
            dayPlayEntity = list.get(i);
        }
        // The total is filled only once: for 难度1 to 难度3 from that day's video list, otherwise from
        // the plan list keyed by the index as text.
        if (dayPlayEntity.total <= 0) {
            if (name.equals("难度1") ||
                    name.equals("难度2") ||
                    name.equals("难度3")
            ) {
                dayPlayEntity.total = JsonUtil.dayMap.get(name).get(index).size();
            } else {
                dayPlayEntity.total = JsonUtil.planMap.get("" + index).size();
            }
        }

        if (!dayPlayEntity.data.contains(path)) {
            dayPlayEntity.data.add(path);
        }
        // A path is never added twice, so replaying a video does not move the count: with total 3
        // and two stored paths, a new path gives 3 and true.
        boolean isOk = dayPlayEntity.total > 0 && dayPlayEntity.total == dayPlayEntity.data.size();
        String json = new Gson().toJson(list);
        editor.putString(name + "-dayList", json);
        if (editor.commit()) {
            EventBus.getDefault().post(new PlayEvent(PlayEvent.update));
        }
        return isOk;
    }

    public static List<DayPlayEntity> query(String name) {
        try {
            String str = sp.getString(name + "-dayList", "");
            // Nothing stored yet, or any exception while reading or parsing, gives a new empty
            // list.
            if (DataUtils.isEmpty(str)) {
                return new ArrayList<>();
            }
            Type listType = new TypeToken<ArrayList<DayPlayEntity>>() {
            }.getType();
            return new Gson().fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
