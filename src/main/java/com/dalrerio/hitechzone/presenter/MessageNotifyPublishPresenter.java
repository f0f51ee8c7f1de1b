/*
 * Drives the screen for publishing a notice or message to chosen people or groups, with the branch
 * picked by notifyType. The view must call setNotifyType first, because the field starts at 0 and
 * 0 falls into the general branches. publishMessageNotify checks that there is text or at least
 * one image and at least one recipient. It then joins the recipient IDs with semicolons, shows a
 * loading dialog and calls one of four HttpApi endpoints. onSuccess reads the JSON result, posts a
 * UserEvent and closes the screen, while the class-circle type list is fetched on its own and
 * passed to the view.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.MessageNotifyPublishActivity;
import com.dalrerio.hitechzone.view.activity.NoticeIssuedSelectGroupActivity;
import com.dalrerio.hitechzone.view.activity.PublishSelectLinkUserActivity;
import com.dalrerio.hitechzone.view.activity.PublishSelectLinkUserGroupActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageNotifyPublishPresenter extends BasePresenter<MessageNotifyPublishActivity> implements ResponseCallback {

    /**
     * Both request codes come back through the shared onSuccess and onFail, so they must stay
     * distinct: 1 for publishing and 18 for the circle type list.
     */
    private final int REQUEST_PUBLISH_MESSAGE_NOTIFY = 1;
    private final int REQUEST_CIRCLE_TYPE_LIST = 18;
    /**
     * Values 6, 12 and 1024 pick special branches in startSelectLinkUser and publishMessageNotify,
     * and any other value uses the general path.
     */
    private int notifyType;

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    /**
     * Type 6 opens the link-user group picker and 1024 opens the notice group picker. Every other
     * type opens the link-user picker and passes the type as the "publish_type" extra.
     */
    public void startSelectLinkUser() {
        // 个人消息通知
        if (notifyType == 6) {
            ActivityUtils.startActivity(PublishSelectLinkUserGroupActivity.class);
        } else if (notifyType == 1024) {
            ActivityUtils.startActivity(NoticeIssuedSelectGroupActivity.class);
        } else {
            Intent intent = new Intent(getV(), PublishSelectLinkUserActivity.class);
            intent.putExtra("publish_type", notifyType);
            ActivityUtils.startActivity(intent);
        }
    }

    public void publishMessageNotify(String eventContent, long classCircleType) {
        // Empty text is accepted only with images: "" plus two images goes on, while "" with a
        // null or empty image array shows a toast, focuses the editor and stops.
        if (TextUtils.isEmpty(eventContent)) {
            String[] publishImages = getV().getPublishImages();
            if (publishImages == null || publishImages.length == 0) {
                ToastUtils.showShort("内容不能为空");
                getV().contentEditRequestFocus();
                return;
            }
        }

        List<LinkUserEntity> selectedData = getV().getSelectedLinkUserList();
        // The view's list must not be null, since isEmpty is called on it directly; at least one
        // person or class is required.
        if (selectedData.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员或班级");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        int num = 0;
        // Each entry adds its ID, or its GID when the ID is 0, and num puts the separator only
        // before the second and later entries. For example, entries (ID 5) and (ID 0, GID 9) give
        // "5;9".
        for (LinkUserEntity selectedDatum : selectedData) {
            if (num == 0) {
                stringBuilder.append(selectedDatum.getID() != 0 ? selectedDatum.getID() : selectedDatum.getGID());
            } else {
                stringBuilder.append(";");
                stringBuilder.append(selectedDatum.getID() != 0 ? selectedDatum.getID() : selectedDatum.getGID());
            }
            num++;
        }

        String linkValue = stringBuilder.toString();
        KLog.i("linkStr:" + linkValue);
        // The dialog is shown only for the publish request, so only that request code dismisses it
        // in onSuccess and onFail.
        getV().showLoadingDialog("提交中...");

        // 个人消息通知
        if (notifyType == 6) {
            // Only type 12 uses classCircleType, only type 1024 passes null in that extra
            // position, and only the general branch sends the view's selected file.
            HttpApi.publishPersonalMessageNotify(this, REQUEST_PUBLISH_MESSAGE_NOTIFY, AppUserCacheInfo.getUserInfo(),
                    eventContent, notifyType, linkValue, getV().getPublishImages(), this);
        } else if (notifyType == 12) {
            // 班级发布图文
            HttpApi.publishPictureTextClassCircle(this, REQUEST_PUBLISH_MESSAGE_NOTIFY, AppUserCacheInfo.getUserInfo(),
                    eventContent, linkValue, getV().getPublishImages(), classCircleType, this);
        } else if (notifyType == 1024) {
            HttpApi.publishNoticeIssued(this, REQUEST_PUBLISH_MESSAGE_NOTIFY, AppUserCacheInfo.getUserInfo(),
                    eventContent, linkValue, getV().getPublishImages(), null, this);
        } else {
            HttpApi.publishMessageNotify(this, REQUEST_PUBLISH_MESSAGE_NOTIFY, AppUserCacheInfo.getUserInfo(),
                    eventContent, notifyType, linkValue, getV().getPublishImages(), getV().getSelectedFile(), this);
        }
    }

    public void getCircleTypeList() {
        // The unit ID is turned into a string by concatenation; the result arrives in onSuccess
        // under REQUEST_CIRCLE_TYPE_LIST.
        HttpApi.getClassCircleTypeList(this, REQUEST_CIRCLE_TYPE_LIST, AppUserCacheInfo.getUserInfo().getUNITID() + "",
                this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_PUBLISH_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
            // The publish response is handled as a raw JSON string: SUCCESS decides the outcome,
            // and DESC holds the message shown when it is false.
            JsonObject data = new Gson().fromJson((String) response, JsonObject.class);
            if (data.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("发布成功");
                // The event carries notifyType as text, so subscribers can tell which kind of item
                // was published before this screen finishes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", String.valueOf(notifyType)));
                getV().finish();
            } else {
                ToastUtils.showShort(data.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_CIRCLE_TYPE_LIST) {

            // This response arrives as a parsed entity; if SUCCESS is false the view's type list
            // is left as it was and no message is shown.
            ClassListTypeEntity classListTypeEntity = (ClassListTypeEntity) response;
            if (classListTypeEntity.isSUCCESS()) {
                List<ClassListTypeEntity.LISTBean> data = classListTypeEntity.getLIST();
                getV().setClassCircleTypeList(data);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure shows the server message as a toast.
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == REQUEST_PUBLISH_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
        }
    }


}
