/*
 * Loads a class roll-call list and submits the chosen attendees. When no class id has been set, it
 * first asks for the teacher's class list, takes the first class's GID as orgId and then requests
 * that class's roll-call data. Request codes 1, 2 and 3 mark the class list, the roll-call info
 * and the submission in onSuccess and onFail.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.SchoolClassNameEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.SchoolClassNameActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SchoolClassNamePresenter extends BasePresenter<SchoolClassNameActivity> implements ResponseCallback {

    /**
     * -1 means no class has been chosen yet, which makes getSchoolClassNameList fetch the
     * teacher's classes first.
     */
    private long orgId = -1;
    private String date;

    public SchoolClassNamePresenter() {
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    /**
     * 获取老师班级列表
     */
    private void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, 1, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getSchoolClassNameList() {
        if (orgId == -1) {
            getTeacherClassList();
        } else {
            // The unit id is read from the cached user, so a user must be cached before this call.
            HttpApi.getSchoolClassNameInfo(this, 2, orgId, AppUserCacheInfo.getUserInfo().getUNITID(), null, this);
        }
    }

    /**
     * 提交签到
     */
    public void submitClassName(String selectedId, String remarks) {
        // An empty id string stops the submit with a toast before any dialog is shown or request
        // is sent.
        if (TextUtils.isEmpty(selectedId)) {
            ToastUtil.toastMessage(getV(), "请选择签到的人员");
            return;
        }
        UserInfoEntity wmUserInfo = AppUserCacheInfo.getUserInfo();
        getV().showLoadingDialog("提交中...");
        HttpApi.submitClassName(this, 3, orgId, wmUserInfo.getUNITID(), wmUserInfo.getID(), selectedId, remarks, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            ClassEntity.ResponseEntity entity = (ClassEntity.ResponseEntity) response;
            if (entity.isSuccess()) {
                List<ClassEntity> list = entity.getList();
                if (list != null && !list.isEmpty()) {
                    getV().setClassList(list);
                    // The first class in the list becomes the current one. Since orgId is no
                    // longer -1, the nested call goes straight to the roll-call request (code 2).
                    orgId = list.get(0).getGID();
                    getSchoolClassNameList();
                    return;
                }
            }
            // Reached when the class list is missing, empty or unsuccessful; the refresh is ended
            // and orgId stays as it was.
            getV().setRefreshFinish();
        } else if (requestCode == 2) {     //学校点名
            getV().setRefreshFinish();
            SchoolClassNameEntity.ResponseEntity entity = (SchoolClassNameEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setSchoolClassNameInfo(entity.getLIST());
            } else {
                ToastUtil.toastMessage(getV(), entity.getDESC());
            }
        } else if (requestCode == 3) {
            getV().dismissLoadingDialog();
            // Code 3 responses are raw JSON strings parsed here. On success the view reloads
            // through refreshData; otherwise DESC is toasted.
            JsonObject entity = new Gson().fromJson((String) response, JsonObject.class);
            if (entity.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "提交签到成功");
                getV().refreshData();
            } else {
                ToastUtil.toastMessage(getV(), entity.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == 1 || requestCode == 2) {
            getV().setRefreshFinish();
        } else if (requestCode == 3) {
            getV().dismissLoadingDialog();
        }
    }
}
