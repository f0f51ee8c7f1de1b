/*
 * Receives a download's progress, the finished file on success, or an error message and exception
 * on failure.
 */
package com.dalrerio.hitechzone.network.update;

import java.io.File;

public interface DownloadCallback {
    public void onProgress(int progress);
    public void onSuccess(File file);
    public void onFail(String errorInfo,Exception e);
}
