/*
 * Changes the logged-in user's password. modifyUserPassword encrypts three values with
 * DESCryptUtil: a date-bound token built from "loginName:yyyy-MM-dd", the old password and the new
 * password. It then shows a loading dialog and sends request 1 with the cached user info. The
 * reply handlers dismiss the dialog, close the screen when the SUCCESS flag is true and toast DESC
 * otherwise. The passwords are encrypted as given, with no emptiness check in this method.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.format.DateFormat;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserModifyPasswordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.Date;

public class UserModifyPasswordPresenter extends BasePresenter<UserModifyPasswordActivity> implements ResponseCallback {

    private final int REQUEST_MODIFY_PASSWORD = 1;

    /**
     * 修改用户密码
     * @param password 原密码
     * @param newPassword 新密码
     */
    public void modifyUserPassword(String password, String newPassword) {
        String token;
        String oldPwd;
        String newPwd;
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        try {
            // The formatted date is joined after a colon, so the token for the same login name
            // changes every calendar day.
            token = DESCryptUtil.encryptContentWithKey(userInfo.getLOGINNAME() + ":" + DateFormat.format("yyyy-MM-dd", new Date()));
            oldPwd = DESCryptUtil.encryptContentWithKey(password);
            newPwd = DESCryptUtil.encryptContentWithKey(newPassword);
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(getV(), e);
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        // The dialog is shown only after all three values are encrypted; both reply paths for this
        // request code dismiss it.
        getV().showLoadingDialog("提交中...");
        HttpApi.modifyUserPassword(this, REQUEST_MODIFY_PASSWORD, userInfo, oldPwd, newPwd, token, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_MODIFY_PASSWORD) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The reply is read as a raw JSON string carrying SUCCESS and DESC fields.
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "修改密码成功");
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_MODIFY_PASSWORD) {
            getV().dismissLoadingDialog();
        }
    }
}
