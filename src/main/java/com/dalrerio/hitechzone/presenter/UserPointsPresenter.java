/*
 * Loads the points home page for the cached user: getUserPoints sends request 1, a successful
 * parsed reply's DATA goes straight to the activity, and failures print the stack trace and toast
 * the message.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserPointsEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserPointsActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * Description: <UserPointsPresenter> 积分首页
 */
public class UserPointsPresenter extends BasePresenter<UserPointsActivity> implements ResponseCallback {

    /**
     * The only request code used; onSuccess ignores other codes.
     */
    private final int REQUEST_USER_POINTS = 1;

    /**
     * 获取用户积分页面信息
     */
    public void getUserPoints() {
        HttpApi.getUserPoints(this, REQUEST_USER_POINTS, AppUserCacheInfo.getUserId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_USER_POINTS) {
            UserPointsEntity.ResponseEntity responseEntity = (UserPointsEntity.ResponseEntity) response;
            // An unsuccessful reply changes nothing on screen and shows no message.
            if (responseEntity.isSUCCESS()) {
                getV().setUserPointsInfo(responseEntity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        throwable.printStackTrace();
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
