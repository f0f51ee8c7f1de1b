// Stand-in for the Tencent LiteAV UGC SDK (not served by any registry): video editor. There is no video codec here: a generate request
// ends with a failure result given to the generate listener on the main thread, and the preview shows nothing.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

public class TXVideoEditer {

    private static final int ERR_UNSUPPORTED_VIDEO = -1001;
    private static final int GENERATE_RESULT_FAILED = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXVideoPreviewListener previewListener;
    private TXVideoGenerateListener generateListener;
    private String videoPath;
    private TXVideoEditConstants.TXPreviewParam previewParam;
    private long cutStart;
    private long cutEnd;

    public interface TXVideoPreviewListener {

        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {

        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoEditer(Context context) {
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        previewListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    /** 0 when the file can be read, otherwise the unsupported-video code. */
    public int setVideoPath(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            videoPath = null;
            return ERR_UNSUPPORTED_VIDEO;
        }
        videoPath = path;
        return 0;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        previewParam = param;
    }

    /**
     * Does nothing here, so the preview listener never gets progress or a finish, unlike the
     * LiteAV editor, which plays this range.
     */
    public void startPlayFromTime(long startTime, long endTime) {
    }

    public void stopPlay() {
    }

    public void setCutFromTime(long startTime, long endTime) {
        cutStart = startTime;
        cutEnd = endTime;
    }

    public void generateVideo(int videoCompressed, final String outputPath) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TXVideoGenerateListener current = generateListener;
                if (current != null) {
                    TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                    result.retCode = GENERATE_RESULT_FAILED;
                    result.descMsg = "video encoding not available";
                    current.onGenerateComplete(result);
                }
            }
        });
    }

    /** Drops a pending generate result. */
    public void cancel() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
