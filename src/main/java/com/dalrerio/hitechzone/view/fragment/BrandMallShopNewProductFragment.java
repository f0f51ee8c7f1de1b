/*
 * Shows one shop's new-product list in a pull-to-refresh, pageable list. initViewData passes the
 * shop_id argument to the presenter, sets up the list and asks the widget to refresh. The widget's
 * refresh and load-more callbacks send requests to the presenter. The public methods let the
 * caller end loading, move the page counter, and replace or append items.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.presenter.BrandMallShopNewProductPresenter;
import com.dalrerio.hitechzone.view.adapter.BrandMallProductAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class BrandMallShopNewProductFragment extends BaseFragment<BrandMallShopNewProductPresenter> {
	@BindView(R.id.refresh_recycler_view)
	RefreshRecyclerView refreshRecyclerView;
	private BrandMallProductAdapter adapter;
	
	@Override
	public void initViewData(Intent intent, Bundle savedInstanceState) {
		
		// The arguments must carry shop_id, or getArguments() returns null and this line throws.
		// The id is set before the list is wired and before autoRefresh runs, so any request made
		// after that already has it.
		persenter.setShopId(getArguments().getString("shop_id"));
		initRefreshRecyclerView();
		refreshRecyclerView.autoRefresh();
	}
	
	@Override
	public BrandMallShopNewProductPresenter newPresenter() {
		return new BrandMallShopNewProductPresenter();
	}
	
	private void initRefreshRecyclerView() {
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Adds a divider 0.5dp thick, converted to pixels for the screen density, in the colorLine
		// color.
		refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(),
				LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
		adapter = new BrandMallProductAdapter();
		refreshRecyclerView.setAdapter(adapter);
		refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh() {
				// 1: refresh request
				persenter.getBrandMallShopNewProductList(1, 0);
			}
			
			@Override
			public void onLoadMore() {
				// 2: load-more request
				persenter.getBrandMallShopNewProductList(2, refreshRecyclerView.getPageNumber());
			}
		});
	}
	
	/**
	 * Stops the refresh indicator and passes the flag straight to setLoadMoreFinish, so one call
	 * closes either kind of request.
	 */
	public void setLoadFinish(boolean loadFinish) {
		refreshRecyclerView.setRefreshFinish();
		refreshRecyclerView.setLoadMoreFinish(loadFinish);
	}
	
	public void addPages() {
		refreshRecyclerView.addPageNumber();
	}
	
	public void resetPages() {
		refreshRecyclerView.resetPageNumber(1);
	}
	
	/**
	 * Replaces the adapter's items, which suits a refresh result. addBrandMallList below appends
	 * instead, which suits a load-more page.
	 */
	public void setBrandMallList(List<BrandMallProductEntity> list) {
		adapter.setDataList(list);
	}
	
	public void addBrandMallList(List<BrandMallProductEntity> list) {
		adapter.addDataList(list);
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_brand_mall_shop_new_product;
	}
	
	@Override
	public boolean isBindEventBus() {
		// No event bus subscriptions are declared here, so this returns false.
		return false;
	}
}
