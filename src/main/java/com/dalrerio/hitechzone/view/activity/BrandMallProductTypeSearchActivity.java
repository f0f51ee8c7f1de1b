/*
 * Lists the brand-mall products of one category in a pull-to-refresh list. The static starter
 * packs the ids into the launch intent, and initViewData hands that intent to the presenter before
 * the first refresh. Refresh asks the presenter for mode 1 with page 0, and load-more asks for
 * mode 2 with the widget's page counter. The public methods at the end update the adapter and
 * paging state.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.presenter.BrandMallProductTypeSearchPresenter;
import com.dalrerio.hitechzone.view.adapter.BrandMallProductAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class BrandMallProductTypeSearchActivity extends BaseActivity<BrandMallProductTypeSearchPresenter>{

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BrandMallProductAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_type_search;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // titleBar is not declared in this class, so it comes from BaseActivity.
        titleBar.setTitleText("分类标题");
        // The intent must reach the presenter before autoRefresh, so the first request already has
        // the category ids.
        persenter.handleIntent(intent);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallProductTypeSearchPresenter newPresenter() {
        return new BrandMallProductTypeSearchPresenter();
    }

    /**
     * The parameters go under differently named keys: idtype under "search_id", id under
     * "class_id" and title under "subject_id". ActivityUtils starts the activity, so context is
     * used only to build the intent.
     */
    public static void startBrandMallProductTypeSearch(Context context, String idtype, String id, String title) {
        Intent intent = new Intent(context, BrandMallProductTypeSearchActivity.class);
        intent.putExtra("search_id", idtype);
        intent.putExtra("class_id", id);
        intent.putExtra("subject_id", title);
        ActivityUtils.startActivity(intent);
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new BrandMallProductAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always passes mode 1 with page 0.
                persenter.getBandMallProductList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more passes mode 2 with the current page counter, which addPages raises and
                // resetPages sets back to 1.
                persenter.getBandMallProductList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    public void setLoadFinish(boolean loadFinish) {
        // Ends the refresh indicator, then passes the flag to the load-more state.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(loadFinish);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setBrandMallList(List<BrandMallProductEntity> brandMallProductEntityList) {
        adapter.setDataList(brandMallProductEntityList);
    }

    public void addBrandMallList(List<BrandMallProductEntity> brandMallProductEntityList) {
        adapter.addDataList(brandMallProductEntityList);
    }
}
