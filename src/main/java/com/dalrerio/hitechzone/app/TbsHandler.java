/*
 * Wraps the Tencent TBS/X5 SDK for showing documents: initConfig starts the X5 environment with
 * logging callbacks, and displayFile opens a local file in a given TbsReaderView using a temp
 * directory on external storage. A single eagerly created instance is shared through getInstance.
 */
package com.dalrerio.hitechzone.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.htt.framelibrary.log.KLog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Describe:TBS文件加载处理
 */

public class TbsHandler {
    private static TbsHandler handler = new TbsHandler();
    /**
     * Temp directory handed to the reader as tempPath; displayFile creates it on demand.
     */
    private String BASE_PATH = Environment.getExternalStorageDirectory().toString() + "/TbsReaderTemp";

    public static TbsHandler getInstance() {
        return handler;
    }

    /**
     * 初始化TBS配置
     *
     * @param context
     */
    public void initConfig(Context context) {
        // 设置允许移动网络下进行内核下载
        QbSdk.setDownloadWithoutWifi(true);
        // Only reports through the log whether the X5 view came up; core init completion is
        // ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                KLog.e("apptbs", " onViewInitFinished is " + isX5);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Listener only logs kernel download progress and install completion.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                KLog.d("apptbs", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                KLog.d("apptbs", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                KLog.d("apptbs", "onDownloadProgress:" + i);
            }
        });
        //x5内核初始化接口
        QbSdk.initX5Environment(context, cb);
    }

    /**
     * 显示文件
     *
     * @param path
     * @param mTbsReaderView
     */
    public void displayFile(String path, TbsReaderView mTbsReaderView) {
        File bsPath = new File(BASE_PATH);
        // 如果/sdcard/TbsReaderTemp不存在
        if (!bsPath.exists()) {
            KLog.d("print", "准备创建/TbsReaderTemp！！");
            // mkdir creates just the last directory level; on failure it is logged and the file is
            // still handed to the reader.
            boolean mkdir = bsPath.mkdir();
            if (!mkdir) {
                KLog.d("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", BASE_PATH);
        //加载插件中
        boolean state = mTbsReaderView.preOpen(getFileType(path), false);
        KLog.d("print", "查看文档---" + state);
        if (state) {
            mTbsReaderView.openFile(bundle);
        }
    }

    /**
     * 取得扩展名
     *
     * @param filePath
     * @return
     */
    private String getFileType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // Example: "/docs/report.pdf" gives "pdf"; a path with no dot gives "", and a trailing dot
        // also yields "".
        int i = filePath.lastIndexOf('.');
        if (i <= -1) {
            return "";
        }
        return filePath.substring(i + 1);
    }
}
