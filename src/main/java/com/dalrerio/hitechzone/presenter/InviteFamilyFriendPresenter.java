/*
 * Invites a family member or friend by phone number in two steps. getRegisterSmsCode checks the
 * number, encrypts it with today's date and asks for an SMS code (request 0x01). Success starts a
 * 60-second countdown on the code button. validateInviteUser sends the entered code (request
 * 0x02). Success broadcasts an invite event and closes the screen. Both callbacks branch on these
 * two codes.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.InviteFamilyFriendActivity;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：邀请家长/朋友
 */
public class InviteFamilyFriendPresenter extends BasePresenter<InviteFamilyFriendActivity>
        implements ResponseCallback {

    public void getRegisterSmsCode(String phoneNumber) {
        // The empty check runs before the format check, so an empty field gets its own prompt and
        // focus moves to the phone input.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        } else if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        // The encrypted payload is the phone number, a colon and today's date in yyyy-MM-dd form,
        // in local time.
        String dateString = DateFormat.format("yyyy-MM-dd",
                new Date()).toString();
        String encryptContent;
        try {
            encryptContent = DESCryptUtil.encryptContentWithKey(phoneNumber + ":"
                    + dateString);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            // Encryption errors are reported to the crash manager and stop the request.
            PgyCrashManager.reportCaughtException(getV(), e);
            return;
        }
        // Disables the button text before sending; onSuccess or onFail re-enables it unless the
        // countdown starts.
        getV().setGetSmsCodeString("请求中...", false);
        HttpApi.getSmsByInvite(this, 0x01, AppUserCacheInfo.getUserId(), phoneNumber,
                encryptContent, this);

    }

    public void validateInviteUser(String phoneNumber, String smsCode, String inviteType) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        } else if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }
        getV().showLoadingDialog("请稍等...");
        HttpApi.validateSmsInvite(this, 0x02, smsCode, phoneNumber,
                inviteType, AppUserCacheInfo.getUserInfo(), this);
    }

    private void schedulerTime(int times) {
        // Ticks once per second on the main thread for `times` ticks. With 60, the ticks 0..59
        // show 60 down to 1 seconds, then completion restores the enabled "获取验证码" text. Errors are
        // ignored.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(times)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long times1) throws Exception {
                        KLog.i("times:" + times1);
                        getV().setGetSmsCodeString((times - times1) + "秒后可获取", false);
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

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == 0x01) {
            // Here the result is cast directly to JsonObject rather than parsed from a string.
            JsonObject jsonObject = (JsonObject) result;
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("获取验证码成功");
                schedulerTime(60);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                // A refused SMS request re-enables the button straight away, with no countdown.
                getV().setGetSmsCodeString("获取验证码", true);
            }
        } else if (requestCode == 0x02) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = (JsonObject) result;
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("邀请成功");
                // The event is posted before finish so other screens can react to the new invite.
                EventBus.getDefault().post(new UserEvent("event_invite_family","ok"));
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable result) {
        ToastUtils.showShort(result.message);
        if(requestCode == 0x01){
           // A failed SMS request re-enables the button; a failed validation only closes the
           // loading dialog.
           getV().setGetSmsCodeString("获取验证码",true);
        }else if(requestCode == 0x02){
            getV().dismissLoadingDialog();
        }
    }
}
