/*
 * Lists every gift product of one type in a paged RefreshRecyclerView. initViewData builds the
 * list, lets UserPointsProductAllPresenter read the intent, then starts a refresh. Refresh and
 * load-more each ask the presenter for a page. The public methods set the title, replace or append
 * items, move the list's page counter and end the loading states.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.UserPointsProductEntity;
import com.dalrerio.hitechzone.presenter.UserPointsProductAllPresenter;
import com.dalrerio.hitechzone.view.adapter.UserPointsProductAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * All gift products of one type (extras "gift_type" and "type_title"), paged.
 */
public class UserPointsProductActivity extends BaseActivity<UserPointsProductAllPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserPointsProductAdapter adapter;

    @Override
    public int getContentLayoutId() {
        // Reuses the brand-mall layout, which must contain refresh_recycler_view.
        return R.layout.activity_brand_mall;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserPointsProductAllPresenter newPresenter() {
        return new UserPointsProductAllPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The list and its listener are built before autoRefresh, which fires onRefresh.
        // handleIntent also runs before that first request.
        initRefreshRecyclerView();
        persenter.handleIntent(intent);
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        // The adapter starts with an empty list that setPointsProductList and addPointsProductList
        // fill later.
        adapter = new UserPointsProductAdapter(new ArrayList<UserPointsProductEntity>(), true);
        // The list shows this single adapter through the DelegateAdapter.
        delegateAdapter.addAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1: refresh from page 0, 2: load more
                persenter.getUserPointsProductList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more passes the list's current page number. resetPages sets that counter to
                // 1, and addPages advances it.
                persenter.getUserPointsProductList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    public void setTitleText(String title) {
        titleBar.setTitleText(title);
    }

    public void setLoadFinish(boolean hasMoreData) {
        // Both states are ended, so the same call works after a refresh or after a load-more.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMoreData);
    }

    public void resetPages() {
        // The counter goes back to 1 rather than to 0, the value that onRefresh passes.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void setPointsProductList(List<UserPointsProductEntity> list) {
        // The adapter receives a whole list here, while addPointsProductList hands over one more
        // page.
        adapter.setDataList(list);
    }

    public void addPointsProductList(List<UserPointsProductEntity> list) {
        adapter.addDataList(list);
    }
}
