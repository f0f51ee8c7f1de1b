/*
 * Shows the user's points detail as three parts stacked by one vlayout DelegateAdapter: a
 * statistics chart, a sticky title row with a month filter, and a paged list of point records.
 * Loading asks the presenter for the statistics and the first record page. The presenter answers
 * through the set and add methods and setLoadFinish, and load-more asks for the presenter's
 * current page. Choosing a month stores its text and millisecond forms on the presenter, updates
 * the title row and asks the host activity to refresh.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.UserPointsRecordEntity;
import com.dalrerio.hitechzone.model.UserPointsStatisticsEntity;
import com.dalrerio.hitechzone.presenter.UserPointsDetailPresenter;
import com.dalrerio.hitechzone.view.activity.UserPointsActivity;
import com.dalrerio.hitechzone.view.adapter.UserPointsDetailAdapter;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分详情
 */

public class UserPointsDetailFragment extends BaseFragment<UserPointsDetailPresenter> implements View.OnClickListener, OnDateSetListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the chart, title and item sub-adapters. The order in which initRecyclerView adds them
     * is their top-to-bottom order on screen.
     */
    private DelegateAdapter adapter;
    private UserPointsDetailAdapter chartAdapter;
    private UserPointsDetailAdapter titleAdapter;
    private UserPointsDetailAdapter itemAdapter;
    /**
     * Built anew each time the picker is shown.
     */
    private TimePickerDialog timePickerDialog = null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initRecyclerView();
        getData();
    }

    @Override
    public UserPointsDetailPresenter newPresenter() {
        return new UserPointsDetailPresenter();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the pool keep up to five recycled holders of view type 3.
        viewPool.setMaxRecycledViews(3, 5);
        recyclerView.setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);

        // 用户积分统计图表
        LinearLayoutHelper chartLayoutHelper = new LinearLayoutHelper();
        chartAdapter = new UserPointsDetailAdapter(1, 1, chartLayoutHelper);
        adapter.addAdapter(chartAdapter);

        // 用户积分详情标题
        StickyLayoutHelper titleLayoutHelper = new StickyLayoutHelper();
        // The white background keeps list rows from showing through while the title is pinned at
        // the top.
        titleLayoutHelper.setBgColor(Color.WHITE);
        titleAdapter = new UserPointsDetailAdapter(2, 1, titleLayoutHelper);
        // Clicks in the title row come back to onClick, which opens the month picker.
        titleAdapter.setOnClickTimeSelectListener(this);
        adapter.addAdapter(titleAdapter);

        // 用户积分详情列表
        itemAdapter = new UserPointsDetailAdapter(new ArrayList());
        adapter.addAdapter(itemAdapter);
    }

    public void setUserPointsRecordList(List<UserPointsRecordEntity> dataList) {
        itemAdapter.setUserPointsRecordList(dataList);
    }

    public void addUserPointsRecordList(List<UserPointsRecordEntity> dataList) {
        itemAdapter.addUserPointsRecordList(dataList);
    }

    public void setUserPointsStatisticsData(List<UserPointsStatisticsEntity> dataList) {
        KLog.i("设置图表统计数据...");
        chartAdapter.setUserPointsStatisticsData(dataList);
    }

    public void setLoadFinish(boolean isFinish) {
        // Only a UserPointsActivity host receives the load-more state; under any other host this
        // does nothing.
        if (getActivity() instanceof UserPointsActivity) {
            ((UserPointsActivity) getActivity()).setLoadMoreFinish(isFinish);
        }
    }

    public void startLoadMore() {
        // 2: load more
        persenter.getUserPointsDetailList(2, persenter.getPageNumber());
    }

    public void showTimePickerDialog() {
        // The range runs from 365 days before now up to now. 365*24*3600 is 31,536,000 seconds,
        // which fits in an int, and multiplying by 1000L gives 31,536,000,000 ms as a long. The
        // wheel starts at the presenter's stored time and shows only year and month.
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 365 * 24 * 3600 * 1000L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(persenter.getDateTime())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14) //设置字体大小
                .build();

        timePickerDialog.show(getChildFragmentManager(), "year_month");
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view that shares this listener are ignored.
        if (v.getId() == R.id.layout_search_month) {
            showTimePickerDialog();
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats the chosen moment as a four-digit year, a dash and a two-digit month in the
        // device's default time zone. The text goes to the presenter and the title, while the raw
        // milliseconds are kept so the picker reopens at the same month.
        String text = DateFormat.format("yyyy-MM", millseconds).toString();
        KLog.i("date:" + text);
        persenter.setDate(text);
        persenter.setDateTime(millseconds);
        titleAdapter.setUserPointsSearchDate(text);
        // Only a UserPointsActivity host is asked to refresh after a new month is chosen.
        if (getActivity() instanceof UserPointsActivity) {
            ((UserPointsActivity) getActivity()).autoRefresh();
        }
    }

    public void getData() {
        // Requests the statistics and the first page of records together.
        persenter.getUserPointsData();
        // 1: refresh, starting from page 0
        persenter.getUserPointsDetailList(1, 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_points_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
