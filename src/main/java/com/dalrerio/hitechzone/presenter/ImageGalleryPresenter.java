/*
 * Shows a swipeable full-screen gallery of image sources passed in an Intent and can save the
 * current image to the app's download folder. handleIntent reads the array, start index and save
 * flag, clamps the index and installs a pager adapter that is handed this presenter.
 * loadImageAndGetOverrideSize reports a bitmap's size and whether it counts as a long image, and
 * setCurrentPosition updates the index that saveImage reads. saveImage chains a storage-permission
 * request into a background download-and-copy whose text result is toasted on the main thread,
 * handing both subscriptions to addDisposable. The remaining methods forward to the activity only
 * while it is attached.
 */
package com.dalrerio.hitechzone.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.util.LocalMediaUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ImageGalleryPresenter extends BasePresenter<ImageGalleryActivity> {

    private String[] images; // 显示的图片数组
    /**
     * Index of the image on screen; saveImage saves images[currentPosition], so this must be kept
     * in step with the pager.
     */
    private int currentPosition = 0;
    /**
     * Defaults to true when the Intent has no "save" extra; false hides the save button.
     */
    private boolean needSaveLocal; // 是否需要保存本地

    public String[] getImages() {
        return images;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void handleIntent(Intent intent) {
        images = intent.getStringArrayExtra("images");
        currentPosition = intent.getIntExtra("position", 0);
        needSaveLocal = intent.getBooleanExtra("save", true);
        if (!needSaveLocal) {
            getV().ivSaveImg.setVisibility(View.GONE);
        }

        int length = images.length;
        // An out-of-range start index falls back to the first image, e.g. position 7 with 5 images
        // shows image 1.
        if (currentPosition < 0 || currentPosition >= length) {
            currentPosition = 0;
        }
        // A single image needs no counter, so the index label is hidden.
        if (length == 1) {
            getV().tvImageIndex.setVisibility(View.GONE);
        }
        getV().vpImages.setAdapter(new ImageGalleryActivity.ImageGalleryAdapter(images, this));
        getV().vpImages.setCurrentItem(currentPosition);
        // The label is one-based, e.g. position 2 of 5 images reads "3/5".
        getV().tvImageIndex.setText(String.format("%s/%s", String.valueOf(currentPosition + 1), images.length));
    }

    public void loadImageAndGetOverrideSize(String image, final ImageGalleryActivity.OnLoadOverrideSizeCallback callback) {
        // An empty source returns without ever calling the callback.
        if (TextUtils.isEmpty(image)) {
            return;
        }

        // 如果是gif图片，返回默认尺寸
        if (image.endsWith(".gif") || image.endsWith(".GIF")) {
            // Zero width, zero height and not-long are reported without loading anything.
            callback.onLoad(0, 0, false);
            return;
        }

        // Glide decodes the bitmap asynchronously and the callback fires only from
        // onResourceReady, so a failed load reports nothing.
        Glide.with(getV())
                .asBitmap()
                .load(image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                KLog.i("width:" + width);
                KLog.i("height:" + height);

                // Example: 400 x 1300 is long because 1300 > 1200, while 400 x 1200 is not, since
                // the comparison is strict.
                boolean isLongImage = height > width * 3; // 高超过宽度3倍认为是长图
                callback.onLoad(width, height, isLongImage);
            }
        });
    }

    /**
     * 保存网络图片到本地
     */
    @SuppressLint("CheckResult")
    public void saveImage() {
        // Saving needs external storage mounted; otherwise a toast ends the call before any
        // permission is requested.
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            ToastUtil.toastMessage(getV(), "没有外部SD卡存储");
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(getV()); // where this is an Activity or Fragment instance
        Disposable disposable = rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // A refusal does nothing; on grant the image is read from currentPosition
                        // as it stands when the permission result arrives.
                        if (granted) {
                            final String imgUrl = images[currentPosition];
                            if (TextUtils.isEmpty(imgUrl)) {
                                return;
                            }

                            Disposable disposable = Observable.just(imgUrl)
                                    .map(new Function<String, String>() {
                                        @Override
                                        public String apply(String img) throws Exception {
                                            String result = "";
                                            if (getV() != null) {
                                                // submit().get() blocks until Glide has the file in
                                                // its cache, which is why this map runs on the io
                                                // scheduler.
                                                File file = Glide.with(getV())
                                                        .asFile()
                                                        .load(img)
                                                        .submit()
                                                        .get();
                                                if (file != null && file.exists()) {
                                                    // The saved name is the MD5 of Glide's cache-file
                                                    // name plus the extension taken from the URL, so a
                                                    // repeated save that yields the same cache-file name
                                                    // finds the existing file.
                                                    String fileName = EncryptUtils.encryptMD5ToString(file.getName());
                                                    String fileExtension = FileUtils.getFileExtension(imgUrl);
                                                    KLog.i("fileExtension:" + fileExtension);
                                                    File newFile = new File(AppConfigInfo.APP_DOWNLOAD_DIR_PATH, fileName + "." + fileExtension);
                                                    KLog.i("filePath:" + newFile.getAbsolutePath());
                                                    // Both the already-saved branch and a successful
                                                    // copy pass the path to
                                                    // LocalMediaUtil.scanMediaFile.
                                                    if (newFile.exists()) {
                                                        result = "该图片已经保存，地址为：" + newFile.getAbsolutePath();
                                                        LocalMediaUtil.scanMediaFile(getV(), newFile.getAbsolutePath());
                                                    } else {
                                                        if (FileUtils.copyFile(file, newFile)) {
                                                            result = "图片保存成功，保存地址为：" + newFile.getAbsolutePath();
                                                            LocalMediaUtil.scanMediaFile(getV(), newFile.getAbsolutePath());
                                                        } else {
                                                            result = "图片保存失败";
                                                        }
                                                    }
                                                }
                                            }

                                            // The result stays empty when the view is gone or
                                            // Glide returns no file, and that empty text still
                                            // goes to the toast.
                                            return result;
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String msg) throws Exception {
                                            ToastUtil.toastMessage(getV(), msg);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Any exception from the download or copy ends up here
                                            // as a generic failure toast.
                                            ToastUtil.toastMessage(getV(), "保存图片失败");
                                        }
                                    });
                            addDisposable(disposable);
                        }
                    }
                });
        // The outer permission subscription is registered as well, separately from the inner save
        // job added above.
        addDisposable(disposable);
    }

    /**
     * 关闭图片预览界面
     */
    public void close() {
        // close and the two forwarders below do nothing once the view is detached.
        if (getV() != null) {
            getV().finish();
        }
    }

    /**
     * 修改图片预览界面可滑动
     *
     * @param interceptable 可滑动
     */
    public void isInterceptable(boolean interceptable) {
        if (getV() != null) {
            getV().isInterceptable(interceptable);
        }
    }

    /**
     * 修改图片预览界面点击
     *
     * @param handleTouchEvent true 点击有效 false 屏蔽点击事件
     */
    public void setHandleTouchEvent(boolean handleTouchEvent) {
        if (getV() != null) {
            getV().setHandleTouchEvent(handleTouchEvent);
        }
    }
}
