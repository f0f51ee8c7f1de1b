/*
 * Publishes one growth record for a child. The text, the view's chosen images and the cached user
 * go out in a single request, and a successful reply broadcasts a UserEvent and closes the screen.
 * Publishing only happens once setEmpId has replaced the -1 default.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ChildGrowthRecordPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class ChildGrowthRecordPublishPresenter extends BasePresenter<ChildGrowthRecordPublishActivity> implements ResponseCallback {
    private final int REQUEST_PUBLISH_CHILD_GROWTH_RECORD = 1;

    /**
     * -1 means no child is set; publishChildGrowthRecord does nothing while the field keeps this
     * value.
     */
    private long empId = -1L;

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public void publishChildGrowthRecord(String content) {
        if (empId != -1L) {
            // Empty text keeps the screen open, shows a prompt and moves focus back to the text
            // field; no request is sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.toastMessage(getV(), "请输入成长记录内容");
                getV().editContentRequestFocus();
                return;
            }
            getV().showLoadingDialog("提交中...");
            HttpApi.publishChildGrowthRecord(this, REQUEST_PUBLISH_CHILD_GROWTH_RECORD, AppUserCacheInfo.getUserInfo(), empId, content, getV().getPublishImages(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_PUBLISH_CHILD_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) data, JsonObject.class);

            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // Posted on the default EventBus so subscribers learn of the new growth record
                // before this screen finishes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "publish_growth_record"));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), "发布失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);

        if (requestCode == REQUEST_PUBLISH_CHILD_GROWTH_RECORD) {
            // The loading dialog is closed only for the publish request, the one code this
            // presenter sends.
            getV().dismissLoadingDialog();
        }
    }

}
