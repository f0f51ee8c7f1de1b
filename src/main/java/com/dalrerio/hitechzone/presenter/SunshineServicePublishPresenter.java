/*
 * Validates and submits a new sunshine service post. publishSunshineService checks the title and
 * content, builds form fields from the cached user plus the text, and sends them together with the
 * images the activity has collected. On a SUCCESS response it posts a UserEvent on the default
 * EventBus and finishes the activity; otherwise it toasts the server's DESC.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.SunshineServicePublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 阳光服务发布presenter
 */
public class SunshineServicePublishPresenter extends BasePresenter<SunshineServicePublishActivity>
        implements ResponseCallback {

    /**
     * The only request code this presenter sends, checked in both callbacks.
     */
    private final int REQUEST_PUBLISH_PRESENTER = 1;

    /**
     * 发布阳光服务
     *
     * @param title
     * @param content
     */
    public void publishSunshineService(String title, String content) {
        // The title is checked before the content, so when both are empty only the title prompt
        // shows and focus moves to the title field; nothing is sent.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            getV().requestFocus(R.id.edit_title);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            getV().requestFocus(R.id.edit_content);
            return;
        }
        // The dialog is shown only after validation passes, so the early returns leave none open.
        getV().showLoadingDialog("提交中...");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HashMap<String, String> params = new HashMap<>(6);
        params.put("userid", String.valueOf(userInfo.getID()));
        params.put("unitid", String.valueOf(userInfo.getUNITID()));
        params.put("username", userInfo.getNAME());
        params.put("content", content);
        params.put("title", title);
        String iconPath;
        // The icon field is always sent, as an empty string when the user has no image path.
        if (TextUtils.isEmpty(userInfo.getIMGPATH())) {
            iconPath = "";
        } else {
            iconPath = userInfo.getIMGPATH();
        }
        params.put("icon", iconPath);
        // The images are read from the activity at send time.
        HttpApi.publishSunshineService(this, REQUEST_PUBLISH_PRESENTER, params, getV().getPublishImages(), this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_PUBLISH_PRESENTER) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The publish result is a raw JSON string read through its SUCCESS and DESC keys.
            JsonObject jsonObject = gson.fromJson((String) result, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // Subscribers on the default EventBus are told a sunshine service was published
                // before this screen closes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "publish_sunshine_service"));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // A network failure toasts the message and closes the dialog but leaves the activity open
        // with its input.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_PUBLISH_PRESENTER) {
            getV().dismissLoadingDialog();
        }
    }
}
