/*
 * Fetches the interactive-class home data for the cached user and hands it to the activity. The
 * refresh indicator ends on success and on failure. A failure also shows a toast. A response the
 * server marks unsuccessful is dropped without a message.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.InteractiveClassHomeActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 功能描述：名师互动课堂逻辑处理
 */
public class InteractiveClassHomePresenter extends BasePresenter<InteractiveClassHomeActivity> implements ResponseCallback{
    /**
     * Request code matched in both callbacks.
     */
    private final int REQUEST_DATA = 1;
    public void getInteractiveClassHomeInfo(){
        HttpApi.getInteractiveClassHomeInfo(this,REQUEST_DATA,
                AppUserCacheInfo.getUserInfo(),this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if(requestCode == REQUEST_DATA){
            // Called before the success check so the refresh ends on every reply.
            getV().setRefreshFinish();
            InteractiveClassEntity.ResponseEntity responseEntity = (InteractiveClassEntity.ResponseEntity) result;
            if(responseEntity.isSUCCESS()){
                // Skipped when SUCCESS is false; the view keeps its current content.
                getV().setInteractiveClassHomeInfo(responseEntity.getData());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable result) {
        // The toast shows for any failed request, not only this one.
        ToastUtil.toastMessage(getV(),result.message);
        if(requestCode == REQUEST_DATA){
            getV().setRefreshFinish();
        }
    }
}
