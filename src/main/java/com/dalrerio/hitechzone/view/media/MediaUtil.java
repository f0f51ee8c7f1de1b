/*
 * Static helpers for classifying images: a file-name check for GIFs and an aspect-ratio test for
 * very tall images.
 */
package com.dalrerio.hitechzone.view.media;

import android.text.TextUtils;

import com.dalrerio.hitechzone.view.media.model.MediaEntity;

public class MediaUtil {

    /**
     * Only the text after the last dot is checked, and it must begin with ".gif" or ".GIF":
     * "a.gif?x=1" passes, "a.Gif" and "a.gif.png" do not; empty input returns false.
     */
    public static boolean isImageGif(String uriOrFile) {
        boolean isGif = false;
        try {
            if (TextUtils.isEmpty(uriOrFile)) {
                return false;
            }
            int index = uriOrFile.lastIndexOf(".");
            if (index != -1) {
                String postfix = uriOrFile.substring(index, uriOrFile.length());
                if (postfix.startsWith(".gif") || postfix.startsWith(".GIF")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return isGif;
    }

    /**
     * An image counts as long when its height exceeds three times its width: 100×301 passes,
     * 100×300 does not.
     */
    public static boolean isLongImage(MediaEntity mediaEntity) {
        if (mediaEntity == null) {
            return false;
        }

        int imgWidth = mediaEntity.getImageWidth();
        int imgHeight = mediaEntity.getImageHeight();

        if (imgHeight > imgWidth * 3) {
            return true;
        }

        return false;
    }
}
