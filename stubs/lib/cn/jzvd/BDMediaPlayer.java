// Stand-in for the app's BDMediaPlayer adapter (its source is not in the project): the JiaoZi player's media
// interface backed by the Baidu Cloud player engine stand-in (com.baidu.cloud.videoplayer.BDCloudMediaPlayer).
// Engine events are passed to the current JiaoZi player on its main thread handler.
package cn.jzvd;

import android.content.Context;
import android.view.Surface;

import com.baidu.cloud.videoplayer.BDCloudMediaPlayer;

public class BDMediaPlayer extends JZMediaInterface implements BDCloudMediaPlayer.OnPreparedListener,
        BDCloudMediaPlayer.OnCompletionListener, BDCloudMediaPlayer.OnErrorListener {

    private BDCloudMediaPlayer player;

    public BDMediaPlayer(Context context) {
    }

    @Override
    public void prepare() {
        release();
        player = new BDCloudMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setDataSource(currentDataSource == null ? null : currentDataSource.toString());
        player.prepareAsync();
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void onPrepared(BDCloudMediaPlayer mp) {
        mp.start();
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                if (jzvd != null) {
                    jzvd.onPrepared();
                }
            }
        });
    }

    @Override
    public void onCompletion(BDCloudMediaPlayer mp) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                if (jzvd != null) {
                    jzvd.onAutoCompletion();
                }
            }
        });
    }

    @Override
    public boolean onError(BDCloudMediaPlayer mp, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                if (jzvd != null) {
                    jzvd.onError(what, extra);
                }
            }
        });
        return true;
    }
}
