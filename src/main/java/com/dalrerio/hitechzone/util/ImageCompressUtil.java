/*
 * Compresses local images with Luban on an IO thread, wraps each result as a multipart form part
 * and hands the list to a callback on the main thread. The Context Luban needs is taken from the
 * presenter's view, either directly or from a Fragment's activity. Each subscription is passed to
 * the presenter's addDisposable. The callback gets null instead of a list on empty input, when no
 * Context can be found, when compression yields nothing, or on any error.
 */
package com.dalrerio.hitechzone.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

/**
 * 图片压缩
 */
public class ImageCompressUtil {

    /**
     * The list passed in may be null; implementations must check before use.
     */
    public interface OnCompressCallBack {
        void onCompressResult(List<MultipartBody.Part> files);
    }

    /**
     * 图片多选时的压缩
     */
    public static void compressImages(final BasePresenter presenter, final String[] images, final OnCompressCallBack callBack) {
        if (images != null && images.length > 0) {
            presenter.addDisposable(Observable.just(images)
                    .map(new Function<String[], List<MultipartBody.Part>>() {
                        @Override
                        public List<MultipartBody.Part> apply(String[] imgs) throws Exception {
                            // Resolved inside map, so this runs on the IO thread at subscription
                            // time; a view that is neither a Context nor a Fragment gives null
                            // here.
                            Context context = null;
                            IView mView = presenter.getV();
                            if (mView instanceof Context) {
                                context = (Context) mView;
                            } else if (mView instanceof Fragment) {
                                context = ((Fragment) mView).getActivity();
                            }
                            if (context != null) {
                                // get() compresses synchronously, which is why the work sits
                                // behind subscribeOn(Schedulers.io()); per Luban, files under the
                                // ignoreBy size threshold (150 here) are passed through without
                                // compression.
                                List<File> files = Luban.with(context).load(Arrays.asList(imgs)).ignoreBy(150).get();
                                if (files != null && !files.isEmpty()) {
                                    List<MultipartBody.Part> list = new ArrayList<>(files.size());
                                    // Field names are numbered from 1 in output order, so three
                                    // images give upload1, upload2 and upload3.
                                    int i = 1;
                                    for (File file : files) {
                                        KLog.i("file_path:" + file);
                                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                        MultipartBody.Part part = MultipartBody.Part.createFormData("upload" + String.valueOf(i), file.getName(), requestBody);
                                        list.add(part);
                                        i++;
                                    }
                                    return list;
                                }
                            }
                            // In RxJava 2 a null from map raises NullPointerException, so this
                            // path reaches the error consumer and the callback still gets null.
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<MultipartBody.Part>>() {
                        @Override
                        public void accept(List<MultipartBody.Part> files) throws Exception {
                            // Runs on the main thread because of observeOn, so callers may touch
                            // views here.
                            callBack.onCompressResult(files);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Every failure, including Luban I/O errors and the null-from-map
                            // case, collapses to a null list with no error detail.
                            callBack.onCompressResult(null);
                        }
                    }));
        } else {
            // Called synchronously on the caller's thread, unlike the Rx path.
            callBack.onCompressResult(null);
        }
    }

    /**
     * 图片单选时的压缩
     */
    public static void compressImage(final BasePresenter presenter, final String image, final String imgParamName, final OnCompressCallBack callBack) {
        // Null and "" both skip compression and report null.
        if (!TextUtils.isEmpty(image)) {
            presenter.addDisposable(Observable.just(image)
                    .map(new Function<String, List<MultipartBody.Part>>() {
                        @Override
                        public List<MultipartBody.Part> apply(String img) throws Exception {
                            Context context = null;
                            IView mView = presenter.getV();
                            if (mView instanceof Context) {
                                context = (Context) mView;
                            } else if (mView instanceof Fragment) {
                                context = ((Fragment) mView).getActivity();
                            }
                            if (context != null) {
                                // The single-image path uses a threshold of 100 rather than 150.
                                File file = Luban.with(context).ignoreBy(100).get(img);
                                List<MultipartBody.Part> list = new ArrayList<>(1);
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                // Unlike the multi-image path, the form field name comes from the
                                // caller instead of being numbered.
                                MultipartBody.Part part = MultipartBody.Part.createFormData(imgParamName, file.getName(), requestBody);
                                list.add(part);
                                return list;
                            }
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<MultipartBody.Part>>() {
                        @Override
                        public void accept(List<MultipartBody.Part> files) throws Exception {
                            callBack.onCompressResult(files);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            callBack.onCompressResult(null);
                        }
                    }));
        } else {
            callBack.onCompressResult(null);
        }
    }
}
