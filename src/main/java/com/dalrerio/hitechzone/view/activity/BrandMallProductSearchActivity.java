/*
 * Drives a product search screen for the brand mall: a search box, a cancel/search text button and
 * a pull-to-refresh list backed by BrandMallProductAdapter. Each new search follows the same
 * steps. The key is handed to the presenter with setKey, the adapter is cleared, and autoRefresh
 * is started. The refresh listener then asks the presenter for results with mode 1 and page 0.
 * Load-more asks with mode 2 and the widget's page counter. The public methods near the end let
 * list contents, paging and the finished state be pushed back into the widget and adapter.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.presenter.BrandMallProductSearchPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.util.StatusBarUtil;
import com.dalrerio.hitechzone.view.adapter.BrandMallProductAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.SearchView;

import java.util.List;

public class BrandMallProductSearchActivity extends BaseActivity<BrandMallProductSearchPresenter> implements SearchView.OnClickSearchListener{

    @BindView(R.id.status_bar)
    View statusBar; //状态栏

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    private BrandMallProductAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_search;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // On API 19 and above the placeholder view is resized to the status bar's height; on older
        // versions it keeps its layout size.
        if (Build.VERSION.SDK_INT >= 19) { // 19表示Android 4.4.0
            // 填充状态栏
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));
        }
        searchView.setOnClickSearchListener(this);
        searchView.getSearchView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so input made only of spaces still counts as empty
                // and leaves the button reading "取消".
                String key = s.toString().trim();
                if(TextUtils.isEmpty(key)){
                    tvCancel.setText("取消");
                }else{
                    tvCancel.setText("搜索");
                }
            }
        });
        // The list must be set up before autoRefresh so that the adapter and the refresh listener
        // exist when the first load starts.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallProductSearchPresenter newPresenter() {
        return new BrandMallProductSearchPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The same button either closes the screen or runs a search, depending on whether the
        // search text is empty when it is clicked.
        RxClickUtil.handleViewClick(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = searchView.getSearchText();
                if(TextUtils.isEmpty(key)){
                    finish();
                }else{
                    // On a non-empty key this runs the same steps as onSearch, after first hiding
                    // the keyboard. setKey comes before autoRefresh so the refresh request carries
                    // the new key, and clearData removes the old results.
                    SoftKeyboardUtil.closeSoftKeyboard(BrandMallProductSearchActivity.this);
                    persenter.setKey(key);
                    adapter.clearData();
                    refreshRecyclerView.autoRefresh();
                }
            }
        });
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
                // A refresh always passes mode 1 with page 0, whatever the current page counter
                // holds.
                persenter.searchBrandMallProductList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more passes mode 2 with the widget's current page number, which addPages
                // moves forward and resetPages sets back to 1.
                persenter.searchBrandMallProductList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Stops the refresh indicator and passes the flag on to the load-more state.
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
     * Replaces the adapter's whole list, while addBrandMallList appends a further page to it.
     */
    public void setBrandMallList(List<BrandMallProductEntity> brandMallProductEntityList) {
        adapter.setDataList(brandMallProductEntityList);
    }

    public void addBrandMallList(List<BrandMallProductEntity> brandMallProductEntityList) {
        adapter.addDataList(brandMallProductEntityList);
    }

    @Override
    public void onSearch(String key) {
        persenter.setKey(key);
        adapter.clearData();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClearEmpty() {
        // Clearing the box reloads with an empty key, so the list returns to whatever an empty
        // search yields.
        persenter.setKey("");
        adapter.clearData();
        refreshRecyclerView.autoRefresh();
    }
}
