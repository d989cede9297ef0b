/*
 * Not an Application subclass: init must run first, because the helpers read context directly and
 * get null before it.
 */
package com.yc.basis.entrance;

import android.app.Application;
import android.content.Context;

/**
 * 基础库入口：保存全局 Context，供各工具类使用。
 */
public class MyApplication {

    public static Context context;

    public static void init(Application application) {
        context = application;
    }
}
