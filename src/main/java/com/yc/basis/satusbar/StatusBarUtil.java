/*
 * Status bar helpers: setTranslucentStatus lets content draw under a transparent bar,
 * setStatusBarHeight pads a view back down, and setStatusBarDarkTheme switches the icon color.
 */
package com.yc.basis.satusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * 沉浸式状态栏：内容画到状态栏下面，标题栏自己加上状态栏的高度
 */
public class StatusBarUtil {

    /**
     * 给 view 顶部加上状态栏高度的内边距
     */
    public static void setStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so a second call pads again: 8 px plus a 63 px bar
        // gives 71.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // Replaces all decor flags, so call it before setStatusBarDarkTheme.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param dark true 状态栏文字黑色，false 白色
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // Only the light-status-bar bit changes; other flags stay.
        int flag = decorView.getSystemUiVisibility();
        if (dark) {
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flag);
    }
}
