/*
 * Plain holder for one file's name, absolute path, size and modification time, with no logic;
 * FileUtil.getFileInfoFromFile fills every field from a File.
 */
package com.dalrerio.hitechzone.view.selectfile.model;

/**
 * A document on the device offered by the file picker.
 */
public class FileInfo {

    private String fileName;
    private String filePath;
    /**
     * Size in bytes as File.length() gives it, so a missing file has size 0.
     */
    private long fileSize;
    private long time;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** Last modified time in milliseconds. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
