/*
 * Shows the user's points exchange records as a paged plain list. getData asks the presenter for
 * the first page, and startLoadMore asks for the page the presenter tracks. The presenter answers
 * through setDataList for a refresh, addDataList to append, and setLoadFinish, which passes the
 * state on to a UserPointsActivity host.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.UserPointsExchangeEntity;
import com.dalrerio.hitechzone.presenter.UserPointsExchangeRecordPresenter;
import com.dalrerio.hitechzone.view.activity.UserPointsActivity;
import com.dalrerio.hitechzone.view.adapter.UserPointsExchangeRecordAdapter;

import java.util.List;

/**
 * 兑换记录
 */

public class UserPointsExchangeRecordFragment extends BaseFragment<UserPointsExchangeRecordPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private UserPointsExchangeRecordAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Runs before getData so the adapter exists when results are handed straight to it.
        initRecyclerView();
        getData();
    }

    @Override
    public UserPointsExchangeRecordPresenter newPresenter() {
        return new UserPointsExchangeRecordPresenter();
    }

    public void getData() {
        // 1: refresh, starting from page 0
        persenter.getUserPointsExchangeRecordList(1, 0);
    }

    public void startLoadMore() {
        // 2: load more
        persenter.getUserPointsExchangeRecordList(2, persenter.getPageNumber());
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserPointsExchangeRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setLoadFinish(boolean isFinish) {
        // Under any other host the finished state is dropped.
        if (getActivity() instanceof UserPointsActivity) {
            ((UserPointsActivity) getActivity()).setLoadMoreFinish(isFinish);
        }
    }

    public void setDataList(List<UserPointsExchangeEntity> dataList) {
        adapter.setDataList(dataList);
    }

    public void addDataList(List<UserPointsExchangeEntity> dataList) {
        adapter.addDataList(dataList);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_points_exchange_record;
    }

    @Override
    public boolean isBindEventBus() {
        // This fragment does not register with the event bus.
        return false;
    }
}
