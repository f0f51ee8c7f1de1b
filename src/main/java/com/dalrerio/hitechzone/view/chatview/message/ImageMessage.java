/*
 * Wraps an image TIMMessage, built either from a received message or from a local file path for
 * sending. showMessage picks a thumbnail for the row and a larger picture for the gallery,
 * preferring the local file while it still exists. It adds a new 120 dp square ImageView to the
 * message bubble on every bind.
 */
package com.dalrerio.hitechzone.view.chatview.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.chatview.ChatMessageAdapter;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;

import java.io.File;

/**
 * 图片消息; the sender sees the local file, others the server thumbnail, and a tap opens the
 * large picture.
 */
public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param isOri whether the original picture is sent uncompressed
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        // Level 0 when isOri is set and 1 otherwise, as passed to the SDK.
        elem.setLevel(isOri ? 0 : 1);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    @Override
    public void showMessage(ChatMessageAdapter.ViewHolder holder, Context context) {
        TIMImageElem elem = (TIMImageElem) message.getElement(0);
        final String localPath = elem.getPath();
        String thumbUrl = null;
        String largeUrl = null;
        // A Thumb image sets thumbUrl, and a Large image always sets largeUrl. Any other kind sets
        // largeUrl only while it is still null, so Original followed by Large ends with the Large
        // URL.
        for (TIMImage image : elem.getImageList()) {
            if (image.getType() == TIMImageType.Thumb) {
                thumbUrl = image.getUrl();
            } else if (image.getType() == TIMImageType.Large || largeUrl == null) {
                largeUrl = image.getUrl();
            }
        }
        // The local path counts only if the file still exists; otherwise the server URLs are used.
        boolean isLocal = !TextUtils.isEmpty(localPath) && new File(localPath).exists();
        // The gallery gets the local file if there is one, else the large URL, else the thumbnail.
        final String showUrl = isLocal ? localPath : (largeUrl != null ? largeUrl : thumbUrl);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(SizeUtils.dp2px(120), SizeUtils.dp2px(120)));
        // The row shows the local file or the thumbnail, never the large picture.
        GlideImageLoader.loadImage(Glide.with(context), isLocal ? localPath : thumbUrl, R.mipmap.ic_default_load, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no URL at all, the tap does nothing.
                if (!TextUtils.isEmpty(showUrl)) {
                    ImageGalleryActivity.startImageGallery(v.getContext(), new String[]{showUrl}, 0, false);
                }
            }
        });
        getBubbleView(holder, context).addView(imageView);
    }
}
