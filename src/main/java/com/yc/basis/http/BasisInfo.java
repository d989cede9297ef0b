/*
 * Opens WebActivity with a bundled asset page under the title and url extras it reads. The start
 * comes from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
 */
package com.yc.basis.http;

import android.content.Intent;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.ui.WebActivity;

/**
 * 用户协议和隐私政策：随应用打包在 assets 里的页面
 */
public class BasisInfo {

    public static void startXY() {
        start("用户协议", "xy.html");
    }

    public static void startZC() {
        start("隐私政策", "ys.html");
    }

    private static void start(String title, String page) {
        Intent intent = new Intent(MyApplication.context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", "file:///android_asset/" + page);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }
}
