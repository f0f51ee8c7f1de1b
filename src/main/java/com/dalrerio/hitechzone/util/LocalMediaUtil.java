package com.dalrerio.hitechzone.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Local media helpers: camera directory, video thumbnails and media-scanner notification.
 */
public class LocalMediaUtil {

    /** The system camera directory (DCIM/Camera) where taken photos are saved. */
    public static String getCameraPath() {
        // Only builds the path. The directory may not exist yet.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + File.separator + "Camera" + File.separator;
    }

    /** The first frame of a local video, or null if it cannot be read. */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Failing to read the path throws a runtime exception, and any such failure here
            // yields null instead of a thumbnail.
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Anything thrown by release is swallowed, so it cannot replace the returned
                // bitmap or null.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Asks the media scanner to index the file so it shows in the gallery. */
    public static void scanMediaFile(Context context, String filePath) {
        // Only a request. The scanner indexes the file later, so it may not show in the gallery
        // right away.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }
}
