/*
 * Loads the attendance statistics for one class and day into a fragment. getData must run first:
 * it reads class_id, e_type and type from the fragment arguments and sets the date to today as
 * yyyy-MM-dd. getAccessControlStatisticsList then sends those values with the user's unit ID. The
 * setters can replace the class or date between requests.
 */
package com.dalrerio.hitechzone.presenter;

import android.os.Bundle;
import android.text.format.DateFormat;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.AccessControlStatisticsEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.AccessControlStatisticsDataFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;
import java.util.List;

/**
 * 门禁管理-统计
 */
public class AccessControlStatisticsDataPresenter extends BasePresenter<AccessControlStatisticsDataFragment> implements ResponseCallback {
    private final int REQUEST_DATA = 1;

    private long classId;
    private int eType;
    private int type;
    private String date;

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void getData() {
        Bundle bundle = getV().getArguments();
        classId = bundle.getLong("class_id");
        eType = bundle.getInt("e_type");
        type = bundle.getInt("type");
        date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
    }

    public void getAccessControlStatisticsList() {
        HttpApi.getAccessControlStatisticsList(this, REQUEST_DATA, classId, AppUserCacheInfo.getUserInfo().getUNITID(), eType, type, date, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_DATA) {
            // The refresh indicator is stopped before the response is checked, so an unsuccessful
            // response ends the refresh without touching the list or count.
            getV().setRefreshFinish();
            AccessControlStatisticsEntity.ResponseEntity responseEntity = (AccessControlStatisticsEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                List<AccessControlStatisticsEntity> dataList = responseEntity.getDATA();
                if (dataList != null && !dataList.isEmpty()) {
                    getV().setDataList(dataList);
                    // The count shown is the number of rows returned, paired with the type read
                    // from the arguments; an empty or null list clears the rows and shows 0.
                    getV().setStatisticsCount(dataList.size(), type);
                } else {
                    getV().clearDataList();
                    getV().setStatisticsCount(0, type);
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast needs a Context, so the fragment's host activity is used.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
        }
    }
}
