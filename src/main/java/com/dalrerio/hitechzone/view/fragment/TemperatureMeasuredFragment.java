/*
 * Shows the head teacher the list of student temperatures already measured for a class. The
 * presenter fetches the data and pushes it back through setDataList, clearDataList and
 * setRefreshFinish. The class id and date setters only store values on the presenter, so getData
 * must be called afterward to reload.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.dalrerio.hitechzone.presenter.TemperatureMeasuredPresenter;
import com.dalrerio.hitechzone.view.activity.TemperatureTeacherActivity;
import com.dalrerio.hitechzone.view.adapter.TemperatureMeasuredAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;

import java.util.List;

/**
 * 班主任已测班级温度列表
 */
public class TemperatureMeasuredFragment extends BaseFragment<TemperatureMeasuredPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TemperatureMeasuredAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // setData runs before the list is built and before the first request below is sent.
        persenter.setData();
        initRecyclerView();
        persenter.getStudentTemperatureList();
    }

    @Override
    public TemperatureMeasuredPresenter newPresenter() {
        return new TemperatureMeasuredPresenter();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 0.5dp line, converted to pixels, in colorLine between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f),
                getResources().getColor(R.color.colorLine)));
        adapter = new TemperatureMeasuredAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setDataList(List<TemperatureMeasuredEntity> dataList) {
        adapter.setDataList(dataList);
    }

    public void clearDataList() {
        adapter.clearListData();
    }

    public void setRefreshFinish() {
        // Only a TemperatureTeacherActivity host can end the pull-to-refresh. Under any other host
        // this does nothing.
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getStudentTemperatureList();
    }

    /**
     * Stores the class on the presenter without fetching; call getData to reload for it.
     */
    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        persenter.setDate(date);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_measured;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
