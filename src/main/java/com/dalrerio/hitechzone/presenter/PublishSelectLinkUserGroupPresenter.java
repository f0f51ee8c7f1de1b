/*
 * Fetches the logged-in user's groups for the link-selection screen. `getUserGroupList` sends
 * request code 1, and the reply handlers end the view's refresh. On success the group list is also
 * passed to the view.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserGroupEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.PublishSelectLinkUserGroupActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class PublishSelectLinkUserGroupPresenter extends BasePresenter<PublishSelectLinkUserGroupActivity> implements ResponseCallback {

    private final int REQUEST_GET_USER_GROUP = 1;

    public PublishSelectLinkUserGroupPresenter() {

    }

    /**
     * 获取用户群组
     */
    public void getUserGroupList() {
        // The request is built from the cached user, and `false` is passed as the flag argument.
        HttpApi.getUserGroupList(this, REQUEST_GET_USER_GROUP, AppUserCacheInfo.getUserInfo(), false, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if(requestCode == REQUEST_GET_USER_GROUP) {
            // Refresh ends before the success check, so a reply that reports failure still stops
            // the indicator, just without updating the list.
            getV().setRefreshFinish();
            UserGroupEntity.ResponseEntity responseEntity = (UserGroupEntity.ResponseEntity) data;
            if(responseEntity.isSUCCESS()) {
                getV().setUserGroupList(responseEntity.getLIST());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        // A network failure is toasted and also ends the refresh, so the indicator does not keep
        // spinning.
        if(requestCode == REQUEST_GET_USER_GROUP) {
            getV().setRefreshFinish();
        }
    }
}
