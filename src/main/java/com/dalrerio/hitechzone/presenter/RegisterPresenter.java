/*
 * Drives the registration screen: it opens the dialer after asking for the call permission, checks
 * a phone number and requests an SMS code for it, and submits the number with that code to
 * register. Both network calls go through HttpApi with this presenter as the callback, and
 * onSuccess and onFail tell them apart by request code: 1 for the SMS code and 2 for registration.
 * A successful code request starts a 60-second countdown on the get-code button. A successful
 * registration caches the returned user, sets the push alias and replaces the activity stack with
 * MainActivity.
 */
package com.dalrerio.hitechzone.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.RegisterActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.pgyersdk.crash.PgyCrashManager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RegisterPresenter extends BasePresenter<RegisterActivity> implements ResponseCallback {
    /**
     * Set to the submitted phone number just before the registration request goes out.
     */
    private String userPhone;

    @SuppressLint("CheckResult")
    public void callPhone(String phone) {
        // requestEach emits one Permission result for CALL_PHONE. The dialer is opened only when
        // the permission is granted, and an empty number then just shows a toast; a denial, with
        // or without the rationale flag, is only logged.
        new RxPermissions(getV())
                .requestEach(
                        Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            KLog.i(permission.name + "权限打开");
                            if (TextUtils.isEmpty(phone)) {
                                ToastUtils.showShort("号码不能为空！");
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.DIAL");
                                intent.setData(Uri.parse("tel:" + phone));
                                getV().startActivity(intent);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            KLog.i(permission.name + "显示权限");
                        } else {
                            KLog.i(permission.name + "权限拒绝");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 获取注册的验证码
     */
    public void getRegisterSmsCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        // The encryption input is the phone number, a colon and today's date as year-month-day, so
        // the key computed for one number changes from day to day.
        String date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String key;
        try {
            key = DESCryptUtil.encryptContentWithKey(phone + ":" + date);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            PgyCrashManager.reportCaughtException(getV(), e);
            return;
        }
        // The button is disabled with a pending label before the request; onSuccess or onFail for
        // code 1 later either re-enables it or starts the countdown.
        getV().setGetSmsCodeString("请求中...", false);
        HttpApi.getRegisterSmsCode(this, 1, phone, key, this);
    }

    /**
     * 短信发送后定时器
     */
    private void schedulerTime(final int times) {
        // Emits on the main thread once a second, and take(times) stops after times values
        // numbered 0 to times-1. With times 60, the first tick (one second in) shows 60 and the
        // last shows 1; completion then restores the default label and enables the button. The
        // subscription is registered through addDisposable.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())//interval会一直发射
                .take(times)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long accept) throws Exception {
                        KLog.i("times:" + accept);
                        getV().setGetSmsCodeString((times - accept) + "秒后可获取", false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        getV().setGetSmsCodeString("获取验证码", true);
                    }
                }));
    }

    /**
     * 用户注册
     */
    public void userRegister(String phone, String smsCode) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }
        // The loading dialog shown here is dismissed in onSuccess or onFail for request code 2.
        getV().showLoadingDialog("注册中...");
        userPhone = phone;
        HttpApi.userRegister(this, 2, phone, smsCode, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            // Code 1 responses arrive as a raw JsonObject with a boolean SUCCESS and, on failure,
            // a DESC text that is toasted as is.
            JsonObject entity = (JsonObject) response;
            boolean success = entity.get("SUCCESS").getAsBoolean();
            if (success){
                ToastUtils.showShort("获取验证码成功");
                //开启短信定时
                schedulerTime(60);
            } else {
                ToastUtils.showShort(entity.get("DESC").getAsString());
                getV().setGetSmsCodeString("获取验证码",true);
            }
        } else if (requestCode == 2) {
            // Code 2 responses are typed UserInfoEntity.ResponseEntity objects; the dialog is
            // dismissed first so every branch below leaves it closed.
            getV().dismissLoadingDialog();
            UserInfoEntity.ResponseEntity entity = (UserInfoEntity.ResponseEntity) response;
            boolean issuccess = entity.isSUCCESS();
            if (issuccess) {
                ToastUtils.showShort("注册成功");
                UserInfoEntity entityDATA = entity.getDATA();
                if (entityDATA != null) {
                    //设置手机号
                    AppUserCacheInfo.saveUserPhone(entityDATA.getMOBILENO());
                    //保存密码
                    AppUserCacheInfo.saveUserPassword(entityDATA.getPSWD());
                    //保存用户信息到本地
                    AppUserCacheInfo.saveUserInfo(entityDATA);
                    // After the phone, password and user record are cached locally, the push alias
                    // is set to the new user's ID with 1 as the sequence number.
                    JPushInterface.setAlias(getV(), 1, String.valueOf(entityDATA.getID()));
                    // Closes every activity except the newest, which is this one, then opens
                    // MainActivity and finishes this screen, so back navigation does not return to
                    // registration or earlier screens.
                    ActivityUtils.finishAllActivitiesExceptNewest();
                    ActivityUtils.startActivity(MainActivity.class);
                    getV().finish();
                } else {
                    ToastUtils.showShort("注册响应结果为空");
                }
            } else {
                String desc = entity.getDESC();
                // A missing DESC falls back to a generic registration-failure message.
                if (TextUtils.isEmpty(desc))
                    desc = "注册失败";
                ToastUtils.showShort(desc);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The failure message is toasted for any request code. Code 1 then re-enables the button
        // with its default label, and code 2 closes the loading dialog.
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == 1) {
            getV().setGetSmsCodeString("获取验证码", true);
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();
        }
    }
}
