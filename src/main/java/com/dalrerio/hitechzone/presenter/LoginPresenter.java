/*
 * Validates the login form, signs the phone and password through DESCryptUtil, and calls the
 * multi-login endpoint for LoginActivity. The raw phone and password are kept in fields because
 * the login reply does not carry them and onSuccess needs both to save credentials. A successful
 * login posts a UserEvent, stores the phone and encrypted password in AppUserCacheInfo, and hands
 * the result to LoginResultHandler with the view's loading dialog. When no trusted URLs are cached
 * yet, a second request with code 2 fetches them and its reply is saved.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.dalrerio.hitechzone.util.LoginResultHandler;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginActivity> implements ResponseCallback {
    private final int REQUEST_USER_LOGIN = 1;
    /**
     * Written only after validation passes, and read later by the login branch of onSuccess.
     */
    private String userPhone, userPassword;

    /**
     * 使用手机号码和密码登录
     */
    public void userLogin(String userPhone, String userPassword, boolean isAgreeProtocol) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort("请输入用户名");
            getV().requestFocus(R.id.et_username);
            return;
        }
        // Checks run as phone, password, then the agreement flag; the keyboard is closed before
        // the agreement check, so that message shows with it hidden.
        if (TextUtils.isEmpty(userPassword)) {
            ToastUtils.showShort("请输入密码");
            getV().requestFocus(R.id.et_password);
            return;
        }
        SoftKeyboardUtil.closeSoftKeyboard(getV());
        if (!isAgreeProtocol) {
            ToastUtils.showShort("必须同意使用协议后才能登录");
            return;
        }
        this.userPhone = userPhone;
        this.userPassword = userPassword;

        // userSign is the phone joined by a colon to today's yyyy-MM-dd date and filledPw the
        // processed password; a DESCryptUtil exception is reported and stops the login before any
        // dialog appears.
        CharSequence date = DateFormat.format("yyyy-MM-dd", new Date());
        String userSign, filledPw;
        try {
            userSign = DESCryptUtil.encryptContentWithKey(userPhone + ":" + date);
            filledPw = DESCryptUtil.encryptContentWithKey(userPassword);
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(getV(), e);
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }

        getV().showLoadingDialog("登录中...");
        HttpApi.userAppMultiLogin(this, REQUEST_USER_LOGIN, userPhone, filledPw, userSign, AppUserCacheInfo.getAppId(), this);
    }

    @Override
    public <T> void onSuccess(int what, T data) {
        //登录返回结果处理
        if (what == 1) {
            UserInfoEntity.LoginResponseEntity response = (UserInfoEntity.LoginResponseEntity) data;
            // On failure the loading dialog is closed here; on success it is passed into
            // LoginResultHandler instead.
            if (response.isSUCCESS()) {
                //如果没有获取过信任域名，先获取信任域名
                if (TextUtils.isEmpty(AppUserCacheInfo.getTrustWebUrls())) {
                    // This request runs alongside the rest of the success handling, and its reply
                    // is stored by the code 2 branch below.
                    getTrustWebUrls();
                }
                EventBus.getDefault().post(new UserEvent("event_user_login", "ok"));
                KLog.i("userPhone:" + userPhone);
                AppUserCacheInfo.saveUserPhone(userPhone);
                try {
                    //保存密码
                    String encryptUserPassword = DESCryptUtil.encryptContentWithKey(userPassword);
                    // If DESCryptUtil throws, the exception is printed and no password is saved,
                    // while the remaining steps still run.
                    AppUserCacheInfo.saveUserPassword(encryptUserPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KLog.i(response.getDESC());
                try {
                    String pwd = DESCryptUtil.encryptContentWithKey(userPassword);
                    // The last argument is true on this path; MainHomePresenter passes false when
                    // switching identity.
                    LoginResultHandler.handleLoginResult(this, getV(), getV().getLoadingDialog(), response, userPhone, pwd, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getV().dismissLoadingDialog();
                ToastUtils.showShort(response.getDESC());
            }
        } else if (what == 2) {
            //获取用户信任域名返回结果
            String urls = (String) data;
            AppUserCacheInfo.saveTrustWebUrls(urls);
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        // Only the login request owns the loading dialog; a failed trusted-URL request just shows
        // its message.
        if (what == 1) {
            getV().dismissLoadingDialog();
        }
    }

    /**
     * 获取用户所有可访问的域名，白名单，放行集合
     */
    public void getTrustWebUrls() {
        // Unit id comes from the cached user info, so this call expects a logged-in user to be
        // stored; the reply returns under request code 2.
        String unitId = "" + AppUserCacheInfo.getUserInfo().getUNITID();
        HttpApi.getWebTrustUrls(this, 2, TextUtils.isEmpty(unitId) ? "" : unitId, this);
    }
}
