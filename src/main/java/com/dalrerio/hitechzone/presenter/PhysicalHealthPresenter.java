/*
 * Loads physical-health data for one of the parent's children in up to two chained requests.
 * `getPhysicalHealth` first fetches the child list (code 1) while no child is selected. The list
 * reply then selects the first child and calls `getPhysicalHealth` again, which now fetches that
 * child's health data (code 2). `selectedChild` is the state shared by both steps, and the view's
 * setter can change it before a refresh.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.PhysicalHealthEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.PhysicalHealthActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class PhysicalHealthPresenter extends BasePresenter<PhysicalHealthActivity> implements ResponseCallback {

    private ChildEntity selectedChild;

    public ChildEntity getSelectedChild() {
        return selectedChild;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    /**
     * 如果选择的孩子为空则获取孩子列表 否则获取该孩子的体质健康数据
     */
    public void getPhysicalHealth() {
        // With no child chosen, the data request cannot be built, so the child list is fetched
        // first.
        if(selectedChild == null) {
            HttpApi.getParentChildList(this, 1, AppUserCacheInfo.getUserInfo(), this);
        } else {
            // The child's own ids come from the selected child and the unit id from the cached
            // user.
            HttpApi.getPhysicalHealth(this, 2, String.valueOf(selectedChild.getEMPID()), String.valueOf(selectedChild.getORGID()),
                    String.valueOf(AppUserCacheInfo.getUserInfo().getUNITID()), 10, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if(requestCode == 1) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) data;
            if(responseEntity.isSUCCESS()) {
                List<ChildEntity> childList = responseEntity.getLIST();
                if (childList != null && !childList.isEmpty()) {
                    getV().setChildList(childList);
                    // Selecting the first child makes the re-entrant `getPhysicalHealth` call
                    // below take the data branch instead of fetching the list again.
                    selectedChild = childList.get(0);

                    getPhysicalHealth();
                    return;
                }
            }

            // Reached when the list request fails or returns no children; the refresh indicator
            // stops and no data request is made.
            getV().setRefreshFinish();

        } else if(requestCode == 2) {
            // The refresh indicator is stopped before checking success, so it ends on both
            // outcomes.
            getV().setRefreshFinish();

            PhysicalHealthEntity.ResponseEntity responseEntity = (PhysicalHealthEntity.ResponseEntity) data;
            if(responseEntity.isSUCCESS()) {
                getV().setPhysicalHealthData(responseEntity.getDATA());
            } else {
                String desc = responseEntity.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "获取体质健康数据失败" : desc);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Both request codes end the refresh on failure, so a failed first step does not leave the
        // indicator spinning.
        ToastUtil.toastMessage(getV(), responseThrowable.message);

        if(requestCode == 1 || requestCode == 2) {
            getV().setRefreshFinish();
        }
    }
}
