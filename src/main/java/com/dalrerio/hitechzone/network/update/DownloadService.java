/*
 * Downloads a file over HTTP into a given File while showing a progress notification, as an
 * Android service that can be started or bound. A caller starts it through startDownloadService or
 * the binder; setUpNotification posts the notification, then downloadFile enqueues an OkHttp call.
 * The response is streamed to disk on OkHttp's worker thread, and each progress, success or
 * failure step is posted as a Message to a main-looper Handler, which updates or cancels the
 * notification and stops the service. The static isRunning flag, set before a download starts
 * through onStartCommand and cleared by the handler, keeps onStartCommand from starting a second
 * download.
 */
package com.dalrerio.hitechzone.network.update;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.network.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends Service {
    private static final String CHANNEL_ID = "app_update_id";
    private static final CharSequence CHANNEL_NAME = "app_update_channel";
    private static final String TAG = "DownloadService";

    /**
     * Intent extra keys written by startDownloadService and read back in onStartCommand, so both
     * sides must use these same constants.
     */
    private static final String EXTRA_DOWNLOAD_URL = "download_url";
    private static final String EXTRA_DOWNLOAD_FILE = "download_file";

    //Handler 消息类型
    private static final int MSG_PROGRESS_UPDATE = 1;
    private static final int MSG_DOWNLOAD_SUCCESS = 2;
    private static final int MSG_DOWNLOAD_FAILURE = 3;

    /**
     * One id for notify and cancel, so each progress update replaces the same notification rather
     * than adding a new one.
     */
    private static final int NOTIFY_ID = 0;
    /**
     * Static, so it is shared by every instance and readable from other classes; it is set in
     * onStartCommand and cleared only by the handler on success or failure.
     */
    public static boolean isRunning = false;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private DownloadBinder downloadBinder = new DownloadBinder();
    private String downloadUrl = "";
    private File downloadFile = null;

    /**
     * The File travels as a Serializable extra, which is why onStartCommand reads it back with
     * getSerializableExtra and a cast.
     */
    public static void startDownloadService(Context context, String url, File file) {
        Intent downloadIntent = new Intent(context, DownloadService.class);
        downloadIntent.putExtra(EXTRA_DOWNLOAD_URL, url);
        downloadIntent.putExtra(EXTRA_DOWNLOAD_FILE, file);
        context.startService(downloadIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A sticky restart after the process died brings no download to resume.
            stopSelf();
            return START_NOT_STICKY;
        }
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        downloadFile = (File) intent.getSerializableExtra(EXTRA_DOWNLOAD_FILE);
        // A second start while a download is running still overwrites downloadUrl and downloadFile
        // above, but starts nothing new.
        if (!isRunning) {
            setUpNotification();
            isRunning = true;
            downloadFile(downloadUrl, downloadFile);
        }
        // The default return value lets the system restart the service after its process dies,
        // which lands in the null-intent branch above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance, created with the service.
        return downloadBinder;
    }

    @SuppressLint("RestrictedApi")
    private void setUpNotification() {
        // Notification channels exist only from Android O; on older versions NotificationCompat
        // ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //  创建通知渠道
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
        }
        // The builder is kept in a field so the handler can reuse it for progress updates; both
        // download paths call this method before downloadFile, so it is set before the first
        // progress message arrives.
        builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_logo)
                .setOngoing(true)
                .setAutoCancel(true)
                .setContentTitle("开始下载")
                .setProgress(100, 0, false)
                .setWhen(System.currentTimeMillis());
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 下载文件
     *
     * @param url          下载地址
     * @param downloadFile 下载后的文件
     */
    public void downloadFile(String url, File downloadFile) {
        Request request = new Request.Builder()
                .url(url)
                .tag(TAG)
                .build();
        Call call = RetrofitManager.getOkHttpClient().newCall(request);
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, so all
        // notification, toast and stop work is passed to the main-looper handler.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = handler.obtainMessage(MSG_DOWNLOAD_FAILURE);
                msg.obj = e;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                KLog.i("currentThread:" + Thread.currentThread().getName());

                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                byte[] buff = new byte[1024];
                int len = 0;
                try {
                    // A non-success status is thrown here so it leaves through the catch below and
                    // takes the same failure path as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    KLog.i(TAG, "total------>" + total);
                    long current = 0;

                    inputStream = response.body().byteStream();
                    fileOutputStream = new FileOutputStream(downloadFile);
                    while ((len = inputStream.read(buff)) != -1) {
                        current += len;
                        fileOutputStream.write(buff, 0, len);
                        KLog.i(TAG, "current------>" + current);

                        // Percentage of bytes received so far: with total 2048, after the first
                        // 1024-byte read this gives 1024 * 100 / 2048 = 50; one progress message
                        // is sent per read.
                        int progress = (int) (current * 100 / total);
                        Message msg = handler.obtainMessage(MSG_PROGRESS_UPDATE);
                        msg.obj = progress;
                        handler.sendMessage(msg);

                    }
                    // Flushed before the success message is sent, so the file's bytes have been
                    // written out by the time the handler sees success.
                    fileOutputStream.flush();
                    Message msg = handler.obtainMessage(MSG_DOWNLOAD_SUCCESS);
                    msg.obj = downloadFile;
                    handler.sendMessage(msg);

                    KLog.i("currentThread:" + Thread.currentThread().getName());
                } catch (IOException e) {
                    KLog.e(TAG, e.toString());
                    Message msg = handler.obtainMessage(MSG_DOWNLOAD_FAILURE);
                    msg.obj = e;
                    handler.sendMessage(msg);
                } finally {
                    // Close errors are only logged, because the success or failure message has
                    // already been sent.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        KLog.e(TAG, e.toString());
                    }
                }
            }
        });

    }

    /**
     * 子线程将消息发送到主线程，需要通过Handler
     *
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("RestrictedApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread, so the shared builder, notification and isRunning are only
            // touched here after the download has started.
            switch (msg.what) {
                case MSG_PROGRESS_UPDATE:
                    int progress = (int) msg.obj;
                    KLog.i("progress:" + progress);
                    builder.setContentTitle("正在下载");
                    builder.setProgress(100, progress, false);
                    builder.setContentText("已下载:" + progress + "%");
                    notificationManager.notify(NOTIFY_ID, builder.build());
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    File resultFile = (File) msg.obj;
                    // Clearing the flag lets the next onStartCommand start a new download.
                    isRunning = false;
                    notificationManager.cancel(NOTIFY_ID);
                    stopSelf();
                    break;
                case MSG_DOWNLOAD_FAILURE:
                    isRunning = false;
                    Exception e = (Exception) msg.obj;
                    // The toast is safe to show here because this handler runs on the main looper.
                    ToastUtil.toastMessage(DownloadService.this, "下载更新文件失败");
                    notificationManager.cancel(NOTIFY_ID);
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    public class DownloadBinder extends Binder {

        public DownloadBinder() {
        }

        /**
         * Unlike onStartCommand, this neither checks nor sets isRunning, so a download started
         * through the binder does not block one started through onStartCommand.
         */
        public void start(String downloadUrl, File downloadFile, DownloadCallback callback) {
            setUpNotification();
            downloadFile(downloadUrl,downloadFile);
        }

    }
}
