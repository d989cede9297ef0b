/*
 * Builds paths under the app's internal files directory, creating the folder first, and saves
 * bitmaps there as PNG.
 */
package com.yc.basis.utils;

import android.graphics.Bitmap;

import com.yc.basis.entrance.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件都放在应用私有目录下（Android 10 分区存储）
 */
public class File10Util {

    public static String getFilePath(String dir, String name) {
        File folder = new File(MyApplication.context.getFilesDir(), dir);
        // mkdirs returns false when the folder already exists; that result is not needed.
        folder.mkdirs();
        return new File(folder, name).getPath();
    }

    /**
     * 保存到 photo 目录，bitmap 为空不保存
     */
    public static void saveBitmap(String name, Bitmap bitmap) {
        if (bitmap == null) return;
        try (FileOutputStream out = new FileOutputStream(getFilePath("photo", name))) {
            // PNG is lossless, so the quality 100 has no effect, and an existing file of that name
            // is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
