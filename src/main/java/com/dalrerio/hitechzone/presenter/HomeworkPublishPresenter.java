/*
 * Collects and checks the fields of a new homework and sends it to the server.
 * getProjectAndTypeList (request 1) fetches the subject and type choices for the view.
 * setSubjectId and setTypeId must be called with the chosen ids before publishHomeWork will send.
 * publishHomeWork validates in a fixed order, joins the selected recipients into one string, and
 * sends request 2 with the view's images. On success it posts an event and closes the screen.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.model.ProjectTypeEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.HomeworkPublishActivity;
import com.dalrerio.hitechzone.view.activity.PublishSelectLinkUserActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeworkPublishPresenter extends BasePresenter<HomeworkPublishActivity> implements ResponseCallback {

    /**
     * -1 means nothing has been picked yet. publishHomeWork refuses to send until both ids differ
     * from it.
     */
    private long subjectId = -1L;

    private long typeId = -1L;

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void startSelectLinkUser() {
        Intent intent = new Intent(getV(), PublishSelectLinkUserActivity.class);
        // Opens the recipient picker with publish type 3, the same value passed to the publish
        // request.
        intent.putExtra("publish_type", 3);
        ActivityUtils.startActivity(intent);
    }

    public void getProjectAndTypeList() {
        getV().showLoadingDialog("加载中...");
        HttpApi.getProjectAndTypeList(this, 1, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    public void publishHomeWork(String title, String time) {
        // Checks stop at the first failure, in this order: subject, type, duration, content, then
        // recipients. Each has its own toast.
        if (subjectId == -1L) {
            ToastUtils.showShort("请选择作业科目");
        } else if (typeId == -1L) {
            ToastUtils.showShort("请选择作业类型");
        } else if (TextUtils.isEmpty(time)) {
            ToastUtils.showShort("时长不能为空");
            getV().timeEditRequestFocus();
        } else if (TextUtils.isEmpty(title) && (getV().getPublishImages() == null || getV().getPublishImages().length == 0)) {
            ToastUtils.showShort("内容不能为空");
            getV().contentEditRequestFocus();
        } else {
            List<LinkUserEntity> list = getV().getSelectedLinkUserList();
            if (list.isEmpty()) {
                ToastUtils.showShort("请选择关联的人员或班级");
            } else {
                int d = 0;
                if (!TextUtils.isEmpty(time)) {
                    // Only strings of digits are parsed, so "45" gives 45 while "1.5" keeps the
                    // default of 0.
                    if (TextUtils.isDigitsOnly(time)) {
                        try {
                            d = Integer.parseInt(time);
                        } catch (Exception ignored) {
                            // out-of-range duration falls back to 0
                        }
                    }
                }
                StringBuilder sb = new StringBuilder();
                int i = 0;
                // Each recipient contributes its ID, or its GID when the ID is 0, joined with
                // semicolons. ID 5 followed by ID 0 with GID 12 gives "5;12".
                for (LinkUserEntity entity : list) {
                    if (i == 0) {
                        sb.append(entity.getID() != 0 ? entity.getID() : entity.getGID());
                    } else {
                        sb.append(";");
                        sb.append(entity.getID() != 0 ? entity.getID() : entity.getGID());
                    }
                    i++;
                }
                String linkStr = sb.toString();
                KLog.i("linkStr:" + linkStr);
                getV().showLoadingDialog("提交中...");
                // Sends the subject, type, parsed duration, title, the constant 3, the recipient
                // string and the images. The reply comes back as request 2.
                HttpApi.publishHomeWork(this, 2, AppUserCacheInfo.getUserInfo(), subjectId, typeId, d, title, 3, linkStr, getV().getPublishImages(), this);
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T baseEntity) {
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
            ProjectTypeEntity.ResponseEntity entity = (ProjectTypeEntity.ResponseEntity) baseEntity;
            if (entity.isSUCCESS()) {
                getV().setProjectAndType(entity.getDATA());
            } else {
                // Falls back to a fixed message when the server's DESC is empty.
                String dec = !TextUtils.isEmpty(entity.getDESC()) ?  entity.getDESC() : "获取作业科目及类型数据失败";
                getV().showErrorDialog(dec);
            }
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();
            JsonObject object = new Gson().fromJson((String) baseEntity, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("发布成功");
                // Posts event_user_publish with "3" on the default EventBus before the screen is
                // closed.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "3"));
                getV().finish();
            } else {
                ToastUtils.showShort(object.get("DESC").getAsString());
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Every failure toasts its message. A failed option fetch also shows an error dialog, and
        // a failed publish only closes the loading dialog.
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
            getV().showErrorDialog("请求数据发生错误:" + responseThrowable.message);
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();
        }
    }
}
