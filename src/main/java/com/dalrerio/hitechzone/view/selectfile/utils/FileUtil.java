/*
 * Static helpers that copy a File's metadata into a FileInfo and turn its size and time into
 * display text.
 */
package com.dalrerio.hitechzone.view.selectfile.utils;

import com.dalrerio.hitechzone.view.selectfile.model.FileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds {@link FileInfo}s and formats their size and date for the file picker.
 */
public class FileUtil {

    public static FileInfo getFileInfoFromFile(File file) {
        FileInfo info = new FileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getAbsolutePath());
        // File.length() and lastModified() both give 0 when the file is missing, so such a file is
        // shown as "0B".
        info.setFileSize(file.length());
        info.setTime(file.lastModified());
        return info;
    }

    /** e.g. 1536 -> "1.5KB". */
    public static String formatFileSize(long size) {
        // "0.#" keeps at most one decimal and drops a zero one: 2048 gives "2KB", and 5767168
        // gives "5.5MB".
        DecimalFormat df = new DecimalFormat("0.#");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    public static String formatTime(long time) {
        // The time is shown to the minute, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
