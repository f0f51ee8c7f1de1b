/*
 * Loads pages of interactive classes for one group, filtered by department, grade and subject and
 * sorted by orderCondition and orderDesc. The view passes REQUEST_REFRESH or REQUEST_LOAD_MORE as
 * the action, and the same value returns as the request code. Refresh replaces the list and
 * load-more appends to it. A page of 10 items signals that more may follow.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.InteractiveClassMoreActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：名师互点课堂栏目列表界面逻辑处理
 */
public class InteractiveClassMorePresenter extends BasePresenter<InteractiveClassMoreActivity> implements ResponseCallback {

    private String groupId;
    /**
     * Filter and sort defaults used until the view calls the setters; they are sent to the server
     * as they stand.
     */
    private String deptId = "0";
    private String gradeId = "0";
    private String subjectId = "0";
    private int orderCondition = 3;
    private int orderDesc = 2;
    /**
     * Public so the view can pass them as the action argument.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void getInteractiveClassList(int action, int pageNum) {
        // Page size is fixed at 10 and the offset is pageNum × 10, so pageNum 2 asks for 10 items
        // starting at 20.
        HttpApi.getInteractiveClassList(this, action,
                AppUserCacheInfo.getUserId(), groupId,
                deptId, gradeId, subjectId, orderCondition, orderDesc,
                pageNum * 10, 10, this);
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setOrderCondition(int orderCondition) {
        this.orderCondition = orderCondition;
    }

    public int getOrderCondition() {
        return orderCondition;
    }

    public void setOrderDesc(int orderDesc) {
        this.orderDesc = orderDesc;
    }

    public int getOrderDesc() {
        return orderDesc;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_REFRESH) {
            InteractiveClassEntity.ResponseEntity responseEntity =
                    (InteractiveClassEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<InteractiveClassEntity> entities = responseEntity.getDATA();
                if (entities != null && !entities.isEmpty()) {
                    getV().setInteractiveClassList(entities);
                    // Fewer than 10 items means the last page: setLoadFinish(false). A full page
                    // passes true and resets the view's page counter.
                    if(entities.size() < 10) {
                        getV().setLoadFinish(false);
                    }else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
                // A successful but empty refresh clears the shown list, then falls through to
                // setLoadFinish(false).
                getV().setInteractiveClassList(new ArrayList<InteractiveClassEntity>());
            }
            // Also reached when the refresh is unsuccessful, which leaves the old list on screen.
            getV().setLoadFinish(false);
        }else if (requestCode == REQUEST_LOAD_MORE) {
            InteractiveClassEntity.ResponseEntity responseEntity =
                    (InteractiveClassEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<InteractiveClassEntity> entities = responseEntity.getDATA();
                if (entities != null && !entities.isEmpty()) {
                    getV().addInteractiveClassList(entities);
                    // Same rule as refresh, except a full page advances the page counter instead
                    // of resetting it.
                    if(entities.size() < 10) {
                        getV().setLoadFinish(false);
                    }else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty or unsuccessful load-more keeps the list unchanged and passes false.
            getV().setLoadFinish(false);
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable result) {
        ToastUtil.toastMessage(getV(), result.message);
        if (requestCode == REQUEST_REFRESH|| requestCode == REQUEST_LOAD_MORE) {
            // Network failures pass true, unlike empty results, so the view is not told the list
            // has ended.
            getV().setLoadFinish(true);
        }
    }
}
