/*
 * Plays looping background music from a raw resource found by name at run time. One MediaPlayer is
 * kept between the playMusic and stopMusic calls.
 */
package com.oblelix.android.app.affairs.service.system;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 答题界面的循环背景音乐。曲目为 raw 资源 bg_music；应用未带该资源时不播放。
 */
public enum AudioPlayerHelper {
    INSTANCE;

    private static final String MUSIC_NAME = "bg_music";

    private MediaPlayer player;

    public void playMusic(Context context) {
        if (player == null) {
            int resId = context.getResources().getIdentifier(MUSIC_NAME, "raw", context.getPackageName());
            // getIdentifier returns 0 when no such resource exists, so playback is skipped.
            if (resId == 0) {
                return;
            }
            player = MediaPlayer.create(context.getApplicationContext(), resId);
            // MediaPlayer.create returns null when the player cannot be prepared; nothing plays
            // then.
            if (player == null) {
                return;
            }
            player.setLooping(true);
        }
        // On an existing player this resumes playback. stopMusic releases it, so the next call
        // builds a new one.
        player.start();
    }

    public void stopMusic(Context context) {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
