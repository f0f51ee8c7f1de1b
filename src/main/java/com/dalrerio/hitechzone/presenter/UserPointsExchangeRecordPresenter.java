/*
 * Loads the user's points exchange records ten at a time for a fragment.
 * getUserPointsExchangeRecordList sends offset pageSize*10 and limit 10 under REQUEST_REFRESH or
 * REQUEST_LOAD_MORE. Refresh replaces the list, with an empty list when none came back, and sets
 * pageNumber to 1; load-more appends and increments it. setLoadFinish gets true after a full page
 * of 10 and false after a shorter, empty or unsuccessful reply, while failures toast and pass
 * true.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserPointsExchangeEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.UserPointsExchangeRecordFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <UserPointsExchangeRecordPresenter> 兑换记录
 */
public class UserPointsExchangeRecordPresenter extends BasePresenter<UserPointsExchangeRecordFragment> implements ResponseCallback {

    /**
     * Public so the fragment can choose which kind of list request to make.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    /**
     * Pages loaded so far, read by the fragment through getPageNumber to choose the next
     * load-more.
     */
    private int pageNumber = 0;

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 获取兑换记录
     * @param requestType 请求类型 REQUEST_REFRESH or REQUEST_LOAD_MORE
     * @param pageSize 页码
     */
    public void getUserPointsExchangeRecordList(int requestType, int pageSize) {
        // Despite its name, pageSize is a page index: e.g. 3 requests records from offset 30 with
        // limit 10.
        HttpApi.getUserPointsExchangeRecordList(this, requestType, AppUserCacheInfo.getUserId(), pageSize * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            UserPointsExchangeEntity.ResponseEntity responseEntity = (UserPointsExchangeEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserPointsExchangeEntity> data = responseEntity.getDATA();
                if (data != null && ! data.isEmpty()) {
                    getV().setDataList(data);
                    if (data.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                    }
                    pageNumber = 1;
                } else {
                    // An empty refresh replaces the shown rows with an empty list instead of
                    // keeping old ones.
                    getV().setDataList(new ArrayList<UserPointsExchangeEntity>());
                    getV().setLoadFinish(false);
                }
            } else {
                // An unsuccessful refresh leaves the current rows and pageNumber unchanged.
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            UserPointsExchangeEntity.ResponseEntity responseEntity = (UserPointsExchangeEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserPointsExchangeEntity> data = responseEntity.getDATA();
                if (data != null && ! data.isEmpty()) {
                    getV().addDataList(data);
                    if (data.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                    }
                    // Incremented only when rows were added.
                    pageNumber ++;
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        // A failure of either list request passes true to setLoadFinish.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
