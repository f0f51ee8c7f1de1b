/*
 * Drives the launch screen. After asking for storage read and write permission, it initializes app
 * config on an io thread and requests the server base URLs. When that request succeeds or fails,
 * it builds Retrofit from the cached base and brand URLs and tells the view to start its work.
 * Every network call reports back to onSuccess or onFail on this presenter, told apart by request
 * code: 1 for the login check, 2 for trusted web URLs and 3 for the server URL. The login check
 * result decides whether the view runs a welcome countdown, returns to the login screen or shows
 * the VIP price dialog.
 */
package com.dalrerio.hitechzone.presenter;

import android.Manifest;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.AppStartActivity;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.LoginCheckEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.network.HttpUrlInterceptor;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppStartPresenter extends BasePresenter<AppStartActivity> implements ResponseCallback {

    /**
     * Codes 2 and 3 are written as literals below, so this value must stay different from both.
     */
    public final int REQUEST_CHECK_USER_LOGIN = 1;

    public AppStartPresenter() {
    }

    /**
     * 初始化App配置
     */
    public void startAppConfig() {

        // 申请存储权限后在io线程初始化配置
        addDisposable(new RxPermissions(getV()).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(aBoolean -> Observable.just(aBoolean).doOnNext(aBoolean1 -> {
            // Runs on the io thread chosen by subscribeOn. The permission result only tells
            // initAppConfig whether access was granted, and the URL request is sent even when it
            // was refused.
            KLog.i("初始化启动配置...");
            // 初始化App配置
            AppConfigInfo.initAppConfig(getV().getApplicationContext(), aBoolean);
            getAppRequestUrl();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                }, throwable -> {
                }, () -> {
                })));
    }

    /**
     * 校验用户登录信息
     *
     * @param userInfo 登录信息
     */
    public void checkUserLogin(UserInfoEntity userInfo) {
        // Needs a non-null userInfo. The LoginCheckEntity result comes back to onSuccess under
        // code 1.
        HttpApi.checkUserLogin(this, REQUEST_CHECK_USER_LOGIN, userInfo.getID(), userInfo.getPSWD(),
                userInfo.getLOGINTYPE(), userInfo.getUNITID(), AppUserCacheInfo.getAppId(), this);
    }

    /**
     * 获取信任的网页URL
     */
    public void getTrustWebUrls() {
        String unitId = AppUserCacheInfo.getUserInfo().getUNITID() + "";
        // Uses request code 2, and the returned string is cached unchanged in onSuccess. It needs
        // cached user info to be present.
        HttpApi.getWebTrustUrls(this, 2, TextUtils.isEmpty(unitId) ? "" : unitId, this);
    }

    /**
     * 获取App的服务器域名地址
     */
    private void getAppRequestUrl() {
        // Uses request code 3. Both the success and the failure path end by building Retrofit and
        // starting the view's work, so startup goes on even if this call fails.
        HttpApi.getAppRequestUrl(this, 3, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CHECK_USER_LOGIN) {
            LoginCheckEntity loginCheck = (LoginCheckEntity) response;
            // 校验成功了
            if (loginCheck.isSUCCESS() && loginCheck.getEXITCODE() == 0) {
                // 1.加载欢迎界面广告图片
                getV().loadWelcomeImage(loginCheck.getLAUNCHER());
                // 2.修改用户的是否试用状态
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                // A successful check marks a user with ISEFFECTIVE 0 as effective again, undoing
                // what EXITCODE 2 writes below.
                if (userInfo != null && userInfo.getISEFFECTIVE() == 0) {
                    // 有效状态改为1
                    userInfo.setISEFFECTIVE(1);
                    // 保存用户信息
                    AppUserCacheInfo.saveUserInfo(userInfo);
                }

                // 3.定时
                int timeLong = loginCheck.getTIMELONG();
                // A TIMELONG of 0 falls back to a 5 second timer, so 0 becomes 5 while 3 stays 3.
                timeLong = timeLong == 0 ? 5 : timeLong;
                // 定时启动时间
                getV().startSchedulerTime(timeLong);

            } else {
                // 校验失败了
                // 加载欢迎界面广告图片
                getV().loadWelcomeImage(loginCheck.getLAUNCHER());
                // On a failed check, EXITCODE 1 sends the user back to login, 2 marks the user
                // ineffective and offers VIP, and any other code shows DESC and still starts the 5
                // second timer.
                if (loginCheck.getEXITCODE() == 1) {
                    // 账号登录信息校验失败
                    String desc = loginCheck.getDESC();
                    // Falls back to a fixed offline message when the server sends no DESC.
                    ToastUtils.showShort(TextUtils.isEmpty(desc) ? "登录掉线，请重新登录" : desc);
                    // 如果失败，跳转到登录界面
                    ActivityUtils.startActivity(LoginActivity.class);
                    // Closes the launch screen so that back navigation from login doesn't return
                    // to it.
                    getV().finish();
                } else if (loginCheck.getEXITCODE() == 2) {
                    // 用户状态改为无效
                    UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                    if (userInfo != null) {
                        userInfo.setISEFFECTIVE(0);
                        AppUserCacheInfo.saveUserInfo(userInfo);
                    }
                    // 显示vip价格dialog
                    getV().showVipCoastDialog(loginCheck);
                } else {
                    ToastUtils.showShort(loginCheck.getDESC());
                    // 5s后启动主界面
                    getV().startSchedulerTime(5);
                }
            }

        } else if (requestCode == 2) {
            // The code 2 response is a plain String and is stored as the trusted URL list.
            String trustUrls = (String) response;
            AppUserCacheInfo.saveTrustWebUrls(trustUrls);
        } else if (requestCode == 3) {
            JsonObject requestData = (JsonObject) response;
            // SUCCESS must be present in the response. DATA is used only when it is a JsonObject;
            // "url" is then read unconditionally, while "brandUrl" may be missing or JSON null.
            if (requestData.get("SUCCESS").getAsBoolean()) {
                JsonObject jsonObject = requestData.get("DATA") instanceof JsonObject ? (JsonObject) requestData.get("DATA") : null;
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    String url = jsonObject.get("url").getAsString();
                    String brandUrl = null;
                    if (jsonObject.get("brandUrl") != null && !jsonObject.get("brandUrl").isJsonNull()) {
                        brandUrl = jsonObject.get("brandUrl").getAsString();
                    }
                    // Only non-empty values overwrite the cache, so otherwise the URLs saved on an
                    // earlier launch are kept.
                    if (!TextUtils.isEmpty(url)) {
                        AppUserCacheInfo.saveAppBaseUrl(url);
                    }
                    if (!TextUtils.isEmpty(brandUrl)) {
                        AppUserCacheInfo.saveBrandBaseUrl(brandUrl);
                    }
                }

            }
            // 初始化Retrofit
            RetrofitManager.initRetrofit(getV().getApplicationContext(), AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH, new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
            // Retrofit above is built from whatever URLs are cached now, whether or not this
            // response updated them, and it must exist before the view starts its work.
            getV().startRunWork();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Every failure is toasted. A failed login check still starts the 5 second timer, a failed
        // URL fetch falls back to cached URLs, and a failed trusted URL fetch does nothing more.
        ToastUtils.showShort(e.message);
        if (requestCode == REQUEST_CHECK_USER_LOGIN) {
            // 启动主界面
            getV().startSchedulerTime(5);
        } else if (requestCode == 3) {
            // 初始化Retrofit
            RetrofitManager.initRetrofit(getV().getApplicationContext(), AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH, new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
            getV().startRunWork();
        }
    }
}
