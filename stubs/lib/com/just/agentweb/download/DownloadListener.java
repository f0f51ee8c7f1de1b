// Stand-in for com.just.agentweb (not served by any registry): hears when a page download starts and how it ended.
package com.just.agentweb.download;

public interface DownloadListener {

    /** true means the app handles the download itself and nothing is fetched. */
    boolean onStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength, AgentWebDownloader.Extra extra);

    /** path is the saved file, or null when e says what failed. */
    boolean onResult(String path, String url, Throwable e);
}
