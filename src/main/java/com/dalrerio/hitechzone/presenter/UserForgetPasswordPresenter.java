/*
 * Drives the forgotten-password screen in two steps: requesting an SMS code for a phone number,
 * then checking that code before opening the set-password screen. getSmsVCode validates the
 * number, builds a token by encrypting "phone:yyyy-MM-dd" with DESCryptUtil, disables the get-code
 * button and sends request 1; its success starts a 60-second countdown that re-enables the button
 * when done. checkSmsCode validates both inputs, stores the phone in userPhone and sends request
 * 2. onSuccess later reads that field to pass the phone to UserSetPasswordActivity, so it is set
 * before the request goes out. Request codes route both replies and failures to the right branch.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserForgetPasswordActivity;
import com.dalrerio.hitechzone.view.activity.UserSetPasswordActivity;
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

public class UserForgetPasswordPresenter extends BasePresenter<UserForgetPasswordActivity> implements ResponseCallback {

    /**
     * Request codes that tell the two server calls apart in onSuccess and onFail.
     */
    private final int REQUEST_GET_SMS_CODE = 1;
    private final int REQUEST_CHECK_SMS_CODE = 2;

    /**
     * Phone number last submitted to checkSmsCode, forwarded as the "user_phone" extra once the
     * code is verified.
     */
    private String userPhone;

    /**
     * 获取短信验证码
     */
    public void getSmsVCode(String userPhone) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        // RegexUtils.isMobileSimple applies a simple mobile-number pattern; on a mismatch the
        // phone field gets focus again.
        if (! RegexUtils.isMobileSimple(userPhone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        // Today's date in yyyy-MM-dd form is part of the token, so the same phone yields a
        // different token on each calendar day.
        String dateString = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String token;
        try {
            token = DESCryptUtil.encryptContentWithKey(userPhone + ":" + dateString);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            // Encryption errors are reported to the crash manager and abort before the button is
            // disabled or any request is sent.
            PgyCrashManager.reportCaughtException(getV(), e);
            return;
        }
        // The button is disabled (false) while the request is in flight; onSuccess or onFail later
        // re-enables it or starts the countdown.
        getV().setGetSmsCodeString("请求中...", false);
        HttpApi.getPhoneSmsCode(this, REQUEST_GET_SMS_CODE, userPhone, token, this);
    }

    /**
     * 时间计时
     * @param times 时间
     */
    private void schedulerTime(final int times) {
        // Emits one tick per second on the main thread and takes only times ticks; the
        // subscription is registered through addDisposable on the base presenter.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(times)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        KLog.i("times:" + count);
                        // count starts at 0, so with times 60 the label reads 60 down to 1
                        // seconds; after the 60th tick the completion action runs.
                        getV().setGetSmsCodeString(((times - count) + "秒后可获取"), false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion restores the original button text and enables the button.
                        getV().setGetSmsCodeString("获取验证码", true);
                    }
                }));
    }

    /**
     * 校验短信验证码
     * @param userPhone 手机号码
     * @param smsCode 验证码
     */
    public void checkSmsCode(String userPhone, String smsCode) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (! RegexUtils.isMobileSimple(userPhone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }
        getV().showLoadingDialog("请求中...");
        // Stored before sending so the success branch can pass on the same number.
        this.userPhone = userPhone;
        HttpApi.checkSmsCode(this, REQUEST_CHECK_SMS_CODE, userPhone, smsCode, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_SMS_CODE) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("获取验证码成功");
                // The countdown starts only after the server confirms the code was sent, so the
                // button stays disabled until it ends.
                schedulerTime(60);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                // When the server refuses, the button is re-enabled at once with no countdown.
                getV().setGetSmsCodeString("获取验证码", true);
            }
        } else if (requestCode == REQUEST_CHECK_SMS_CODE) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("验证手机号码成功");
                Intent intent = new Intent(getV(), UserSetPasswordActivity.class);
                intent.putExtra("user_phone", userPhone);
                // No finish call follows, so this screen remains in the back stack under the new
                // activity.
                ActivityUtils.startActivity(intent);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure toasts its message, then restores either the button or the dialog
        // depending on which request failed.
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_GET_SMS_CODE) {
            getV().setGetSmsCodeString("获取验证码", true);
        } else if (requestCode == REQUEST_CHECK_SMS_CODE){
            getV().dismissLoadingDialog();
        }
    }
}
