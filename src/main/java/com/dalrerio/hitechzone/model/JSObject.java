/*
 * Bridges a WebView page to native screens. Each @JavascriptInterface method is called from page
 * script with plain values, checks them, and then opens the image gallery, the QR code scanner, a
 * file preview or the document viewer through the Context given at construction. The document
 * methods share the static AgentWebViewFragment.docList: loadCurrentDoc reads it and
 * deleteCurrentDoc shrinks it, so page indexes must follow each deletion. Only openQRCodeScan
 * requires the Context to be an Activity; with any other Context that method does nothing.
 */
package com.dalrerio.hitechzone.model;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.util.MobileUtil;
import com.dalrerio.hitechzone.view.activity.BDocViewActivity;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.activity.PreviewsFileActivity;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;
import com.dalrerio.qrcode.QRCodeScanActivity;
import com.htt.framelibrary.log.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class JSObject {

    /**
     * Serves as the launcher for new screens. When it is an Activity, it also hosts the camera
     * permission request and the settings dialog.
     */
    private Context context;

    public JSObject(Context context) {
        this.context = context;
    }

    /**
     * 加载当前图片
     *
     * @param imgsArr
     */
    @JavascriptInterface
    public void loadCurrentImage(int currentPosition, String[] imgsArr) {
        // Guards both the array and the index. With three images, positions 0 to 2 open the
        // gallery, while 3 or -1 are dropped without any message.
        if (null != imgsArr && imgsArr.length > 0 && currentPosition >= 0 && currentPosition < imgsArr.length) {
            KLog.i("预览图片...");
            ImageGalleryActivity.startImageGallery(context, imgsArr, currentPosition, true);
        }
    }

    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void openQRCodeScan() {
        // The permission request and the dialog need an Activity, so a plain application Context
        // turns this call into a no-op.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // Bridge calls arrive on the page's script thread; the permission request and the
            // dialog run on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new RxPermissions(activity)
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    // The Consumer receives the camera grant result; true starts
                                    // the scanner from this activity.
                                    if (granted) {
                                        QRCodeScanActivity.startQRCodeScanActivity(activity);
                                    } else {
                                        // On denial, a confirm dialog offers to open the app's
                                        // permission settings page. Its negative listener takes no
                                        // action.
                                        DialogHelper.getConfirmDialog(activity, "权限设置", "没有使用摄像头的权限, 你需要去设置中开启使用摄像头的权限.", "去设置", "取消", false, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 调用系统方法设置权限
                                                MobileUtil.jumpAppPermissionPage(activity);
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                                    }
                                }
                            });
                }
            });
        }
    }


    @JavascriptInterface
    public void getContentHeight(String heightVal) {
        KLog.i("heightVal:" + heightVal);
        // A null value is skipped. A string that is not a decimal integer makes Integer.parseInt
        // throw NumberFormatException. The parsed height is logged.
        if (null != heightVal) {
            int height = Integer.parseInt(heightVal);
            KLog.i("webViewContentHeight:" + height);
        }
    }

    /**
     * 预览当前附件文档
     */
    @JavascriptInterface
    public void loadCurrentDoc(int position) {
        // Reads the list held in a static field of AgentWebViewFragment, so the position refers to
        // whatever that list holds at call time.
        List<String> docList = AgentWebViewFragment.docList;
        KLog.i("预览文档...");
        if (!isValidDocIndex(docList, position)) {
            return;
        }
        // The chosen path is handed to PreviewsFileActivity in a Bundle under the key "filepath".
        String filepath = docList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("filepath", filepath);
        ActivityUtils.startActivity(bundle, PreviewsFileActivity.class);
    }

    /**
     * 删除当前附件文档
     */
    @JavascriptInterface
    public void deleteCurrentDoc(int position) {
        List<String> docList = AgentWebViewFragment.docList;
        KLog.i("删除文档...");
        if (!isValidDocIndex(docList, position)) {
            return;
        }
        // List.remove(int) removes by index and shifts later entries down. Deleting position 1
        // from [a, b, c] leaves [a, c], so a later call with 1 now targets c.
        docList.remove(position);
    }

    /**
     * True only for a non-null list with 0 <= position < size. For an empty list, every position
     * fails.
     */
    private static boolean isValidDocIndex(List<String> docList, int position) {
        return null != docList && position >= 0 && position < docList.size();
    }

    /**
     * 打开文档
     *
     * @param host
     * @param docId
     * @param token
     */
    @JavascriptInterface
    public void openWebDoc(String host, String docId, String docType, String token, String fileName,String url) {
        // A null Context skips the call. Otherwise the document opens with the app's download
        // directory as its local path.
        if (null != context) {
            KLog.i("host:" + host);
            KLog.i("docId:" + docId);
            KLog.i("docType:" + docType);
            KLog.i("token:" + token);
            KLog.i("docTitle:" + fileName);

            String downloadPath = AppConfigInfo.APP_DOWNLOAD_DIR_PATH;
            BDocViewActivity.startDocViewActivity(context, host, docId, docType, token, downloadPath, 50, fileName);
        }
    }

}
