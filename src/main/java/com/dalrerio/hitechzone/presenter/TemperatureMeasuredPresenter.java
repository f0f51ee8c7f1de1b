/*
 * Loads the list of a class's student temperature records for one day, sending a fixed "y" flag
 * with the class id and date. setData seeds the class id from the fragment arguments and today's
 * date as yyyy-MM-dd, and the setters change them before a reload. A successful response either
 * shows the list or clears the fragment's list when it comes back empty.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.TimeUtils;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.TemperatureMeasuredFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TemperatureMeasuredPresenter
        extends BasePresenter<TemperatureMeasuredFragment>
        implements ResponseCallback {

    /**
     * The only request code, checked in both callbacks.
     */
    private final int REQUEST_TEMPERATURE_MEASURED_DATA = 1; // 请求班级记录数据

    private long classId;
    private String date;

    public void setData() {
        classId = getV().getArguments().getLong("class_id");
        date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @Description 请求学生体温列表
     */
    public void getStudentTemperatureList() {
        // The "y" argument is passed as-is on every request.
        HttpApi.getStudentTemperatureList(this, REQUEST_TEMPERATURE_MEASURED_DATA,
                classId, "y", date, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_TEMPERATURE_MEASURED_DATA) {
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity resultEntity =
                    (TemperatureMeasuredEntity.ResponseEntity) response;
            // An unsuccessful flag leaves the current list untouched.
            if (resultEntity.isSuccess()) {
                List<TemperatureMeasuredEntity> list = resultEntity.getList();
                // A null or empty list clears the fragment's list, so entries from an earlier
                // class or date do not remain.
                if (list != null && !list.isEmpty()) {
                    getV().setDataList(list);
                } else {
                    getV().clearDataList();
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The failure message is toasted through the host activity, and the refresh is stopped.
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestCode == REQUEST_TEMPERATURE_MEASURED_DATA) {
            getV().setRefreshFinish();
        }
    }
}
