/*
 * Keeps one process-wide MediaPlayer, so starting a voice message always ends the one playing
 * before it. play releases any current player, prepares the new file synchronously and starts it.
 * The player releases itself when playback completes or when any setup step fails.
 */
package com.dalrerio.hitechzone.view.chatview;

import android.media.MediaPlayer;

import com.htt.framelibrary.log.KLog;

/**
 * Plays one voice message at a time.
 */
public class MediaUtil {

    private static final MediaUtil INSTANCE = new MediaUtil();
    private MediaPlayer player;

    private MediaUtil() {
    }

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    /** Stops what is playing and plays the file. */
    public void play(String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            // Synchronous prepare blocks the calling thread until the file is ready to play.
            player.prepare();
            player.start();
        } catch (Exception e) {
            KLog.e("play voice failed:" + e.getMessage());
            stop();
        }
    }

    public void stop() {
        // Does nothing when no player is held.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
