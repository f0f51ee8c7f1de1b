/*
 * Holds one media item, image or video, with its path, name, type, size, duration, image
 * dimensions, thumbnail path and selection state. As a Parcelable it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order and with the same types, because a Parcel is read by position, not by name.
 */
package com.dalrerio.hitechzone.view.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaEntity implements Parcelable {

    private long id;
    private String mediaPath;
    private String mediaName;
    private long date;
    private int mediaType = 0;// 0 图片 1 视频 默认图片
    private String mimeType;
    /**
     * Selection state that the picker adapter reads to draw the checkmark and mask; it is written
     * to the parcel, so a rebuilt copy keeps the selection it had when it was sent.
     */
    private boolean isSelected;
    private String folderName;
    private long mediaSize;
    /**
     * The picker formats this only when it is greater than zero.
     */
    private long videoDuration;
    // 针对图片
    private int imageWidth;
    private int imageHeight;

    private String thumbPath;

    public MediaEntity() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them; a new field must go in the same
     * place in both methods, or every later field is read into the wrong slot.
     */
    protected MediaEntity(Parcel in) {
        id = in.readLong();
        mediaPath = in.readString();
        mediaName = in.readString();
        date = in.readLong();
        mediaType = in.readInt();
        mimeType = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 written in writeToParcel.
        isSelected = in.readByte() != 0;
        folderName = in.readString();
        mediaSize = in.readLong();
        videoDuration = in.readLong();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        thumbPath = in.readString();
    }

    /**
     * Parcelable requires this creator; Android uses it to rebuild single entities and arrays of
     * them from a parcel.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    public String getMediaPath() {
        return mediaPath;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mediaPath);
        dest.writeString(mediaName);
        dest.writeLong(date);
        dest.writeInt(mediaType);
        dest.writeString(mimeType);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(folderName);
        dest.writeLong(mediaSize);
        dest.writeLong(videoDuration);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(thumbPath);
    }
}
