/*
 * Builds the brand mall home screen as one vlayout list, with a banner section and a sticky search
 * section set up once. On each pull-to-refresh it asks the presenter for data, and the presenter
 * pushes banners and product groups back through setBannerList and setBrandMallData. Each product
 * group becomes a sticky title section followed by a two-column product grid, and all group
 * sections are swapped out together when new data arrives. The title bar's right icon depends on
 * whether a shop id is known. Clicking it goes through the presenter, which can call showRightMenu
 * to open a drop-down menu.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.presenter.BrandMallPresenter;
import com.dalrerio.hitechzone.view.adapter.BrandMallAdapter;
import com.dalrerio.hitechzone.view.toprightmenu.TopRightMenu;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌商城首页
 */

public class BrandMallActivity extends BaseActivity<BrandMallPresenter> {
    /**
     * Filled in by BrandMallActivity_ViewBinding, which looks it up by R.id.refresh_recycler_view
     * and sets it back to null on unbind.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    protected TopRightMenu topRightMenu;
    private DelegateAdapter adapter;
    private BrandMallAdapter bannerAdapter, searchAdapter;
    /**
     * Holds only the per-group adapters added by setBrandMallData, so they can be removed as a
     * block while the banner and search sections stay in place.
     */
    private List<DelegateAdapter.Adapter> adapterList;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("品牌商城");

        // initRefreshRecyclerView runs first so the adapter and refresh listener exist before
        // autoRefresh starts a refresh.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallPresenter newPresenter() {
        return new BrandMallPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                persenter.handleClickRightMenu();
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Load more is switched off because all groups arrive in one refresh and onLoadMore is
        // empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to five recycled views of view type 4.
        viewPool.setMaxRecycledViews(4,5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Passing true tells DelegateAdapter that sub-adapters report consistent item types, so
        // views of one type can be reused across sections through the pool above.
        adapter = new DelegateAdapter(layoutManager,true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandMallInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });

        LinearLayoutHelper bannerLayoutHelper = new LinearLayoutHelper();
        // The banner section starts with no data; banners arrive later through setBannerList.
        bannerAdapter = new BrandMallAdapter(1,1,bannerLayoutHelper);
        adapter.addAdapter(bannerAdapter);

        StickyLayoutHelper searchLayoutHelper = new StickyLayoutHelper();
        // The search section sticks to the top while scrolling, and the white background keeps
        // list content from showing through.
        searchLayoutHelper.setBgColor(Color.WHITE);
        searchAdapter = new BrandMallAdapter(2,1,searchLayoutHelper);
        adapter.addAdapter(searchAdapter);
    }

    public void setBannerList(List<BrandMallProductEntity.BannerEntity> bannerList) {
        // Null or empty banner lists are ignored, so an empty response keeps the banners already
        // shown.
        if (bannerList == null || bannerList.isEmpty()) return;
        bannerAdapter.setBannerData(bannerList);
    }

    public void setBrandMallData(List<BrandMallProductEntity.GroupEntity> groupList) {
        // A null or empty groupList returns before anything is removed, so the previous groups
        // stay on screen. Otherwise the old group adapters are removed and the list is cleared
        // first, so repeated refreshes don't stack duplicate sections.
        if (groupList == null || groupList.isEmpty()) return;
        if (adapterList == null) {
            adapterList = new ArrayList<>();
        } else {
            if (!adapterList.isEmpty()) {
                adapter.removeAdapters(adapterList);
                adapterList.clear();
            }
        }

        for (BrandMallProductEntity.GroupEntity groupEntity : groupList) {

            List<BrandMallProductEntity> productList = groupEntity.getMallProduct();
            // Groups without products get neither a title nor a grid. For example, groups A with 3
            // products, B with none and C with 2 leave four adapters: A title, A grid, C title, C
            // grid.
            if (productList == null || productList.isEmpty()) continue;
            StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
            // The group title sticks 47dp below the top edge rather than at the top itself.
            stickyLayoutHelper.setOffset(SizeUtils.dp2px(47));
            stickyLayoutHelper.setBgColor(Color.WHITE);
            BrandMallAdapter groupAdapter = new BrandMallAdapter(stickyLayoutHelper,groupEntity.getColid(),groupEntity.getContentType(),groupEntity.getColname());
            adapterList.add(groupAdapter);

            // Two columns with 12dp side margins, 10dp between cells and 10dp below the grid.
            // Auto-expand is off, so a lone last item keeps its column width instead of
            // stretching.
            GridLayoutHelper productLayoutHelper = new GridLayoutHelper(2);
            int sideSpace = SizeUtils.dp2px(12);
            int gapSpace = SizeUtils.dp2px(10);
            productLayoutHelper.setMargin(sideSpace,0,sideSpace,gapSpace);
            productLayoutHelper.setGap(gapSpace);
            productLayoutHelper.setAutoExpand(false);
            BrandMallAdapter productAdapter = new BrandMallAdapter(productLayoutHelper,productList);
            adapterList.add(productAdapter);
        }

        // Adapters are added only when at least one group had products.
        if (!adapterList.isEmpty()) {
            adapter.addAdapters(adapterList);
        }
    }

    public void setRightMenu(String shopId) {
        final ImageView rightImageView = titleBar.getRightImageView();
        // A non-empty shopId shows the menu icon; a null or empty one shows the product icon.
        if (!TextUtils.isEmpty(shopId)) {
            rightImageView.setImageResource(R.mipmap.ic_right_menu);
        } else {
            rightImageView.setImageResource(R.mipmap.ic_product);
        }
    }

    public void showRightMenu() {
        // The menu and its listener are created only on the first call and then reused.
        if (topRightMenu == null) {
            topRightMenu = new TopRightMenu(this);
            topRightMenu
                    .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            // Position 0 opens MyOrderRecordActivity with is_product set. Any
                            // other position opens the shop screen for the presenter's current
                            // shop id.
                            if (position == 0) {
                                Intent intent = new Intent(BrandMallActivity.this,MyOrderRecordActivity.class);
                                intent.putExtra("is_product",true);
                                startActivity(intent);
                            } else {
                                BrandMallShopEntity shopEntity = new BrandMallShopEntity();
                                shopEntity.setShopId(persenter.getShopId());
                                BrandMallShopActivity.startBrandMallShopActivity(BrandMallActivity.this,shopEntity);
                            }
                        }
                    });
        }
        // Shown under the right icon and shifted 15dp left. The vertical offset of 20 is passed
        // without dp conversion.
        topRightMenu
                .showAsDropDown(titleBar.getRightImageView(), -SizeUtils.dp2px(15), 20);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }
}
