/*
 * Publishes one class-album entry for a group. The text, the view's images and the cached user go
 * out in one request, and a successful reply posts a UserEvent and closes the screen. Nothing is
 * sent until setGroupId has replaced the -1 default.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ClassAlbumPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class ClassAlbumPublishPresenter extends BasePresenter<ClassAlbumPublishActivity> implements ResponseCallback {
    private final int REQUEST_PUBLISH_CLASS_ALBUM_RECORD = 1;

    /**
     * -1 means no group is set; publishClassAlbum does nothing while the field keeps this value.
     */
    private long groupId = -1L;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void publishClassAlbum(String content) {
        if (groupId != -1L) {
            // Empty text shows a prompt, returns focus to the text field and sends nothing.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.toastMessage(getV(), "请输入班级相册内容");
                getV().editContentRequestFocus();
                return;
            }
            getV().showLoadingDialog("提交中...");
            HttpApi.publishClassAlbum(this, REQUEST_PUBLISH_CLASS_ALBUM_RECORD, AppUserCacheInfo.getUserInfo(), groupId, content, getV().getPublishImages(), this);

        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_PUBLISH_CLASS_ALBUM_RECORD) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The reply comes back as a raw JSON string, so the SUCCESS flag is read from the
            // parsed object.
            JsonObject jsonObject = gson.fromJson((String) data, JsonObject.class);

            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // Subscribers on the default EventBus hear of the new album entry before the
                // screen finishes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "publish_class_album"));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), "发布失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // A failed publish closes the loading dialog opened by publishClassAlbum.
        if (requestCode == REQUEST_PUBLISH_CLASS_ALBUM_RECORD) {
            getV().dismissLoadingDialog();
        }
    }

}
