/*
 * Backs the settings screen: it logs the user out, measures and clears the app's cache folders,
 * and checks for a new version. Logout goes through HttpApi and returns a raw JSON string to
 * onSuccess, which on success detaches push and IM, clears the cached user and sends the app back
 * to the login screen. The cache methods share appCacheSize, which getAppCache fills in, and
 * clearAppCache does nothing until that value is above 0. Cache work runs on an RxJava IO thread
 * and the formatted size is handed to the view on the main thread.
 */
package com.dalrerio.hitechzone.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.AppSettingActivity;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.dalrerio.im.TIMService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置
 */
public class AppSettingPresenter extends BasePresenter<AppSettingActivity> implements ResponseCallback {

    private final int REQUEST_LOGOUT = 1;

    /**
     * Total bytes of the five cache folders from the last measurement; written on the IO thread
     * inside the map step.
     */
    private long appCacheSize = 0;

    public long getAppCacheSize() {
        return appCacheSize;
    }

    /**
     * 用户退出登录
     */
    public void userLogout() {
        // Dismissed in onSuccess or onFail for REQUEST_LOGOUT.
        getV().showLoadingDialog("退出中...");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.userLogout(this, REQUEST_LOGOUT, userInfoEntity.getID(),
                userInfoEntity.getLOGINTYPE(), AppUserCacheInfo.getAppId(), this);
    }

