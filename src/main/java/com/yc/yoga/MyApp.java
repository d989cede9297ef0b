/*
 * Saves the application in a static field, initializes the shared base library and turns its
 * logging off, then starts a background thread. That thread makes a png thumbnail for each raw
 * video named in JsonUtil.videoAllData whose png is not already on disk. The thumbnail step reads
 * the static context, so context must be set before saveAllPhoto runs.
 */
package com.yc.yoga;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.MyLog;
import com.yc.yoga.util.JsonUtil;

import java.io.File;

public class MyApp extends Application {

    public static Application context;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before saveAllPhoto starts its thread, because the thread reads context for the
        // package name and the data source.
        context = this;
        MyApplication.init(this);

        MyLog.close();

        saveAllPhoto();
    }

    /*提前保存所有图片*/
    private void saveAllPhoto() {

        // One retriever serves every video in turn; each setDataSource call points it at the next
        // one.
        MediaMetadataRetriever media = new MediaMetadataRetriever();

        new Thread() {
            @Override
            public void run() {

                for (int i = 0; i < JsonUtil.videoAllData.size(); i++) {
                    String photoPath = JsonUtil.videoAllData.get(i) + ".png";
                    String path = File10Util.getFilePath("photo", photoPath);

                    File file = new File(path);
                    // Existing pngs are skipped, so only a first launch, or a png that has been
                    // deleted, pays the decoding cost.
                    if(!file.exists()){
                        MyLog.i("path+"+ JsonUtil.videoAllData.get(i)+"+");

                        // The raw resource id is looked up by the name in the list, then wrapped
                        // in an android.resource URI so the retriever can read it.
                        media.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/"
                                + getResources().getIdentifier(JsonUtil.videoAllData.get(i), "raw", context.getPackageName())));

                        // With no time argument the retriever picks a representative frame of its
                        // own choosing.
                        Bitmap bitmap = media.getFrameAtTime();

                        File10Util.saveBitmap(photoPath, bitmap);
                    }
                }
                // Frees the retriever's native decoder once every missing png is made. An exception in
                // the loop ends the app's process, and the decoder with it.
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }
}
