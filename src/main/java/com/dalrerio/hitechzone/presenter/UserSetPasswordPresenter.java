/*
 * Validates a new password, encrypts it along with a date-based signature, and sends both to the
 * server for a phone number. The checks run in order, and the first one that fails shows a message
 * and stops, so only input that passes all of them reaches encryption and the request. The reply
 * is a raw JSON string; on success a password-changed event is posted and the screen closes.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserSetPasswordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class UserSetPasswordPresenter extends BasePresenter<UserSetPasswordActivity> implements ResponseCallback {
    /**
     * Request code shared by the send call and both callbacks.
     */
    private final int REQUEST_SET_PASSWORD = 1;

    public void handleSetPassword(String userTel, String password, String passwordAgain) {
        if (TextUtils.isEmpty(userTel)) {
            ToastUtils.showShort("手机号码为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            getV().requestFocus(R.id.et_user_password);
        } else if (password.length() < 6) {
            ToastUtils.showShort("密码至少为6位");
            getV().requestFocus(R.id.et_user_password_again);
        } else if (!password.equals(passwordAgain)) {
            ToastUtils.showShort("两次密码输入不一致");
            getV().requestFocus(R.id.et_user_password_again);
        } else {
            String encryptUserPassword = "";
            String sign = "";
            // The signature input is the phone number, a colon, and today's date in yyyy-MM-dd
            // form taken from the device clock, so it changes at each local midnight.
            String currentDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
            // Both values go through DESCryptUtil. If either one throws, the error goes to the
            // crash reporter, a message is shown and no request is sent.
            try {
                encryptUserPassword = DESCryptUtil.encryptContentWithKey(password);
                sign = DESCryptUtil.encryptContentWithKey(userTel + ":" + currentDate);
            } catch (Exception e) {
                e.printStackTrace();
                PgyCrashManager.reportCaughtException(getV(), e);
                ToastUtil.toastMessage(getV(), "数据加密发生错误了");
                return;
            }
            // The loading dialog opens only after encryption succeeds, so the early return above
            // leaves no dialog to dismiss.
            getV().showLoadingDialog("请求中...");
            HttpApi.modifyUserPassword(this, REQUEST_SET_PASSWORD,
                    userTel, encryptUserPassword, sign, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T responseData) {
        if (requestCode == REQUEST_SET_PASSWORD) {
            // The dialog is closed before parsing, so it goes away even when the reply says the
            // change failed.
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) responseData, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                // The event is posted before the screen finishes. The DESC text is shown for both
                // outcomes.
                EventBus.getDefault().post(new UserEvent("event_modify_password", "ok"));
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The failure message is shown for any code, but the dialog is closed only for the
        // set-password request.
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == REQUEST_SET_PASSWORD) {
            getV().dismissLoadingDialog();
        }
    }
}
