/*
 * Loads the current user's list of invited family accounts and deletes single entries from it for
 * InviteFamilyManagerActivity. Both requests go through HttpApi with this presenter as callback,
 * and responses come back to onSuccess or onFail tagged 1 for the list and 2 for the delete.
 * Delete remembers the row position in a field so the success branch can remove that row from the
 * view.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.InviteFamilyEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.InviteFamilyManagerActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class InviteFamilyManagerPresenter extends BasePresenter<InviteFamilyManagerActivity> implements ResponseCallback {

    /**
     * Position of the most recent delete request, set before the request is sent and read when it
     * succeeds, so it refers to whichever delete started last; -1 until the first delete.
     */
    private int deletePosition = -1;

    /**
     * 获取用户邀请列表
     */
    public void getUserInviteList() {
        HttpApi.getUserInviteList(this, 1, AppUserCacheInfo.getUserId(), this);
    }

    /**
     * 删除邀请的家属账号
     */
    public void deleteInviteFamily(int potion, String userId) {
        getV().showLoadingDialog("请稍等...");
        deletePosition = potion;
        // Request code 2 routes the reply to the delete branch of onSuccess or onFail, where the
        // loading dialog shown above is dismissed.
        HttpApi.deleteInviteUser(this, 2, userId, AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int what, T data) {
        // Code 1 carries an InviteFamilyEntity.ResponseEntity and code 2 a JsonObject; each cast
        // relies on that pairing.
        if (what == 1) {
            getV().setRefreshFinish();
            InviteFamilyEntity.ResponseEntity response = (InviteFamilyEntity.ResponseEntity) data;
            if (response.isSUCCESS()) {
                List<InviteFamilyEntity> dataList = response.getDATA();
                // A null or empty list skips showContent, so the view keeps what it showed before;
                // refresh is still ended above.
                if (dataList != null && !dataList.isEmpty()) {
                    getV().showContent(dataList);
                }
            }
        } else if (what == 2) {
            getV().dismissLoadingDialog();
            JsonObject response = (JsonObject) data;
            if (response.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("删除成功");
                //删除列表中当前的被邀请者
                getV().deleteInviteUser(deletePosition);
            } else {
                ToastUtils.showShort("删除失败");
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        // Error text is toasted for every code; then only the UI state tied to that request is
        // released.
        if (what == 1) {
            getV().setRefreshFinish();
        } else if (what == 2) {
            getV().dismissLoadingDialog();
        }
    }
}
