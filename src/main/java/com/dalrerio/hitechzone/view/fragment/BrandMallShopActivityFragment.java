/*
 * Shows a shop's activity entries in a paged pull-to-refresh list, handing the shop id from the
 * fragment arguments to the presenter before the first load. Refresh and load-more gestures call
 * the presenter. The public methods replace or extend the adapter's data, move the page counter
 * kept in the refresh widget (which onLoadMore reads), and close both loading indicators.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallShopActivityEntity;
import com.dalrerio.hitechzone.presenter.BrandMallShopActivityPresenter;
import com.dalrerio.hitechzone.view.adapter.BrandMallShopActivityAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class BrandMallShopActivityFragment extends BaseFragment<BrandMallShopActivityPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BrandMallShopActivityAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_activitys;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The arguments Bundle must be present; the shop id is stored first so the presenter
        // already has it when the refresh below starts.
        persenter.setShopId(getArguments().getString("shop_id"));
        initRefreshRecyclerView();
        // Runs after initRefreshRecyclerView so the adapter and the refresh listener are in place
        // before any refresh begins.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallShopActivityPresenter newPresenter() {
        return new BrandMallShopActivityPresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a line half a dp thick, converted to pixels, in colorLine between rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                getActivity(), 0, SizeUtils.dp2px(0.5f),
                getResources().getColor(R.color.colorLine)));
        adapter = new BrandMallShopActivityAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh passes 1 with page 0; load-more passes 2 with the widget's current page
                // counter, which addPages and resetPages move.
                persenter.getBrandMallShopActivityList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getBrandMallShopActivityList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Ends both indicators together; isLastPage is forwarded only to the load-more finish.
     */
    public void setLoadFinish(boolean isLastPage) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isLastPage);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Puts the counter back to 1 after a fresh first page.
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * A null list keeps the current rows, but an empty list is still passed on to the adapter.
     */
    public void setShopActivityList(List<BrandMallShopActivityEntity> activityList) {
        if (activityList != null) {
            adapter.setDataList(activityList);
        }
    }

    /**
     * Null and empty lists are both ignored, so an empty later page leaves the shown rows
     * untouched.
     */
    public void addShopActivityList(List<BrandMallShopActivityEntity> activityList) {
        if (activityList != null && !activityList.isEmpty()) {
            adapter.addDataList(activityList);
        }
    }
}
