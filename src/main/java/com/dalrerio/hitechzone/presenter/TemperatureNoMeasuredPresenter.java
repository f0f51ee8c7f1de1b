/*
 * Requests the temperature list for one class on one date, sending a fixed "n" filter, and hands
 * the rows to the hosting fragment. setData must run before getStudentTemperatureList, because it
 * reads the class id from the fragment's arguments and fills in today's date. setClassId and
 * setDate can then change either value for later requests. The presenter is its own callback, so
 * onSuccess and onFail end the fragment's refresh and then fill the list, clear it, or show an
 * error toast.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.TimeUtils;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.TemperatureNoMeasuredFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TemperatureNoMeasuredPresenter extends BasePresenter<TemperatureNoMeasuredFragment> implements ResponseCallback {

    /**
     * Request code that both callbacks check to recognise the reply to getStudentTemperatureList.
     */
    private final int REQUEST_TEMPERATURE_MEASURED_DATA = 1;

    private String date;
    private long classId;

    public void setData() {
        this.classId = getV().getArguments().getLong("class_id");
        // The date is written as a four-digit year, month and day joined by hyphens, in the
        // device's default time zone.
        this.date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void getStudentTemperatureList() {
        // Sends whatever classId and date were last stored. Called before setData, it sends
        // classId 0 and a null date.
        HttpApi.getStudentTemperatureList(this, REQUEST_TEMPERATURE_MEASURED_DATA, classId, "n", date, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_TEMPERATURE_MEASURED_DATA) {
            // The refresh ends before the success flag is checked, so the spinner stops even when
            // the server reports failure.
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity temperatureEntity = (TemperatureMeasuredEntity.ResponseEntity) response;
            if (temperatureEntity.isSuccess()) {
                List<TemperatureMeasuredEntity> dataList = temperatureEntity.getList();
                // A null or empty list clears the view rather than leaving the previous rows on
                // screen. A failed success flag changes nothing.
                if (dataList != null && !dataList.isEmpty()) {
                    getV().setDataList(dataList);
                } else {
                    getV().clearDataList();
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast appears for any request code; only the known code also ends the refresh.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_TEMPERATURE_MEASURED_DATA) {
            getV().setRefreshFinish();
        }
    }
}
