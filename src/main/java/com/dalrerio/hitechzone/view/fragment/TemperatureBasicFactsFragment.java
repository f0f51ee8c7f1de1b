/*
 * Shows a class's temperature summary: five counts, each with a "人" suffix, a percentage derived
 * from two of them, and a list of remarks. initViewData prepares the presenter with setData and
 * then asks it for the summary. setClassId and setDate pass new values to the presenter, after
 * which getData asks again. setRefreshFinish lets a hosting TemperatureTeacherActivity stop its
 * refresh.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.TemperatureBasicFactsEntity;
import com.dalrerio.hitechzone.presenter.TemperatureBasicFactsPresenter;
import com.dalrerio.hitechzone.view.activity.TemperatureTeacherActivity;
import com.dalrerio.hitechzone.view.adapter.TemperatureBasicFactsRemarkAdapter;

public class TemperatureBasicFactsFragment extends BaseFragment<TemperatureBasicFactsPresenter> {
    /*标签的概述*/
    @BindView(R.id.tv_temp_people_count)
    TextView tvPeopleCount;
    @BindView(R.id.tv_temp_measured_count)
    TextView tvMeasuredCount;
    @BindView(R.id.tv_temp_no_measured_count)
    TextView tvNoMeasuredCount;
    @BindView(R.id.tv_temp_hot_count)
    TextView tvHotCount;
    @BindView(R.id.tv_temp_lower_count)
    TextView tvLowerCount;
    @BindView(R.id.tv_temp_group_hot_count)
    TextView tvGroupHotCount;
    @BindView(R.id.lv_remark)
    ListView lvRemark;

    /**
     * Created on the first non-empty remarks and kept for later updates.
     */
    private TemperatureBasicFactsRemarkAdapter remarkAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_basic_facts;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setData();
        persenter.getClassTemperatureBasicFacts();
    }

    @Override
    public TemperatureBasicFactsPresenter newPresenter() {
        return new TemperatureBasicFactsPresenter();
    }


    public void setTemperatureBasicFacts(TemperatureBasicFactsEntity temperatureBasicFacts) {
        // A null entity leaves every view as it was.
        if (temperatureBasicFacts != null) {
            tvPeopleCount.setText(temperatureBasicFacts.getAllTemp() + "人");
            tvMeasuredCount.setText(temperatureBasicFacts.getHasTep() + "人");
            tvNoMeasuredCount.setText(temperatureBasicFacts.getNotTemp() + "人");
            tvHotCount.setText(temperatureBasicFacts.getHeightTemp() + "人");
            tvLowerCount.setText(temperatureBasicFacts.getLowTemp() + "人");
            // When getHasTep is 0 the view shows "0.0%", so no division by zero happens.
            // Otherwise, getHeightTemp 1 and getHasTep 4 give 1 / 4f = 0.25, then 25.0, and the
            // view shows "25.0%". The float cast keeps the fraction when both counts are integers.
            if (temperatureBasicFacts.getHasTep() == 0) {
                tvGroupHotCount.setText("0.0%");
            } else {
                float rate = temperatureBasicFacts.getHeightTemp() / (float) temperatureBasicFacts.getHasTep();
                tvGroupHotCount.setText(rate * 100 + "%");
            }
            if (temperatureBasicFacts.getRemarks() != null && !temperatureBasicFacts.getRemarks().isEmpty()) {
                if (remarkAdapter == null) {
                    remarkAdapter = new TemperatureBasicFactsRemarkAdapter();
                    lvRemark.setAdapter(remarkAdapter);
                }
                remarkAdapter.setData(temperatureBasicFacts.getRemarks());
            } else {
                // With null or empty remarks, an existing adapter is cleared so earlier remarks do
                // not stay on screen.
                if (remarkAdapter != null) {
                    remarkAdapter.clearData();
                }
            }
        }
    }

    public void setRefreshFinish() {
        // Does nothing when the fragment sits in any other activity.
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getClassTemperatureBasicFacts();
    }

    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        persenter.setDate(date);
    }
}
