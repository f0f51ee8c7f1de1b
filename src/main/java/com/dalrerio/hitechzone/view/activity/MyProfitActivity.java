/*
 * Shows the user's profit as a pull-to-refresh list, with a sticky header row for the total amount
 * above paged profit entries loaded through MyProfitPresenter. The list uses a
 * VirtualLayoutManager with a DelegateAdapter that chains two MyProfitAdapter instances:
 * headAdapter for the header and itemAdapter for the rows. initViewData builds this chain before
 * autoRefresh starts the first load, and the public methods then fill the header amount and the
 * rows and keep track of paging.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.MyProfitEntity;
import com.dalrerio.hitechzone.presenter.MyProfitPresenter;
import com.dalrerio.hitechzone.view.adapter.MyProfitAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyProfitActivity extends BaseActivity<MyProfitPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Both adapters are created in initRefreshRecyclerView, so the setter methods below assume it
     * has already run.
     */
    private MyProfitAdapter headAdapter;
    private MyProfitAdapter itemAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("我的收益");

        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MyProfitPresenter newPresenter() {
        return new MyProfitPresenter();
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 2 in a pool that is set on the inner
        // RecyclerView.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh sends mode 1 with page 0; load-more sends mode 2 with the current page
                // number, which addPages and resetPages maintain.
                persenter.getMyProfitInfo(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getMyProfitInfo(2, refreshRecyclerView.getPageNumber());
            }
        });

        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        // The sticky header gets a white background so it stays opaque while pinned over the rows.
        stickyLayoutHelper.setBgColor(Color.WHITE);
        headAdapter = new MyProfitAdapter(1, 1, stickyLayoutHelper);
        // Added first, so the header is the top section of the list and itemAdapter's rows follow
        // it.
        delegateAdapter.addAdapter(headAdapter);

        itemAdapter = new MyProfitAdapter(new ArrayList<MyProfitEntity>());
        delegateAdapter.addAdapter(itemAdapter);

    }

    public void setLoadFinish(boolean isMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setMyProfitList(List<MyProfitEntity> list) {
        // A null result leaves the current rows in place; an empty one clears the list, as a
        // refresh that returns nothing should.
        if (list != null) {
            itemAdapter.setProfitList(list);
        }
    }

    public void addMyProfitList(List<MyProfitEntity> list) {
        // Null or empty pages are skipped, leaving the current rows unchanged.
        if (list != null && !list.isEmpty()) {
            itemAdapter.addProfitList(list);
        }
    }

    public void setMyAmount(String myAmount) {
        headAdapter.setMyAmount(myAmount);
    }

}