    /**
     * 获取应用缓存大小
     */
    @SuppressLint("CheckResult")
    public void getAppCache() {
        // The five folders are Glide's photo cache plus the app's HTTP, image, video and voice
        // folders; the subscription is registered through addDisposable.
        addDisposable(Observable.just(new String[]{Glide.getPhotoCacheDir(getV()).getAbsolutePath(),
                AppConfigInfo.APP_HTTP_DIR_PATH, AppConfigInfo.APP_IMAGES_DIR_PATH,
                AppConfigInfo.APP_VIDEO_DIR_PATH, AppConfigInfo.APP_VOICE_DIR_PATH})
                .map(new Function<String[], String>() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public String apply(String[] strings) throws Exception {
                        long size = 0;
                        for (String string : strings) {
                            long dirSize = FileUtils.getDirLength(string);
                            KLog.i("dirSize:" + dirSize);
                            size += dirSize;
                        }
                        appCacheSize = size;
                        KLog.i("size:" + size);
                        // Units step by 1024: for example 1,572,864 bytes is at least 1048576 but
                        // under 1073741824, so it is divided by 1048576 and shown as 1.50MB; a
                        // negative sum becomes a single space. String.format uses the default
                        // locale, so the decimal separator can vary.
                        if (size < 0) return " ";
                        else if (size < 1024)
                            return String.format("%.2fB", (double) size);
                        else if (size < 1048576)
                            return String.format("%.2fKB", (double) size / 1024);
                        else if (size < 1073741824)
                            return String.format("%.2fMB", (double) size / 1048576);
                        else
                            return String.format("%.2fGB", (double) size / 1073741824);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        getV().setAppCacheSize(string);
                    }
                }));
    }

    /**
     * 清理应用缓存
     */
    @SuppressLint("CheckResult")
    public void clearAppCache() {
        // A size of 0 or less, including when getAppCache has not run yet, skips the whole step,
        // so nothing is deleted and the view is not updated.
        if (appCacheSize > 0) {
            Observable.just(new String[]{Glide.getPhotoCacheDir(getV()).getAbsolutePath(),
                    AppConfigInfo.APP_HTTP_DIR_PATH, AppConfigInfo.APP_IMAGES_DIR_PATH,
                    AppConfigInfo.APP_VIDEO_DIR_PATH, AppConfigInfo.APP_VOICE_DIR_PATH})
                    .map(new Function<String[], String>() {
                        @Override
                        @SuppressLint("DefaultLocale")
                        public String apply(String[] strings) throws Exception {
                            // Contents are deleted first, then the same folders are measured
                            // again, so the shown size is what deletion left behind rather than 0
                            // by assumption.
                            for (String string : strings) {
                                FileUtils.deleteAllInDir(string);
                            }
                            long size = 0;
                            for (String string : strings) {
                                long dirSize = FileUtils.getDirLength(string);
                                KLog.i("dirSize:" + dirSize);
                                size += dirSize;
                            }
                            appCacheSize = size;
                            KLog.i("size:" + size);
                            // Same unit steps as getAppCache, except a negative sum becomes an
                            // empty string.
                            if (size < 0) return "";
                            else if (size < 1024)
                                return String.format("%.2fB", (double) size);
                            else if (size < 1048576)
                                return String.format("%.2fKB", (double) size / 1024);
                            else if (size < 1073741824)
                                return String.format("%.2fMB", (double) size / 1048576);
                            else
                                return String.format("%.2fGB", (double) size / 1073741824);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String string) throws Exception {
                            // The loading dialog is dismissed only once the re-measured size is
                            // ready.
                            getV().dismissLoadingDialog();
                            getV().setAppCacheSize(string);
                        }
                    });
        }
    }

    /**
     * 程序问题反馈
     */
    @SuppressLint("CheckResult")
    public void feedBackProblem() {
        RxPermissions rxPermissions = new RxPermissions(getV());
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                });
    }

    public void checkAppUpdate() {
        getV().showLoadingDialog("检查更新中...");
        // The Pgyer SDK's update manager reports the check through this listener, and both
        // callbacks skip all view work once the presenter is destroyed, which also leaves the
        // loading dialog untouched.
        PgyUpdateManager.register(getV(), new UpdateManagerListener() {
            @Override
            public void onNoUpdateAvailable() {
                if (!isDestroy) {
                    ToastUtil.toastMessage(getV(), "您安装的已经是最新版本了");
                    getV().dismissLoadingDialog();
                }
            }

            @Override
            public void onUpdateAvailable(final String result) {
                if (!isDestroy) {
                    KLog.i("result:" + result);
                    // 将新版本信息封装到AppBean中
                    final AppBean appBean = getAppBeanFromString(result);
                    KLog.i("AppBean:" + appBean.getDownloadURL());
                    // The release note fills the dialog text and the download URL is kept for the
                    // confirm button; cancel only closes the dialog.
                    new AlertDialog.Builder(getV())
                            .setTitle("更新")
                            .setMessage(appBean.getReleaseNote())
                            .setPositiveButton(
                                    "确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            KLog.i("apk_url:" + appBean.getDownloadURL());
                                            UpdateManagerListener.startDownloadTask(getV(), appBean.getDownloadURL());
                                        }
                                    })
                            .setNegativeButton("取消", null).show();
                    // The loading dialog closes as soon as the update dialog is shown, not after
                    // the user answers.
                    getV().dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_LOGOUT) {
            getV().dismissLoadingDialog();
            // The logout response is a raw JSON string; SUCCESS decides the branch and DESC
            // carries the server's message when it is false.
            JsonObject jsonObject = new Gson().fromJson((String) data, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "退出成功");
                // The second arguments are JPush sequence numbers that identify the tag-clear and
                // alias-delete operations.
                JPushInterface.cleanTags(getV(), 2);
                JPushInterface.deleteAlias(getV(), 1);
                TIMService.logoutIM();
                // Push and IM are detached before the cached user is cleared; then every activity
                // but the newest is closed, the login screen is started and this screen finishes.
                AppUserCacheInfo.quitUserLogin();
                ActivityUtils.finishAllActivitiesExceptNewest(true);
                ActivityUtils.startActivity(LoginActivity.class);
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows the error message; the dialog is dismissed only for logout, the one
        // request code sent from here.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_LOGOUT) {
            getV().dismissLoadingDialog();
        }
    }
}
