// Stand-in for com.htt.framelibrary (the app's own image helper, not served by any registry): loads images into views with Glide 4.
package com.htt.framelibrary.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {

    /**
     * Loads url into view, showing placeholderRes while loading and on failure (0 = none).
     */
    public static void loadImage(RequestManager manager, String url, int placeholderRes, ImageView view) {
        manager.load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(view);
    }

    /**
     * Loads url into view with separate failure and loading images (0 = none), optionally
     * cropped to a circle.
     */
    public static void loadImage(RequestManager manager, String url, int errorRes, int placeholderRes,
                                 boolean isCircle, ImageView view) {
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(errorRes);
        if (isCircle) {
            options = options.circleCrop();
        }
        manager.load(url).apply(options).into(view);
    }

    /**
     * Decodes url as a bitmap (no GIF animation) into view, showing placeholderRes while loading
     * and on failure.
     */
    public static void loadBitmap(RequestManager manager, String url, int placeholderRes, ImageView view) {
        manager.asBitmap()
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(view);
    }
}
