/*
 * Shows the products of one brand mall group in a paged two-column grid. A static starter opens it
 * with the group id and name, and optionally a shop id, which initViewData hands to the presenter
 * before starting a refresh. Refresh requests the first page and load-more requests the page the
 * counter holds. Results come back through setBrandMallList or addBrandMallList, the page counter
 * methods and setLoadFinish.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.presenter.BrandMallMorePresenter;
import com.dalrerio.hitechzone.view.adapter.BrandMallAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌商城更多界面
 */

public class BrandMallMoreActivity extends BaseActivity<BrandMallMorePresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BrandMallAdapter adapter;

    /**
     * This starter never puts shop_id into the intent, so getStringExtra later returns null and
     * the presenter receives a null shop id.
     */
    public static void startBrandMallMoreActivity(Context context,String colid,String colname) {
        Intent intent = new Intent(context,BrandMallMoreActivity.class);
        intent.putExtra("group_id",colid);
        intent.putExtra("group_name",colname);
        ActivityUtils.startActivity(intent);
    }

    public static void startBrandMallMoreActivity(Context context,String colid, String shopId, String colname) {
        Intent intent = new Intent(context,BrandMallMoreActivity.class);
        intent.putExtra("group_id",colid);
        intent.putExtra("group_name",colname);
        intent.putExtra("shop_id",shopId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        // Reuses the brand mall home layout, which only needs the refresh list.
        return R.layout.activity_brand_mall;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText(intent.getStringExtra("group_name"));
        // Group and shop ids reach the presenter before the list and its refresh listener exist,
        // so the first request already has them.
        persenter.setGroupId(intent.getStringExtra("group_id"));
        persenter.setShopId(intent.getStringExtra("shop_id"));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallMorePresenter newPresenter() {
        return new BrandMallMorePresenter();
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 4 for this list.
        viewPool.setMaxRecycledViews(4,5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager,true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1: refresh, 0: first page
                persenter.getBrandMallMoreList(1,0);
            }

            @Override
            public void onLoadMore() {
                // 2: load more
                persenter.getBrandMallMoreList(2,refreshRecyclerView.getPageNumber());
            }
        });

        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        int sideSpace = SizeUtils.dp2px(12);
        int gapSpace = SizeUtils.dp2px(10);
        // Unlike the home screen grid, this one also has a 10dp top margin, with two columns, 12dp
        // sides, 10dp gaps and no auto-expand.
        layoutHelper.setMargin(sideSpace,gapSpace,sideSpace,gapSpace);
        layoutHelper.setGap(gapSpace);
        layoutHelper.setAutoExpand(false);
        // Starts with an empty list so the grid section exists before the first response.
        adapter = new BrandMallAdapter(layoutHelper,new ArrayList<BrandMallProductEntity>());
        delegateAdapter.addAdapter(adapter);
    }

    public void setLoadFinish(boolean isLoadFinish) {
        // Closes both the refresh and the load-more indicators in one call, passing isLoadFinish
        // straight to setLoadMoreFinish.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isLoadFinish);
    }

    public void addPages() {refreshRecyclerView.addPageNumber();}

    public void resetPages() {refreshRecyclerView.resetPageNumber(1);}

    public void setBrandMallList(List<BrandMallProductEntity> brandMallList) {
        // Hands the adapter a whole list, while addBrandMallList below hands it further items; the
        // caller decides which one fits each response.
        adapter.setBrandMallList(brandMallList);
    }

    public void addBrandMallList(List<BrandMallProductEntity> brandMallList) {
        adapter.addBrandMallList(brandMallList);
    }
}
