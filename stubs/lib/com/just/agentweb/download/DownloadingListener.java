// Stand-in for com.just.agentweb (not served by any registry): hears a download's progress while it runs.
package com.just.agentweb.download;

public interface DownloadingListener {

    void onBindService(String url, DownloadingService downloadingService);

    void onUnbindService(String url, DownloadingService downloadingService);

    void onProgress(String url, long loaded, long length, long usedTime);
}
