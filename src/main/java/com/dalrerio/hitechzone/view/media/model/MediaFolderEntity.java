/*
 * Holder for one media folder: its name, path, thumbnail path and the list of media it contains.
 * Identity depends on the folder path alone, so two instances with the same path count as one in a
 * HashSet or in List.contains.
 */
package com.dalrerio.hitechzone.view.media.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of device media in the picker's folder list; folders are equal when their paths are.
 */
public class MediaFolderEntity {

    private String folderName;
    private String folderPath;
    private String thumbPath;
    private final List<MediaEntity> mediaList = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Returns the final backing list itself, so callers add media by mutating it directly.
     */
    public List<MediaEntity> getMediaList() {
        return mediaList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaFolderEntity)) {
            return false;
        }
        String path = ((MediaFolderEntity) o).folderPath;
        // Null-safe comparison: two folders that both have a null path are equal, matching
        // hashCode's 0 for null.
        return folderPath == null ? path == null : folderPath.equals(path);
    }

    @Override
    public int hashCode() {
        return folderPath == null ? 0 : folderPath.hashCode();
    }
}
