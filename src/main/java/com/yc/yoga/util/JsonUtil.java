/*
 * Loads bundled asset JSON into static lookup tables once, when the class is first used. Two
 * parallel lists pair each video key with its display text, and then the day lists for three
 * difficulty levels and the plan lists are built from them. The static block fills the parallel
 * lists first because both init methods resolve every video name through them. DayPlayData reads
 * the sizes of these lists to know how many videos make up a day.
 */
package com.yc.yoga.util;

import android.content.res.AssetManager;

import com.yc.basis.utils.DataUtils;
import com.yc.yoga.MyApp;
import com.yc.yoga.entity.VideoEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Keyed 难度1 to 难度3 and then by day number; these keys must match the names DayPlayData.save
     * tests.
     */
    public static Map<String, Map<Integer, ArrayList<VideoEntity>>> dayMap = new HashMap<>();
    /**
     * Keyed by the plan file's own keys, which DayPlayData looks up with the day index turned into
     * text.
     */
    public static Map<String, ArrayList<VideoEntity>> planMap = new HashMap<>();
    /**
     * videoAllData and videoAllZhData are parallel: position i in one belongs to position i in the
     * other.
     */
    public static ArrayList<String> videoAllData = new ArrayList<>();
    public static ArrayList<String> videoAllZhData = new ArrayList<>();


    static {
        videoAllData.clear();
        videoAllZhData.clear();
        // MyApp.context must already be set when this class first loads, because the static block
        // reads assets through it.
        AssetManager am = MyApp.context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open("AllData.json")))) {
            String line;
            StringBuilder builder = new StringBuilder();
            // Lines are joined without separators; the JSON stays valid because its line breaks
            // can only be whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONArray jsonArray = new JSONArray(builder.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                videoAllData.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            // A missing or malformed file leaves this list empty or partly filled, and loading
            // continues.
            e.printStackTrace();
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open("AllZhData.json")))) {
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONArray jsonArray = new JSONArray(builder.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                videoAllZhData.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initDayData();
        initPlanData();
    }

    private static void initDayData() {
        Map<Integer, ArrayList<VideoEntity>> map1 = new HashMap<>();
        Map<Integer, ArrayList<VideoEntity>> map2 = new HashMap<>();
        Map<Integer, ArrayList<VideoEntity>> map3 = new HashMap<>();
        dayMap.clear();

        AssetManager am = MyApp.context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open("DayData.json")))) {
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONArray jsonArray = new JSONArray(builder.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int day = DataUtils.getInt(jsonObject, "day");
                ArrayList<VideoEntity> datas = null;
                // Each record adds at most one video to its plan's list for that day. A plan_id
                // other than 1, 2 or 3 builds a list that is then dropped.
                if (jsonObject.getString("plan_id").equals("1")) {
                    datas = map1.get(day);
                }
                if (jsonObject.getString("plan_id").equals("2")) {
                    datas = map2.get(day);
                }
                if (jsonObject.getString("plan_id").equals("3")) {
                    datas = map3.get(day);
                }
                // A record skipped by the name check below still stores a list for its day, which
                // may be empty.
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                if (!DataUtils.isNull(jsonObject, "name")) {
                    // Names are normalised before lookup; for example, "Cat Pose" becomes
                    // "cat_pose".
                    String name = jsonObject.getString("name").replaceAll(" ", "_").toLowerCase();
                    // A name not in videoAllData gives index -1, so get throws and the catch ends
                    // parsing; the days collected so far are still registered below.
                    int index = videoAllData.indexOf(name);
                    datas.add(new VideoEntity(name, videoAllZhData.get(index)));
                }
                if (jsonObject.getString("plan_id").equals("1")) {
                    map1.put(day, datas);
                }
                if (jsonObject.getString("plan_id").equals("2")) {
                    map2.put(day, datas);
                }
                if (jsonObject.getString("plan_id").equals("3")) {
                    map3.put(day, datas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These are registered after the try block, so all three maps exist even when reading
        // DayData.json fails.
        dayMap.put("难度1", map1);
        dayMap.put("难度2", map2);
        dayMap.put("难度3", map3);
    }

    private static void initPlanData() {
        planMap.clear();
        AssetManager am = MyApp.context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open("PlanData.json")))) {
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONObject allObject = new JSONObject(builder.toString());
            Iterator<String> it = allObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                JSONArray jsonArray = allObject.getJSONArray(key);

                ArrayList<VideoEntity> datas = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    String name = jsonArray.getString(i).replaceAll(" ", "_").toLowerCase();
                    int index = videoAllData.indexOf(name);
                    datas.add(new VideoEntity(name, videoAllZhData.get(index)));
                }
                planMap.put(key, datas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats seconds as minutes:seconds with at least two minute digits: 75 gives m=1, s=15,
     * "01:15"; 605 gives "10:05".
     */
    public static String getTime(int time) {
        int m = time / 60;
        int s = time % 60;
        if (m < 10) {
            if (s < 10) {
                return "0" + m + ":" + "0" + s;
            } else {
                return "0" + m + ":" + s;
            }
        } else {
            return m + ":" + (s < 10 ? "0" + s : "" + s);
        }
    }
}
