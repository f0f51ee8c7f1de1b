// Stand-in for com.just.agentweb (not served by any registry): saves files a page asks to download into the app's download folder over HttpURLConnection, reporting to the listeners.
package com.just.agentweb.download;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DefaultDownloadImpl implements android.webkit.DownloadListener {

    private static final Executor SERIAL = Executors.newSingleThreadExecutor();

    private final Activity activity;
    private final DownloadListener downloadListener;
    private final DownloadingListener downloadingListener;
    private final PermissionInterceptor permissionInterceptor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DefaultDownloadImpl(Activity activity, DownloadListener downloadListener,
                                DownloadingListener downloadingListener, PermissionInterceptor permissionInterceptor) {
        this.activity = activity;
        this.downloadListener = downloadListener;
        this.downloadingListener = downloadingListener;
        this.permissionInterceptor = permissionInterceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListener downloadListener,
                                             DownloadingListener downloadingListener,
                                             PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, downloadListener, downloadingListener, permissionInterceptor);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Only the interceptor is consulted in this stub, and no runtime storage permission is
        // ever requested. The library asks the user for any missing storage permission before it
        // starts the download.
        if (permissionInterceptor != null && permissionInterceptor.intercept(url,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra();
        if (downloadListener != null
                && downloadListener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "download");
        }
        File file = new File(dir, URLUtil.guessFileName(url, contentDisposition, mimetype));
        DownloadTask task = new DownloadTask(url, userAgent, file, extra);
        if (extra.parallelDownload) {
            new Thread(task, "agentweb-download").start();
        } else {
            SERIAL.execute(task);
        }
    }

    private class DownloadTask implements Runnable, DownloadingService {

        private final String url;
        private final String userAgent;
        private final File file;
        private final AgentWebDownloader.Extra extra;

        DownloadTask(String url, String userAgent, File file, AgentWebDownloader.Extra extra) {
            this.url = url;
            this.userAgent = userAgent;
            this.file = file;
            this.extra = extra;
        }

        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (downloadingListener != null) {
                        downloadingListener.onBindService(url, DownloadTask.this);
                    }
                }
            });
            Throwable error = null;
            try {
                download();
            } catch (Throwable e) {
                error = e;
            }
            final Throwable result = error;
            post(new Runnable() {
                @Override
                public void run() {
                    if (downloadingListener != null) {
                        downloadingListener.onUnbindService(url, DownloadTask.this);
                    }
                    if (downloadListener != null) {
                        downloadListener.onResult(result == null ? file.getAbsolutePath() : null, url, result);
                    }
                }
            });
        }

        private void download() throws IOException {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long existing = extra.openBreakPointDownload && file.exists() ? file.length() : 0L;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(extra.connectTimeOut);
                connection.setReadTimeout(extra.blockMaxTime);
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                for (Map.Entry<String, String> header : extra.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (existing > 0) {
                    connection.setRequestProperty("Range", "bytes=" + existing + "-");
                }
                int code = connection.getResponseCode();
                if (code == 416 && existing > 0) {
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                final long start = SystemClock.elapsedRealtime();
                final long length = connection.getContentLength() < 0 ? -1L
                        : connection.getContentLength() + (append ? existing : 0L);
                long loaded = append ? existing : 0L;
                long lastReport = 0L;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        loaded += read;
                        long now = SystemClock.elapsedRealtime();
                        if (now - start > extra.downloadTimeOut) {
                            throw new IOException("download timed out: " + url);
                        }
                        if (now - lastReport >= 500L) {
                            lastReport = now;
                            reportProgress(loaded, length, now - start);
                        }
                    }
                    reportProgress(loaded, length, SystemClock.elapsedRealtime() - start);
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        }

        private void reportProgress(final long loaded, final long length, final long usedTime) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (downloadingListener != null) {
                        downloadingListener.onProgress(url, loaded, length, usedTime);
                    }
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
