// Stand-in for the Baidu Cloud video player SDK (not served by any registry): the player engine. There is no video
// decoder here: it keeps the data source and the play state, and reports to its listeners on the main thread —
// prepared when a data source is set (error otherwise), and completion right after start, as the media's length is
// unknown (0).
package com.baidu.cloud.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

public class BDCloudMediaPlayer {

    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, RELEASED }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private String dataSource;
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public interface OnPreparedListener {
        void onPrepared(BDCloudMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(BDCloudMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(BDCloudMediaPlayer player, int what, int extra);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public synchronized void setDataSource(String path) {
        dataSource = path;
    }

    public synchronized void prepareAsync() {
        if (state == State.RELEASED) {
            return;
        }
        if (TextUtils.isEmpty(dataSource)) {
            state = State.IDLE;
            postError();
            return;
        }
        state = State.PREPARING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (BDCloudMediaPlayer.this) {
                    if (state != State.PREPARING) {
                        return;
                    }
                    state = State.PREPARED;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(BDCloudMediaPlayer.this);
                }
            }
        });
    }

    public synchronized void start() {
        if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) {
            return;
        }
        state = State.STARTED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (BDCloudMediaPlayer.this) {
                    if (state != State.STARTED) {
                        return;
                    }
                    state = State.COMPLETED;
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(BDCloudMediaPlayer.this);
                }
            }
        });
    }

    public synchronized void pause() {
        if (state == State.STARTED) {
            state = State.PAUSED;
        }
    }

    public synchronized void stop() {
        if (state != State.RELEASED) {
            state = State.STOPPED;
        }
    }

    public synchronized boolean isPlaying() {
        return state == State.STARTED;
    }

    /** The media's length is unknown, so every position is 0. */
    public void seekTo(long msec) {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    /**
     * The surface is only kept: no frame is ever drawn to it, unlike the real player.
     */
    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
    }

    public synchronized void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public synchronized void release() {
        state = State.RELEASED;
        surface = null;
        mainHandler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    private void postError() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) {
                    onErrorListener.onError(BDCloudMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        });
    }
}
