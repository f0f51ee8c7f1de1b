/*
 * Shows a brand-mall product's catalog as chapters, each with a sticky header followed by its list
 * of nodes, built from vlayout sub-adapters inside one DelegateAdapter. The product from the
 * arguments is given to the presenter, and each pull-to-refresh asks the presenter for the catalog
 * again. Results come back through setBrandMallProductCatalogInfo and setRefreshFinish. A
 * payment-success event switches the detail activity to page 2 and refreshes the catalog.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallProductCatalogEntity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.presenter.BrandMallProductCatalogPresenter;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.hitechzone.view.adapter.BrandMallProductCatalogAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandMallProductCatalogFragment extends BaseFragment<BrandMallProductCatalogPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private DelegateAdapter adapter;

    @Override
    public BrandMallProductCatalogPresenter newPresenter() {
        return new BrandMallProductCatalogPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_product_catalog;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        // The presenter must hold the product before autoRefresh fires onRefresh, because the
        // refresh reads it to request the catalog.
        BrandMallProductEntity product = getArguments().getParcelable("product_info");
        persenter.setProduct(product);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        // The catalog is loaded in one piece, so only pull-to-refresh is enabled.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Up to 5 views of item type 2 are kept for reuse.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Passing true lets sub-adapters that report the same item type share view holders, so the
        // pool limit applies across chapters.
        adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh() {
                persenter.getBrandProductCatalogInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * A null or empty list returns early and leaves the catalog already shown unchanged. Otherwise
     * every earlier sub-adapter is cleared before the chapters are rebuilt.
     */
    public void setBrandMallProductCatalogInfo(List<BrandMallProductCatalogEntity.ChapterEntity> listChapter) {
        if (listChapter == null || listChapter.isEmpty())
            return;
        if (adapter.getAdaptersCount() > 0) {
            adapter.clear();
        }
        for (BrandMallProductCatalogEntity.ChapterEntity chapter : listChapter) {
            List<BrandMallProductCatalogEntity> nodes = chapter.getNodes();
            StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
            layoutHelper.setBgColor(0xffffffff);
            // Each chapter header is pinned by a StickyLayoutHelper with a white background while
            // its nodes scroll under it.
            BrandMallProductCatalogAdapter adapter1 = new BrandMallProductCatalogAdapter(chapter.getChapterName(), chapter.isBuyState()
                    , chapter.getPrice(), layoutHelper);
            adapter.addAdapter(adapter1);

            // A chapter without nodes still gets its header. For example, two chapters where only
            // the first has nodes produce three sub-adapters.
            if (nodes == null || nodes.isEmpty())
                continue;
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setMarginTop(SizeUtils.dp2px(12));
            linearLayoutHelper.setMarginBottom(SizeUtils.dp2px(12));
            linearLayoutHelper.setDividerHeight(SizeUtils.dp2px(10));
            // The node flag is true when the chapter is bought or its price is 0 or less. A price
            // of 0 gives true even when the chapter is not bought.
            BrandMallProductCatalogAdapter adapter2 = new BrandMallProductCatalogAdapter(nodes, chapter.isBuyState() || chapter.getPrice() <= 0
                    , linearLayoutHelper);
            adapter.addAdapter(adapter2);
        }

        adapter.notifyDataSetChanged();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent orderPayEvent) {
        // Only the "event_pay_success" action is acted on; other actions are ignored.
        if ("event_pay_success".equals(orderPayEvent.getAction())) {
            if (getActivity() instanceof BrandMallProductDetailActivity) {
                BrandMallProductDetailActivity detailActivity = (BrandMallProductDetailActivity) getActivity();
                // Page index 2 is selected only when the host is a BrandMallProductDetailActivity,
                // but the catalog refreshes in either case.
                detailActivity.setCurrentPager(2);
            }
            refreshRecyclerView.autoRefresh();
        }
    }
}
