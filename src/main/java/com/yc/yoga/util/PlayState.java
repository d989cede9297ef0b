/*
 * Holds numeric ids for the voice cues and, in time, how many one-second ticks each state lasts.
 * PlayAudioUtils steps through the consecutive values 1 to 7 with state++ (xx, zb_16, zb_3, zb_2,
 * zb_1, ks, wc), so renumbering them breaks the cycle.
 */
package com.yc.yoga.util;

import java.util.HashMap;
import java.util.Map;

public class PlayState {
    /**
     * 准备时间  准备1到准备16
     */
    public final static int zb_16 = 2;
    public final static int zb_15 = 13;
    public final static int zb_10 = 14;
    /**
     * 运动完成
     */
    public final static int wc = 7;
    /**
     * 准备3 第三秒
     */
    public final static int zb_3 = 3;
    /**
     * 准备2 第二秒
     */
    public final static int zb_2 = 4;
    /**
     * 准备1 第一秒
     */
    public final static int zb_1 = 5;
    /**
     * 休息时间
     */
    public final static int xx = 1;
    /**
     * 运动开始
     */
    public final static int ks = 6;
    /**
     * 今日完成
     */
    public final static int day_wc = 22;
    /**
     * 暂停
     */
    public final static int zt = 20;
    /**
     * 继续运动
     */
    public final static int jx = 21;

    /**
     * Ticks per state; one full cycle of the seven states lasts 2+1+1+1+30+3+15 = 53 seconds.
     */
    public static Map<Integer, Integer> time = new HashMap<>();

    static {
        time.put(ks, 30);
        time.put(zb_3, 1);
        time.put(zb_2, 1);
        time.put(zb_1, 1);
        time.put(day_wc, 1);
        time.put(wc, 3);
        time.put(zb_16, 2);
        time.put(xx, 15);
    }


}
