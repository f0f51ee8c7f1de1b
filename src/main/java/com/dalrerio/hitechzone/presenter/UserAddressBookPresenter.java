/*
 * Pages through the members of one address book group. handleIntent must run first: it reads the
 * group from the "address_book_group" extra and sets the title. Without a group,
 * getUserAddressBookList sends nothing. The caller's requestType doubles as the request code, so a
 * refresh reply replaces the list and a load-more reply appends to it and advances the page count.
 * Every reply and failure with either code calls setLoadFinish(true).
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserAddressBookEntity;
import com.dalrerio.hitechzone.model.UserAddressBookGroupEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.UserAddressBookActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class UserAddressBookPresenter extends BasePresenter<UserAddressBookActivity> implements ResponseCallback {

    /**
     * Public so callers can pass them as requestType; the reply is routed by whichever code was
     * used.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private UserAddressBookGroupEntity addressBookGroup = null;

    public void handleIntent(Intent intent) {
        addressBookGroup = intent.getParcelableExtra("address_book_group");
        // A missing extra leaves the group null and the default title, and blocks every later list
        // request.
        if (addressBookGroup != null) {
            getV().setTitleText(addressBookGroup.getName());
        }
    }

    public UserAddressBookGroupEntity getAddressBookGroup() {
        return addressBookGroup;
    }

    public void getUserAddressBookList(int requestType, int page) {
        if (addressBookGroup != null) {
            // The page becomes an offset at 20 rows per page, with an empty search key: page 0
            // asks from offset 0, page 3 from offset 60, always for 20 rows.
            HttpApi.getUserAddressBookList(this, requestType, AppUserCacheInfo.getUserInfo().getUNITID(),
                    addressBookGroup.getId(), addressBookGroup.getGroupType(), page * 20, 20, "", this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            UserAddressBookEntity.ResponseEntity responseEntity = (UserAddressBookEntity.ResponseEntity) response;
            // Loading is marked finished with true even when fewer than 20 rows come back.
            getV().setLoadFinish(true);
            if (responseEntity.isSUCCESS()) {
                List<UserAddressBookEntity> dataList = responseEntity.getDATA();
                if (dataList != null && !dataList.isEmpty()) {
                    getV().setUserAddressBookList(dataList);
                    // Pages reset only when a refresh returns rows; an empty refresh clears the
                    // list but keeps the page count.
                    getV().resetPages();
                } else {
                    // An empty refresh replaces the shown list with an empty one; a failed success
                    // flag leaves it untouched.
                    getV().setUserAddressBookList(new ArrayList<UserAddressBookEntity>());
                }
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            UserAddressBookEntity.ResponseEntity responseEntity = (UserAddressBookEntity.ResponseEntity) response;
            getV().setLoadFinish(true);
            if (responseEntity.isSUCCESS()) {
                List<UserAddressBookEntity> dataList = responseEntity.getDATA();
                if (dataList != null && !dataList.isEmpty()) {
                    getV().addUserAddressBookList(dataList);
                    // The page count moves only when rows came back, so an empty load-more
                    // requests the same offset next time.
                    getV().addPages();
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Both codes get the same handling; any other code only gets the toast.
        if (requestCode == REQUEST_REFRESH) {
            getV().setLoadFinish(true);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }

}
