/*
 * Loads the teacher's classes for the statistics screen, keeps the first class's ID as the default
 * selection, and then lets the activity build its class tabs and fragments. When no class comes
 * back, it tells the user and stops the refresh.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.AccessControlStatisticsActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 门禁管理-统计
 */
public class AccessControlStatisticsPresenter extends BasePresenter<AccessControlStatisticsActivity> implements ResponseCallback {

    private final int REQUEST_TEACHER_CLASS_LIST = 1;

    /**
     * Stays 0 until a non-empty class list arrives.
     */
    private long classId = 0;

    /**
     * 获取 班级 ID
     */
    public long getClassId() {
        return classId;
    }

    /**
     * 获取班级列表
     */
    public void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, REQUEST_TEACHER_CLASS_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_TEACHER_CLASS_LIST) {
            ClassEntity.ResponseEntity responseEntity = (ClassEntity.ResponseEntity) data;
            if (responseEntity.isSuccess()) {
                List<ClassEntity> classList = responseEntity.getList();
                if (classList != null && !classList.isEmpty()) {
                    // Set before addFragments so that getClassId already returns the first class
                    // while the view builds its fragments.
                    classId = classList.get(0).getGID();
                    getV().setClassAdapter(classList);
                    getV().addFragments();
                    return;
                }
            }
            // Reached for an unsuccessful response or an empty or null list; the refresh is
            // stopped only on this path and on failure.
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
