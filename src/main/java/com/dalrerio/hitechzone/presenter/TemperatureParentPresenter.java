/*
 * Shows a parent the latest temperature record of one of their children. getChildTemperature needs
 * a selected child; when none is set, it first fetches the parent's child list. The list reply
 * fills the spinner, selects the first child and calls getChildTemperature again, so a single call
 * drives both requests in order. setSelectedChild replaces the selection for later calls.
 * startChildTemperatureRecord opens a web page of past readings built from the cached user's unit
 * and the selected child's ids.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.TemperatureParentActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class TemperatureParentPresenter extends BasePresenter<TemperatureParentActivity> implements ResponseCallback {

    /**
     * Two request codes let onSuccess and onFail tell the child-list reply apart from the
     * temperature reply.
     */
    private final int REQUEST_CHILD_LIST = 1;
    private final int REQUEST_CHILD_TEMPERATURE = 2;

    /**
     * Stays null until a child list arrives or setSelectedChild is called; getChildTemperature and
     * startChildTemperatureRecord both branch on it.
     */
    private ChildEntity selectedChild = null;

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getChildTemperature() {
        if (selectedChild == null) {
            // With no child yet, the list request runs instead; its success handler selects a
            // child and re-enters this method.
            getParentChildList();
        } else {
            HttpApi.getChildTemperature(this, REQUEST_CHILD_TEMPERATURE, selectedChild.getORGID(), selectedChild.getEMPID(), this);
        }
    }

    public void startChildTemperatureRecord() {
        // Nothing opens until a child has been selected.
        if (selectedChild != null) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            // Query values: orgid comes from the user's UNITID, depid from the child's ORGID and
            // userId from the child's EMPID, appended to the cached brand base URL.
            String showUrl = AppUserCacheInfo.getBrandBaseUrl() + "mobile/unit/appBodyTemperature?orgid=" + userInfo.getUNITID() + "&depid=" + selectedChild.getORGID() + "&userId=" + selectedChild.getEMPID();
            WebViewActivity.startWebViewActivity(getV(), "历史体温", showUrl);
        }
    }
    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CHILD_LIST) {
            ChildEntity.ResponseEntity childEntity = (ChildEntity.ResponseEntity) response;
            if (childEntity.isSUCCESS()) {
                List<ChildEntity> childList = childEntity.getLIST();
                // Only a non-empty list continues. The return skips the refresh-finish below,
                // because the temperature request started here ends the refresh itself.
                if (childList != null && !childList.isEmpty()) {
                    getV().setChildSpinnerAdapter(childList);
                    selectedChild = childList.get(0);
                    getChildTemperature();
                    return;
                }
            }
            // 没有数据
            getV().setRefreshFinish();

        } else if (requestCode == REQUEST_CHILD_TEMPERATURE) {
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity temperatureEntity = (TemperatureMeasuredEntity.ResponseEntity) response;
            if (temperatureEntity.isSuccess()) {
                List<TemperatureMeasuredEntity> dataList = temperatureEntity.getList();
                if (dataList != null && !dataList.isEmpty()) {
                    // Only the first record is shown; an empty list leaves the previously shown
                    // info in place.
                    getV().setChildTemperatureInfo(dataList.get(0));
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Both request codes end the refresh, while the toast appears for every failure.
        if (requestCode == REQUEST_CHILD_LIST || requestCode == REQUEST_CHILD_TEMPERATURE) {
            getV().setRefreshFinish();
        }
    }
}
