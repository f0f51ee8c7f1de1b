/*
 * Searches the address book for the key the activity currently holds. If setUserAddressBookGroup
 * found a group in the intent, the search stays inside that group and fetches up to 100 rows from
 * offset 0. Otherwise a unit-wide search runs with the cached user's UNITID and ID. Both paths
 * share one request code, so one handler ends the refresh and then shows the rows, clears the list
 * with a no-results toast, or shows a search-failed toast.
 */
package com.dalrerio.hitechzone.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserAddressBookEntity;
import com.dalrerio.hitechzone.model.UserAddressBookGroupEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.UserAddressBookSearchActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class UserAddressBookSearchPresenter extends BasePresenter<UserAddressBookSearchActivity> implements ResponseCallback {

    public final int REQUEST_START_SEARCH = 1;

    /**
     * Holds the last key sent; doSearch reads it afresh from the view each time.
     */
    private String searchKey;
    private UserAddressBookGroupEntity addressBookGroup = null;

    public void setUserAddressBookGroup(Intent intent) {
        // Null when the extra is absent, which selects the unit-wide search in doSearch.
        this.addressBookGroup = intent.getParcelableExtra("address_book_group");
    }

    public void doSearch() {
        searchKey = getV().getSearchKeyText();
        if (addressBookGroup != null) {
            // One page of at most 100 rows from offset 0; the search has no paging.
            HttpApi.getUserAddressBookList(this, REQUEST_START_SEARCH, AppUserCacheInfo.getUserInfo().getUNITID(),
                    addressBookGroup.getId(), addressBookGroup.getGroupType(), 0, 100, searchKey, this);
        } else {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            HttpApi.searchUserAddressBookList(this, REQUEST_START_SEARCH, userInfo.getUNITID(), userInfo.getID(), searchKey, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_START_SEARCH) {
            getV().setRefreshFinish();
            UserAddressBookEntity.ResponseEntity responseEntity = (UserAddressBookEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserAddressBookEntity> dataList = responseEntity.getDATA();
                if (dataList != null && !dataList.isEmpty()) {
                    getV().setUserAddressBookList(dataList);
                } else {
                    // An empty result clears the list, so rows from a previous search do not stay
                    // on screen.
                    ToastUtils.showShort("没有搜索到结果");
                    getV().clearUserAddressBookList();
                }
            } else {
                // A failed success flag keeps the previous results and only shows the toast.
                ToastUtils.showShort("搜索失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_START_SEARCH) {
            // The refresh ends on failure as on success, so the view never waits on a lost reply.
            getV().setRefreshFinish();
        }
    }

}
