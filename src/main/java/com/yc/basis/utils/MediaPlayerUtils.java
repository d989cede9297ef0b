/*
 * Wraps one looping MediaPlayer and tracks its state in type: play sets 1, pause moves only 1 to
 * 2, and close releases the player and sets 0.
 */
package com.yc.basis.utils;

import android.media.MediaPlayer;

import com.yc.basis.entrance.MyApplication;

/**
 * 循环播放一个 raw 音频
 */
public class MediaPlayerUtils {

    private MediaPlayer player;
    /**
     * 0 未播放，1 播放中，2 暂停
     */
    private int type = 0;

    public MediaPlayerUtils(int rawId) {
        // MediaPlayer.create returns null if the resource can't be played, and setLooping then
        // throws.
        player = MediaPlayer.create(MyApplication.context, rawId);
        player.setLooping(true);
    }

    public void play() {
        player.start();
        type = 1;
    }

    public void pause() {
        if (type == 1) {
            player.pause();
            type = 2;
        }
    }

    public int getType() {
        return type;
    }

    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    public void close() {
        player.release();
        type = 0;
    }
}
