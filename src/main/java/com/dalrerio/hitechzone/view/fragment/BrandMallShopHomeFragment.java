/*
 * Builds a shop's home page from one presenter request: a banner section followed, for each
 * product group, by a sticky title and a two-column product grid. All sections are sub-adapters of
 * one DelegateAdapter. addShopBannerList clears the old sections and so must run before
 * addShopProductList, which appends the groups and refreshes the list once at the end. Load-more
 * is off, so refresh is the only way data arrives.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.presenter.BrandMallShopHomePresenter;
import com.dalrerio.hitechzone.view.adapter.ShopHomeAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class BrandMallShopHomeFragment extends BaseFragment<BrandMallShopHomePresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_home;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setShopId(getArguments().getString("shop_id"));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallShopHomePresenter newPresenter() {
        return new BrandMallShopHomePresenter();
    }

    private void initRefreshRecyclerView() {
        // The home page is loaded in one piece, so load-more is disabled.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool caches up to five views of item type 3.
        viewPool.setMaxRecycledViews(3, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // With true, sub-adapter view types are kept, matching the shared pool above.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandMallShopInfo();
            }

            // Left empty because load-more is disabled above.
            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void addShopBannerList(List<BrandMallShopEntity.ShopBannerEntity> bannerList) {
        //清除数据
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        //轮播图
        if (bannerList != null && !bannerList.isEmpty()) {
            ShopHomeAdapter bannerAdapter = new ShopHomeAdapter(bannerList);
            adapter.addAdapter(bannerAdapter);
        }
    }

    /**
     * Each group adds a sticky title with a white background, then a grid only if the group has
     * products; a group with no products still gets its title.
     */
    public void addShopProductList(List<BrandMallShopEntity.ShopProductGroupEntity> shopGroupList) {
        if (shopGroupList != null && !shopGroupList.isEmpty()) {
            for (BrandMallShopEntity.ShopProductGroupEntity shopProductGroupEntity : shopGroupList) {
                StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
                stickyLayoutHelper.setBgColor(Color.WHITE);
                // The title carries the group id, the shop id and the group name.
                ShopHomeAdapter titleAdapter = new ShopHomeAdapter(shopProductGroupEntity.
                        getScolid(), persenter.getShopId(), shopProductGroupEntity.getColname(), stickyLayoutHelper);
                adapter.addAdapter(titleAdapter);

                List<BrandMallProductEntity> hotList = shopProductGroupEntity.getProductList();
                if (hotList != null && !hotList.isEmpty()) {
                    GridLayoutHelper hotGridLayoutHelper = new GridLayoutHelper(2);
                    int leftRightMargin = SizeUtils.dp2px(12);
                    int topBottomMargin = SizeUtils.dp2px(10);
                    // The top margin is 0 so the grid sits right under its title; the bottom
                    // margin and the gap are 10dp.
                    hotGridLayoutHelper.setMargin(leftRightMargin, 0, leftRightMargin,
                            topBottomMargin);
                    hotGridLayoutHelper.setGap(topBottomMargin);
                    hotGridLayoutHelper.setAutoExpand(false);
                    ShopHomeAdapter shopHomeAdapter = new ShopHomeAdapter(hotList, hotGridLayoutHelper);
                    adapter.addAdapter(shopHomeAdapter);
                }
            }
        }
        // Runs even when no groups were added, so the sections left by the banner step are
        // redrawn.
        adapter.notifyDataSetChanged();
    }
}
