/*
 * Loads the department list of a school for the class-selection fragment. It also holds three
 * level ids that are only set and read through the accessors. getDepartList sends request code 1
 * for the given orgId. The reply always ends the fragment's refresh and passes DATA on only when
 * SUCCESS is true.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.model.SchoolClassEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.fragment.ChildBindSelectClassFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChildBindSelectClassPresenter extends BasePresenter<ChildBindSelectClassFragment>
        implements ResponseCallback {

    /**
     * Stored for callers; no method in this class reads them.
     */
    private String firstLevelId;
    private String secondLevelId;
    private String thirdLevelId;

    public String getFirstLevelId() {
        return firstLevelId;
    }

    public void setFirstLevelId(String firstLevelId) {
        this.firstLevelId = firstLevelId;
    }

    public String getSecondLevelId() {
        return secondLevelId;
    }

    public void setSecondLevelId(String secondLevelId) {
        this.secondLevelId = secondLevelId;
    }

    public String getThirdLevelId() {
        return thirdLevelId;
    }

    public void setThirdLevelId(String thirdLevelId) {
        this.thirdLevelId = thirdLevelId;
    }

    public void getDepartList(String orgId) {
        HttpApi.getDepartList(this, 1, orgId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The refresh ends before SUCCESS is checked, so an unsuccessful reply leaves the class
        // data as it was.
        if (requestCode == 1) {
            getV().setRefreshFinish();
            SchoolClassEntity.ResponseEntity responseEntity = (SchoolClassEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setSchoolClassData(responseEntity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // A failure shows the error message and, for code 1, also ends the refresh.
        if (requestCode == 1)
            getV().setRefreshFinish();
    }
}
