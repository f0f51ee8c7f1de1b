/*
 * Loads one day's temperature measurement summary for a class into its fragment. setData takes the
 * class id from the fragment arguments and today's date as yyyy-MM-dd. The setters let the
 * fragment change class or date before calling getClassTemperatureBasicFacts. Only the first entry
 * of the returned list is shown.
 */
package com.dalrerio.hitechzone.presenter;

import com.blankj.utilcode.util.TimeUtils;
import com.dalrerio.hitechzone.model.TemperatureBasicFactsEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.fragment.TemperatureBasicFactsFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TemperatureBasicFactsPresenter
        extends BasePresenter<TemperatureBasicFactsFragment>
        implements ResponseCallback {

    private final int REQUEST_TEMPERATURE_BASIC_FACTS = 1;  // 获取统计信息
    private long classId;  // 班级id
    private String date;   // 日期

    /**
     * Needs the fragment's arguments, and a missing class_id yields 0. The date is today's date,
     * formatted as yyyy-MM-dd.
     */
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
     *  @Description 获取班级体温测量基本情况的统计
     */
    public void getClassTemperatureBasicFacts() {
        HttpApi.getClassTemperatureBasicFacts(this, REQUEST_TEMPERATURE_BASIC_FACTS, classId, date, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_TEMPERATURE_BASIC_FACTS) {
            // The refresh is stopped before the result is checked, so it ends even for
            // unsuccessful or empty responses.
            getV().setRefreshFinish();
            TemperatureBasicFactsEntity.ResponseEntity facts = (TemperatureBasicFactsEntity.ResponseEntity) response;
            if (facts.isSuccess()) {
                List<TemperatureBasicFactsEntity> list = facts.getList();
                // An unsuccessful or empty response leaves the previously shown summary in place.
                if (list != null && !list.isEmpty()) {
                    getV().setTemperatureBasicFacts(list.get(0));
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The toast uses the fragment's host activity as its context.
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestCode == REQUEST_TEMPERATURE_BASIC_FACTS) {
            getV().setRefreshFinish();
        }
    }
}
