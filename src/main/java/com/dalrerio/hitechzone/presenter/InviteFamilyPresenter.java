/*
 * Validates a phone number, requests an SMS code for it, and then invites that phone as a family
 * account with a chosen role for InviteFamilyActivity. The SMS request sends the phone with a
 * DESCryptUtil-processed "phone:yyyy-MM-dd" string and disables the get-code control while
 * waiting. A successful reply starts a one-second countdown that rewrites the control's text until
 * it expires and re-enables it. The invite call sends the cached user info, role, phone and code,
 * and its reply shows either a tip dialog or the server's error. Replies arrive in onSuccess or
 * onFail keyed by request code 1 or 2.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.InviteFamilyActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.pgyersdk.crash.PgyCrashManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class InviteFamilyPresenter extends BasePresenter<InviteFamilyActivity> implements ResponseCallback {

    /**
     * These values match the literals 1 and 2 tested in onSuccess and onFail.
     */
    private final int REQUEST_GET_SMS_CODE = 1, REQUEST_INVITE_FAMILY = 2;
    private String userPhone;

    /**
     * 获取手机验证码
     */
    public void getSmsVCode(String userPhone) {
        // Empty input is rejected before the format check, and each failure moves focus back to
        // the phone field.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (!RegexUtils.isMobileSimple(userPhone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        // The signed string is the phone number joined by a colon to today's date in yyyy-MM-dd
        // form; if DESCryptUtil throws, the error is reported and no request is sent.
        CharSequence date = DateFormat.format("yyyy-MM-dd", new Date());
        String content = null;
        try {
            content = DESCryptUtil.encryptContentWithKey(userPhone + ":" + date);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            PgyCrashManager.reportCaughtException(getV(), e);
            return;
        }
        // The get-code control is disabled with a waiting text (false) until the reply or failure
        // resets it with true.
        getV().setGetSmsCodeString("请求中...", false);
        HttpApi.getPhoneSmsCode(this, REQUEST_GET_SMS_CODE, userPhone, content, this);
    }

    /**
     * Interval emits 0, 1, 2 and so on once per second on the main thread, and take(times) stops
     * after times ticks; with 60 the text goes from 60 down to 1 and completion restores the
     * default text and re-enables the control.
     */
    private void schedulerTime(int times) {
        // The subscription is registered through BasePresenter's addDisposable.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(times)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        KLog.i("times:" + aLong);
                        getV().setGetSmsCodeString(times - aLong + "秒后可获取", false);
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
     * 使用手机号码和验证码邀请家属账号
     */
    public void inviteFamily(String userPhone, String vcode, String inviteRole) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.toastMessage(getV(), "请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (!RegexUtils.isMobileSimple(userPhone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        // Checks run in order phone, phone format, code, role; the role has no input field to
        // focus, so only a message is shown.
        if (TextUtils.isEmpty(vcode)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }
        if (TextUtils.isEmpty(inviteRole)) {
            ToastUtil.toastMessage(getV(), "请选择被邀请者的身份");
            return;
        }
        // The keyboard is closed and the loading dialog shown only once all inputs pass.
        SoftKeyboardUtil.closeSoftKeyboard(getV());
        getV().showLoadingDialog("生成账号中...");
        HttpApi.inviteFamily(this, REQUEST_INVITE_FAMILY, AppUserCacheInfo.getUserInfo(), inviteRole, userPhone, vcode, this);
    }

    @Override
    public <T> void onSuccess(int what, T data) {
        // Both replies arrive as raw JSON strings and are parsed here; SUCCESS decides the branch
        // and DESC carries the server's error text.
        if (what == 1) {
            JsonObject result = new Gson().fromJson((String) data, JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("获取验证码成功");
                // A successful SMS request starts a 60-tick countdown; a failed one re-enables the
                // control at once.
                schedulerTime(60);
            } else {
                ToastUtils.showShort(result.get("DESC").getAsString());
                getV().setGetSmsCodeString("获取验证码", true);
            }
        } else if (what == 2) {
            JsonObject result = new Gson().fromJson((String) data, JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {
                // On success the SHARETEXT field is shown in a tip dialog; on failure the dialog
                // is dismissed after the error message.
                getV().showTipDialog(result.get("SHARETEXT").getAsString());
            } else {
                ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
                getV().dismissDialog();
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        // Failure of the SMS request re-enables the control; failure of the invite closes the
        // dialog.
        if (what == 1) {
            getV().setGetSmsCodeString("获取验证码", true);
        } else if (what == 2) {
            getV().dismissDialog();
        }
    }
}
