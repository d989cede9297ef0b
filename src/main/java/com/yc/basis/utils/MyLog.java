/*
 * Info-level logging under one tag, which close switches off for the rest of the process.
 */
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {

    private static boolean isLog = true;

    public static void i(String msg) {
        if (isLog) Log.i("MyLog", msg);
    }

    /**
     * 关闭日志
     */
    public static void close() {
        isLog = false;
    }
}
