/*
 * Fetches the address book groups for the cached user, sending the user's ID and UNITID, and
 * passes the reply's DATA to the activity. Both callbacks end the activity's refresh for this
 * request. A failed success flag leaves the shown groups as they were, and a request failure shows
 * its message as a short toast.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserAddressBookGroupEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.UserAddressBookGroupActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserAddressBookGroupPresenter extends BasePresenter<UserAddressBookGroupActivity> implements ResponseCallback {

    private final int REQUEST_GET_DATA = 1;

    public void getUserAddressBookGroupList() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getUserAddressBookGroupList(this, REQUEST_GET_DATA, userInfo.getID(), userInfo.getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DATA) {
            // The refresh ends before the reply is checked, so it stops whether or not the server
            // reports success.
            getV().setRefreshFinish();
            UserAddressBookGroupEntity.ResponseEntity responseEntity = (UserAddressBookGroupEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // DATA is handed over without a null or empty check, so the activity receives
                // exactly what the reply holds.
                getV().setUserAddressBookGroupList(responseEntity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
        }
    }

}
