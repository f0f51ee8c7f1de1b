// Stand-in for the Tencent LiteAV UGC SDK (not served by any registry): camera recorder. There is no camera on this machine: a started
// recording ends at once with a failure result (retCode < 0) given to the record listener on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {

    private static final int RECORD_RESULT_FAILED = -1;
    private static TXUGCRecord instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXRecordCommon.TXUGCCustomConfig config;
    private TXCloudVideoView previewView;

    private TXUGCRecord() {
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView videoView) {
        this.config = config;
        this.previewView = videoView;
    }

    public void stopCameraPreview() {
        previewView = null;
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setBeautyDepth(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /** Accepts the request; the listener then learns that no camera is available. */
    public int startRecord(final String videoPath, final String coverPath) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TXRecordCommon.ITXVideoRecordListener current = listener;
                if (current != null) {
                    TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
                    result.retCode = RECORD_RESULT_FAILED;
                    result.descMsg = "no camera available";
                    result.videoPath = videoPath;
                    current.onRecordComplete(result);
                }
            }
        });
        return TXRecordCommon.START_RECORD_OK;
    }

    public void pauseRecord() {
    }

    public void resumeRecord() {
    }

    /**
     * Does nothing here; the only record result is the failure that startRecord posts, while the
     * LiteAV recorder reports the finished recording.
     */
    public void stopRecord() {
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        previewView = null;
        config = null;
    }
}
