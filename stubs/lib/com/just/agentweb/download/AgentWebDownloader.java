// Stand-in for com.just.agentweb (not served by any registry): holds the per-download options a listener can change in onStart.
package com.just.agentweb.download;

import java.util.LinkedHashMap;
import java.util.Map;

public interface AgentWebDownloader {

    class Extra {

        boolean openBreakPointDownload = true;
        int icon;
        int connectTimeOut = 10000;
        int blockMaxTime = 60000;
        long downloadTimeOut = Long.MAX_VALUE;
        boolean parallelDownload = true;
        boolean enableIndicator = true;
        final Map<String, String> headers = new LinkedHashMap<>();
        boolean autoOpen;
        boolean forceDownload;

        /** Resumes a partly saved file with a Range request. */
        public Extra setOpenBreakPointDownload(boolean enabled) {
            openBreakPointDownload = enabled;
            return this;
        }

        /** Stored only; no notification is shown. */
        public Extra setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /** Connect timeout in milliseconds. */
        public Extra setConnectTimeOut(int timeOut) {
            connectTimeOut = timeOut;
            return this;
        }

        /** Longest wait for data while reading, in milliseconds. */
        public Extra setBlockMaxTime(int time) {
            blockMaxTime = time;
            return this;
        }

        /** Longest time for the whole download, in milliseconds. */
        public Extra setDownloadTimeOut(long timeOut) {
            downloadTimeOut = timeOut;
            return this;
        }

        /** false runs downloads one after another. */
        public Extra setParallelDownload(boolean parallel) {
            parallelDownload = parallel;
            return this;
        }

        /** Stored only; no notification is shown. */
        public Extra setEnableIndicator(boolean enabled) {
            enableIndicator = enabled;
            return this;
        }

        public Extra addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Stored only; the saved file is not opened. */
        public Extra setAutoOpen(boolean autoOpen) {
            this.autoOpen = autoOpen;
            return this;
        }

        /** Stored only; the network type is never checked. */
        public Extra setForceDownload(boolean force) {
            forceDownload = force;
            return this;
        }
    }
}
