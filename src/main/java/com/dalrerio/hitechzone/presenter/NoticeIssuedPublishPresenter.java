/*
 * Checks and sends a new notice. The text, the linked people or groups selected in the view, the
 * images and an optional file are read from the activity and sent as a single request. On success
 * it posts a user-publish event on the default EventBus, so other screens can react, and then
 * closes the activity.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.NoticeIssuedPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeIssuedPublishPresenter extends BasePresenter<NoticeIssuedPublishActivity> implements ResponseCallback {

    public void publishNoticeIssued(String content) {
        // The text is checked first, so an empty notice is rejected and the text box gets focus
        // before the recipient list is read.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("内容不能为空");
            getV().contentEditRequestFocus();
            return;
        }
        // The view must return a non-null list here, because only emptiness is checked.
        List<LinkUserEntity> linkUserEntityList = getV().getSelectedLinkUserList();
        if (linkUserEntityList.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员、组或班级");
            return;
        }

        StringBuilder linkUserBuilder = new StringBuilder();
        int index = 0;
        // Recipients are joined with ";", using an entry's ID when it is non-zero and its GID
        // otherwise; entries {ID 5} and {ID 0, GID 12} give "5;12", with no trailing separator.
        for (LinkUserEntity linkUser : linkUserEntityList) {
            if (index == 0) {
                linkUserBuilder.append(linkUser.getID() != 0 ? linkUser.getID() : linkUser.getGID());
            } else {
                linkUserBuilder.append(";").append(linkUser.getID() != 0 ? linkUser.getID() : linkUser.getGID());
            }
            index++;
        }
        String linkStr = linkUserBuilder.toString();

        KLog.i("linkStr:" + linkStr);
        // The loading dialog is dismissed in both onSuccess and onFail for mode 0x0001, so every
        // reply to this request closes it.
        getV().showLoadingDialog("提交中...");
        HttpApi.publishNoticeIssued(this, 0x0001, AppUserCacheInfo.getUserInfo(), content,
                linkStr, getV().getPublishImages(), getV().getSelectedFile(), this);
    }

    @Override
    public <T> void onSuccess(int requestMode, T result) {
        if (requestMode == 0x0001) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) result, JsonObject.class);
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                ToastUtils.showShort("发布成功");
                // The event tag and its "1024" payload are posted as they stand, and the screen
                // closes only after the event is posted.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "1024"));
                getV().finish();
            } else {
                // A rejected publish keeps the screen open and shows the server's "DESC" text.
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestMode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestMode == 0x0001) {
            getV().dismissLoadingDialog();
        }
    }
}
