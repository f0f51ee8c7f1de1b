/*
 * Loads the classes linked to the cached teacher account. On a non-empty reply, it stores the
 * first class's GID, gives the list to the activity's class adapter and has the activity add its
 * fragments. getClassId returns that GID, or 0 before any class has loaded. An empty or failed
 * list shows a fixed toast and ends the refresh; a request failure shows the error and ends the
 * refresh too.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.TemperatureTeacherActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class TemperatureTeacherPresenter extends BasePresenter<TemperatureTeacherActivity> implements ResponseCallback {

    private final int REQUEST_TEACHER_CLASS_LIST = 1;
    /**
     * Stays 0 until a successful reply stores the first class's GID.
     */
    private long classId = 0L;

    public long getClassId() {
        return classId;
    }

    public void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, REQUEST_TEACHER_CLASS_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_TEACHER_CLASS_LIST) {
            ClassEntity.ResponseEntity classEntity = (ClassEntity.ResponseEntity) response;
            if (classEntity.isSuccess()) {
                List<ClassEntity> list = classEntity.getList();
                if (list != null && !list.isEmpty()) {
                    // Set before setClassAdapter and addFragments run, so getClassId already
                    // returns the first class during those calls.
                    classId = list.get(0).getGID();
                    getV().setClassAdapter(list);
                    getV().addFragments();
                    // The return skips the no-class toast and the refresh-finish, which only run
                    // for an empty or failed reply.
                    return;
                }
            }
            // 没有数据
            ToastUtil.toastMessage(getV(), "没有关联的班级");
            getV().setRefreshFinish();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable);
        if (requestCode == REQUEST_TEACHER_CLASS_LIST) {
            getV().setRefreshFinish();
        }
    }
}
