/*
 * Sends a user's feedback text as one upload request, together with the cached user's id, display
 * name and unit name and the images the view holds, and then reacts to the server's JSON reply.
 * userFeedback validates the text, shows a loading dialog and starts the request under request
 * code 1. For that code, both onSuccess and onFail dismiss the dialog, so it closes whichever way
 * the request ends. A reply whose SUCCESS flag is true closes the screen; otherwise the server's
 * DESC text is toasted.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserFeedbackActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

public class UserFeedbackPresenter extends BasePresenter<UserFeedbackActivity> implements ResponseCallback {

    /**
     * 用户反馈
     * @param content 反馈内容
     */
    public void userFeedback(String content) {
        // Empty or null content stops here, before any dialog is shown or request sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastMessage(getV(), "请输入反馈内容");
            return;
        }
        HashMap<String, String> params = new HashMap<>(4);
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userId", String.valueOf(userInfo.getID()));
        // Falls back to the login name when NAME is empty, e.g. NAME "" and LOGINNAME "abc" sends
        // userName "abc".
        params.put("userName", TextUtils.isEmpty(userInfo.getNAME()) ? userInfo.getLOGINNAME() : userInfo.getNAME());
        params.put("content", content);
        params.put("unitName", userInfo.getUNITNAME());
        // devType is always sent as the fixed string "2".
        params.put("devType", "2");
        getV().showLoadingDialog("提交中...");
        // The presenter is passed both as first argument and as callback; request code 1 routes
        // the reply back to the branches below.
        HttpApi.userFeedback(this, 1, params, getV().getImages(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1){
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The reply is cast to a raw JSON string before parsing, so this handler expects
            // string responses.
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject != null && !jsonObject.isJsonNull()) {
                if (jsonObject.get("SUCCESS").getAsBoolean()) {
                    ToastUtil.toastMessage(getV(), "提交成功");
                    getV().finish();
                } else {
                    ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The failure message is toasted for any request code; only code 1 also closes the dialog.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
        }
    }
}
