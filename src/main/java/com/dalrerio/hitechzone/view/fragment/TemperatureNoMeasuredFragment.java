/*
 * Shows the head teacher the students whose temperature has not yet been measured. Like the
 * measured list, it lets the presenter fetch data and push it back. The rows are laid out through
 * a vlayout DelegateAdapter that holds one TemperatureNoMeasuredAdapter. The class id and date
 * setters only store values on the presenter, and getData reloads.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.dalrerio.hitechzone.presenter.TemperatureNoMeasuredPresenter;
import com.dalrerio.hitechzone.view.activity.TemperatureTeacherActivity;
import com.dalrerio.hitechzone.view.adapter.TemperatureNoMeasuredAdapter;

import java.util.List;

/**
 * 班主任未测
 */
public class TemperatureNoMeasuredFragment extends BaseFragment<TemperatureNoMeasuredPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TemperatureNoMeasuredAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setData();
        initRecyclerView();
        persenter.getStudentTemperatureList();
    }

    @Override
    public TemperatureNoMeasuredPresenter newPresenter() {
        return new TemperatureNoMeasuredPresenter();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the pool keep up to five recycled holders of view type 0 for reuse while scrolling.
        viewPool.setMaxRecycledViews(0, 5);
        recyclerView.setRecycledViewPool(viewPool);

        // Passing true tells vlayout that the sub-adapters' view types are consistent with each
        // other, which lets them draw on the shared pool above.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        adapter = new TemperatureNoMeasuredAdapter();
        // The single sub-adapter is kept in a field, so later data calls reach it directly rather
        // than through the delegate.
        delegateAdapter.addAdapter(adapter);
    }

    public void setDataList(List<TemperatureMeasuredEntity> dataList) {
        // A null or empty result returns early and the rows already shown stay. Call clearDataList
        // to empty the list.
        if (null == dataList || dataList.isEmpty()) {
            return;
        }

        adapter.setDataList(dataList);
    }

    public void clearDataList() {
        adapter.clearListData();
    }

    public void setRefreshFinish() {
        // Ends the refresh only when the host is a TemperatureTeacherActivity.
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getStudentTemperatureList();
    }

    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        persenter.setDate(date);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_not_measured;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
