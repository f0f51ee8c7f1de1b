// Stand-in for the Baidu Cloud video player SDK (not served by any registry): a video view driving the
// BDCloudMediaPlayer engine stand-in; it starts playback once prepared if start() was asked for earlier.
package com.baidu.cloud.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.cloud.videoplayer.BDCloudMediaPlayer;

public class BDCloudVideoView extends FrameLayout {

    private static String accessKey;

    private BDCloudMediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int videoScalingMode;

    public BDCloudVideoView(Context context) {
        super(context);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored here and never read; the SDK uses the key to authorise its player.
     */
    public static void setAK(String ak) {
        accessKey = ak;
    }

    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    public void setVideoPath(String path) {
        releasePlayer();
        player = new BDCloudMediaPlayer();
        player.setOnPreparedListener(new BDCloudMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(BDCloudMediaPlayer mp) {
                prepared = true;
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        player.setDataSource(path);
        player.prepareAsync();
    }

    public void start() {
        startWhenPrepared = true;
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        if (player != null) {
            player.stop();
        }
    }

    public void release() {
        startWhenPrepared = false;
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
