/*
 * Lists a shop's products in a two-column grid with paging and three filter menus: a category
 * popup, sort by count and sort by price. Sort and category state live in the presenter
 * (orderCondition, orderDesc, colId); each menu handler updates that state and the menu icons,
 * then starts a refresh so the presenter reloads with the new values. The public methods replace
 * or append products, move the refresh widget's page counter and close the loading indicators.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.presenter.BrandMallShopAllProductPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.BrandMallAdapter;
import com.dalrerio.hitechzone.view.dialog.ShopFilterPopupWindow;
import com.dalrerio.hitechzone.view.widget.FilterMenuView;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BrandMallShopAllProductFragment extends BaseFragment<BrandMallShopAllProductPresenter>
        implements View.OnClickListener, ShopFilterPopupWindow.OnFilterMenuCheckedItemListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_filter_type)
    protected FilterMenuView typeFilterMenuView;
    @BindView(R.id.tv_filter_count)
    protected FilterMenuView countFilterMenuView;
    @BindView(R.id.tv_filter_price)
    protected FilterMenuView priceFilterMenuView;
    @BindView(R.id.layout_filter_menu)
    protected ViewGroup layoutFilterMenu;
    @BindView(R.id.line)
    protected View line;

    private BrandMallAdapter adapter;
    /**
     * Built on the first category tap and reused afterwards, so it keeps its state between
     * openings.
     */
    private ShopFilterPopupWindow filterPopupWindow;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_all_product;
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
    public BrandMallShopAllProductPresenter newPresenter() {
        return new BrandMallShopAllProductPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(typeFilterMenuView, this);
        RxClickUtil.handleViewClick(countFilterMenuView, this);
        RxClickUtil.handleViewClick(priceFilterMenuView, this);
    }

    private void initRefreshRecyclerView() {
        // Turns off automatic load-more on the underlying refresh layout.
        refreshRecyclerView.getRefreshLayout().setEnableAutoLoadMore(false);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        // The pool caches up to five views of item type 4.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //复用Item
        viewPool.setMaxRecycledViews(4, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // With true, the sub-adapters' own view types are kept, which matches the shared pool set
        // up above.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh passes 1 with page 0; load-more passes 2 with the widget's current page
                // counter.
                persenter.getBrandMallShopProductList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getBrandMallShopProductList(2, refreshRecyclerView.getPageNumber());
            }
        });

        // Two columns with 12dp side margins, 10dp top and bottom margins and a 10dp gap; with
        // auto-expand off, a lone item in the last row keeps single-column width.
        GridLayoutHelper hotGridLayoutHelper = new GridLayoutHelper(2);
        int leftRightMargin = SizeUtils.dp2px(12);
        int topBottomMargin = SizeUtils.dp2px(10);
        hotGridLayoutHelper.setMargin(leftRightMargin, topBottomMargin, leftRightMargin,
                topBottomMargin);
        hotGridLayoutHelper.setGap(topBottomMargin);
        hotGridLayoutHelper.setAutoExpand(false);
        adapter = new BrandMallAdapter(hotGridLayoutHelper, new ArrayList<BrandMallProductEntity>());
        delegateAdapter.addAdapter(adapter);
    }

    public void setLoadFinish(boolean isLastPage) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isLastPage);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * Replaces the products; addBrandMallList appends to them.
     */
    public void setBrandMallList(List<BrandMallProductEntity> brandMallHotList) {
        adapter.setBrandMallList(brandMallHotList);
    }

    public void addBrandMallList(List<BrandMallProductEntity> brandMallHotList) {
        adapter.addBrandMallList(brandMallHotList);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.tv_filter_type:
                showShopFilterMenu();
                break;
            case R.id.tv_filter_count:
                handleFilterCount();
                break;
            case R.id.tv_filter_price:
                handleFilterPrice();
                break;
        }
    }

    private void showShopFilterMenu() {
        // The presenter is passed both as a BasePresenter and as the source of the shop id.
        if (filterPopupWindow == null) {
            filterPopupWindow = new ShopFilterPopupWindow(getActivity(),
                    (BasePresenter) persenter, persenter.getShopId(), this);
        }
        // The popup opens below the line view under the filter menu.
        filterPopupWindow.showAsDropDown(line);
    }

    private void handleFilterCount() {
        typeFilterMenuView.setSelected(false);
        countFilterMenuView.setSelected(true);
        priceFilterMenuView.setSelected(false);

        // Repeated taps on the count menu flip the direction: condition 1 becomes 2 with desc 2
        // (down icon), the next tap sets desc 1 (up icon), the next sets desc 2 again.
        if (persenter.getOrderCondition() == 2) {
            if (persenter.getOrderDesc() == 1) {
                persenter.setOrderDesc(2);
            } else {
                persenter.setOrderDesc(1);
            }
            countFilterMenuView.setMenuIconRes(persenter.getOrderDesc()
                    == 2 ? R.mipmap.ic_order_down : R.mipmap.ic_order_up);
        } else {
            // Switching from another sort always starts with descending order, shown by the down
            // icon.
            persenter.setOrderDesc(2);
            persenter.setOrderCondition(2);
            countFilterMenuView.setMenuIconRes(R.mipmap.ic_order_down);
        }
        // Only one sort menu shows a direction, so the price icon goes back to neutral.
        priceFilterMenuView.setMenuIconRes(R.mipmap.ic_order);
        // Starts a reload with the new sort values.
        refreshRecyclerView.autoRefresh();
    }

    private void handleFilterPrice() {
        typeFilterMenuView.setSelected(false);
        countFilterMenuView.setSelected(false);
        priceFilterMenuView.setSelected(true);

        // Same toggle as the count menu, using condition 3.
        if (persenter.getOrderCondition() == 3) {
            if (persenter.getOrderDesc() == 1) {
                persenter.setOrderDesc(2);
            } else {
                persenter.setOrderDesc(1);
            }
            priceFilterMenuView.setMenuIconRes(persenter.getOrderDesc()
                    == 2 ? R.mipmap.ic_order_down : R.mipmap.ic_order_up);
        } else {
            persenter.setOrderDesc(2);
            persenter.setOrderCondition(3);
            priceFilterMenuView.setMenuIconRes(R.mipmap.ic_order_down);
        }
        countFilterMenuView.setMenuIconRes(R.mipmap.ic_order);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onMenuCheckedItem(String colId, String colName) {
        filterPopupWindow.dismiss();

        // getColId must not be null here; the list is cleared only when the category actually
        // changes, so choosing the same one keeps its rows until the refresh replaces them.
        if (!persenter.getColId().equals(colId)) {
            persenter.setColId(colId);
            adapter.clearBrandMallList();
        }

        // A category choice resets sorting to condition 1, descending, and returns both sort icons
        // to neutral.
        persenter.setOrderCondition(1);
        persenter.setOrderDesc(2);
        typeFilterMenuView.setSelected(true);
        countFilterMenuView.setSelected(false);
        priceFilterMenuView.setSelected(false);
        countFilterMenuView.setMenuIconRes(R.mipmap.ic_order);
        priceFilterMenuView.setMenuIconRes(R.mipmap.ic_order);
        refreshRecyclerView.autoRefresh();
    }
}
