/*
 * Sends one user-data request for the cached user when analysisUserData is called, passing the
 * fixed values 0, 1 and 0. Both callbacks are empty, so neither the reply nor a failure changes
 * anything on screen.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.wxapi.WXEntryActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class WXEntryPresenter extends BasePresenter<WXEntryActivity> implements ResponseCallback {
    private final int REQUEST_DATA = 1;

    public void analysisUserData() {
        HttpApi.analysisUserData(this, REQUEST_DATA, AppUserCacheInfo.getUserId(), 0, 1, 0, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T responseData) {
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
    }
}
