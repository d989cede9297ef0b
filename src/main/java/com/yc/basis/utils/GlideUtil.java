/*
 * Loads images without a library: local files decode on the calling thread and get a rounded
 * outline clip, and remote avatars download on a new thread after the default image is set.
 */
package com.yc.basis.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.yc.basis.R;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载（不依赖 Glide）
 */
public class GlideUtil {

    /**
     * 本地图片，圆角 radius dp
     */
    public static void filletPhoto(String path, ImageView view, int radius) {
        // decodeFile returns null for an unreadable path, which clears the image.
        view.setImageBitmap(BitmapFactory.decodeFile(path));
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Evaluated with the view's current size, so the corners follow layout changes;
                // radius is in dp.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), DeviceUtils.dip2px(radius));
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * 网络头像，没有地址显示默认头像
     */
    public static void userPhoto(String url, ImageView view) {
        // The default goes in first, so it shows while loading and stays when the url is empty or
        // the download fails.
        view.setImageResource(R.drawable.user_default);
        if (DataUtils.isEmpty(url)) return;
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) view.post(() -> view.setImageBitmap(bitmap));
                } catch (Exception e) {
                    MyLog.i("userPhoto " + e);
                }
            }
        }.start();
    }
}
