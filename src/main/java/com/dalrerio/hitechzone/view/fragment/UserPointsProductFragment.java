/*
 * Shows the points shop as a list of product groups, each a title row followed by its gifts, using
 * one vlayout DelegateAdapter. getData asks the presenter for the products. The presenter passes
 * the groups to setUserPointsProductList, which rebuilds the sub-adapters.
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
import com.dalrerio.hitechzone.model.UserPointsProductEntity;
import com.dalrerio.hitechzone.presenter.UserPointsProductPresenter;
import com.dalrerio.hitechzone.view.adapter.UserPointsProductAdapter;

import java.util.List;

/**
 * 积分商城
 */

public class UserPointsProductFragment extends BaseFragment<UserPointsProductPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private DelegateAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initRecyclerView();
        getData();
    }

    @Override
    public UserPointsProductPresenter newPresenter() {
        return new UserPointsProductPresenter();
    }

    public void getData() {
        persenter.getUserPointsProductList();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the pool keep up to five recycled holders of view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        recyclerView.setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);
    }

    public void setUserPointsProductList(List<UserPointsProductEntity.GroupEntity> dataList) {
        // A null or empty result returns early and leaves the previous groups on screen.
        if (null == dataList || dataList.isEmpty()) {
            return;
        }

        if (adapter.getItemCount() > 0) {
            // Existing sub-adapters are dropped first, so a reload replaces the groups instead of
            // appending to them.
            adapter.clear();
        }

        // Each group adds two sub-adapters: a title built from its code and name, then a list of
        // its gifts. Three groups give six sub-adapters, alternating title and items.
        for (UserPointsProductEntity.GroupEntity item : dataList) {
            UserPointsProductAdapter titleAdapter = new UserPointsProductAdapter(item.getTYPECODE(), item.getTYPENAME());
            adapter.addAdapter(titleAdapter);

            UserPointsProductAdapter itemAdapter = new UserPointsProductAdapter(item.getGifts(), false);
            adapter.addAdapter(itemAdapter);
        }

        // Redraws the whole list once, after all the sub-adapters are in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_points_product;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
