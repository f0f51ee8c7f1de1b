/*
 * Chooses a base directory once per process, creates six named subdirectories in it, and stores
 * their absolute paths in static fields. With isSdcardCache the base is on external storage if it
 * is mounted, otherwise in the internal files dir; without it the base is in the internal cache
 * dir. The path fields stay null until initAppConfig has run, so other code must call it before
 * reading them.
 */
package com.dalrerio.hitechzone.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppConfigInfo {

    public static final String APP_ID_WX = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    /*加密*/
    public static final String ENCRYPTION = "YOUR_ENCRYPTION_KEY";

    // 应用程序各个子目录目录名称
    public static final String APP_BASE_DIR_NAME = "Oasmart";
    /**
     * Subdirectory names under the base directory; each one's absolute path goes into the matching
     * *_PATH field below.
     */
    public static final String APP_DATABASE_DIR_NAME = "database_cache";
    public static final String APP_HTTP_DIR_NAME = "http_cache";
    public static final String APP_IMAGES_DIR_NAME = "image_cache";
    public static final String APP_VOICE_DIR_NAME = "voice_media";
    public static final String APP_VIDEO_DIR_NAME = "video_media";
    public static final String APP_DOWNLOAD_DIR_NAME = "downloads";

    /**
     * 应用程序各个子目录目录路径
     */
    public static String APP_BASE_DIR_PATH = null;
    /**
     * All stay null until initAppConfig completes.
     */
    public static String APP_DATABASE_DIR_PATH = null;
    public static String APP_HTTP_DIR_PATH = null;
    public static String APP_IMAGES_DIR_PATH = null;
    public static String APP_VOICE_DIR_PATH = null;
    public static String APP_VIDEO_DIR_PATH = null;
    public static String APP_DOWNLOAD_DIR_PATH = null;


    /**
     * Once true, later calls return at once, even with a different isSdcardCache, so the first
     * call's storage choice holds.
     */
    private static boolean isInit = false;

    /**
     * 初始化目录
     * @param isSdcardCache 指定是否是SDcard为存储器
     */
    public static void initAppConfig(Context context, boolean isSdcardCache) {
        if (!isInit) {

            File baseDir = null;

            if (isSdcardCache) {// 存储在SDCard目录下
                // Any state other than MEDIA_MOUNTED, including read-only mounted, falls back to
                // internal storage.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {// 表示sd卡是存在的
                    baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + APP_BASE_DIR_NAME);
                } else { // SD卡节点失效，则切换至内置存储
                    baseDir = new File(context.getFilesDir() + File.separator + APP_BASE_DIR_NAME);
                }

                // mkdirs also creates any missing parent directories.
                if (!baseDir.exists()) {// 创建文件夹
                    baseDir.mkdirs();
                }
            } else {// 存储在内置存储下
                // APP目录结构：/data/data/包名/cache/App缓存名/某某缓存文件
                File cacheDir = context.getCacheDir();
                baseDir = new File(cacheDir, APP_BASE_DIR_NAME);// APP缓存主目录
                if (!baseDir.exists()) {// 创建文件夹
                    baseDir.mkdirs();
                }
            }

            //得到app主目录
            APP_BASE_DIR_PATH = baseDir.getAbsolutePath();

            // APP数据库目录
            File databaseDir = new File(APP_BASE_DIR_PATH + File.separator + APP_DATABASE_DIR_NAME);
            // Each subdirectory is built from the absolute base path, for example base plus
            // "/database_cache", and is only created when missing, so files left by an earlier run
            // are reused.
            if (!databaseDir.exists()) {// 创建文件夹
                databaseDir.mkdirs();
            }
            APP_DATABASE_DIR_PATH = databaseDir.getAbsolutePath();

            // APP网络缓存目录
            File httpDir = new File(APP_BASE_DIR_PATH + File.separator + APP_HTTP_DIR_NAME);
            if (!httpDir.exists()) {// 创建文件夹
                httpDir.mkdirs();
            }
            APP_HTTP_DIR_PATH = httpDir.getAbsolutePath();

            // APP网络图片缓存目录
            File imagesDir = new File(APP_BASE_DIR_PATH + File.separator + APP_IMAGES_DIR_NAME);
            if (!imagesDir.exists()) {// 创建文件夹
                imagesDir.mkdirs();
            }
            APP_IMAGES_DIR_PATH = imagesDir.getAbsolutePath();

            // APP 语音缓存目录
            File voiceDir = new File(APP_BASE_DIR_PATH + File.separator + APP_VOICE_DIR_NAME);
            if (!voiceDir.exists()) {// 创建文件夹
                voiceDir.mkdirs();
            }
            APP_VOICE_DIR_PATH = voiceDir.getAbsolutePath();

            // APP 视频缓存目录
            File videoDir = new File(APP_BASE_DIR_PATH + File.separator + APP_VIDEO_DIR_NAME);
            if (!videoDir.exists()) {// 创建文件夹
                videoDir.mkdirs();
            }
            APP_VIDEO_DIR_PATH = videoDir.getAbsolutePath();

            // APP 下载目录
            File downloadDir = new File(APP_BASE_DIR_PATH + File.separator + APP_DOWNLOAD_DIR_NAME);
            if (!downloadDir.exists()) {// 创建文件夹
                downloadDir.mkdirs();
            }
            APP_DOWNLOAD_DIR_PATH = downloadDir.getAbsolutePath();

            // Set only after every path has been assigned.
            isInit = true;
        }
    }
}
