// Stand-in for the Tencent LiteAV UGC SDK (not served by any registry): reads a video file's duration with the platform's
// MediaMetadataRetriever.
package com.tencent.ugc;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public class TXVideoInfoReader {

    private static TXVideoInfoReader instance;

    private TXVideoInfoReader() {
    }

    public static synchronized TXVideoInfoReader getInstance() {
        if (instance == null) {
            instance = new TXVideoInfoReader();
        }
        return instance;
    }

    /** The file's info, or null when it cannot be read as a video. */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return null;
            }
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.duration = Long.parseLong(duration);
            return info;
        } catch (RuntimeException e) {
            // Not a video, or a duration that is not a number.
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing left to free.
            }
        }
    }

    /** Reads are synchronous here, so there is nothing to cancel. */
    public void cancel() {
    }
}
