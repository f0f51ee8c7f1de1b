/*
 * Shows the paged list of interactive classes for one group, with three filter menus above it. The
 * group id arrives as an Intent extra and is stored on the presenter before the list is built.
 * Every change of sort or type filter writes its state to the presenter, empties the adapter and
 * calls autoRefresh. onRefresh then asks the presenter for the list with arguments (1, 0), and
 * onLoadMore with 2 and the pager's current page number. The presenter holds the sort state:
 * condition 1 is the sales-count sort, 2 the price sort, and 3 is set when the type popup opens;
 * order 2 pairs with the down icon and 1 with the up icon.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.presenter.InteractiveClassMorePresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.InteractiveClassAdapter;
import com.dalrerio.hitechzone.view.dialog.InteractiveClassTypeFilterPopupWindow;
import com.dalrerio.hitechzone.view.widget.FilterMenuView;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动课堂更多列表
 */

public class InteractiveClassMoreActivity extends BaseActivity<InteractiveClassMorePresenter> implements View.OnClickListener, InteractiveClassTypeFilterPopupWindow.OnSelectedTypeListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.tv_filter_type)
    protected FilterMenuView typeFilterMenuView;

    @BindView(R.id.tv_filter_count)
    protected FilterMenuView countFilterMenuView;

    @BindView(R.id.tv_filter_price)
    protected FilterMenuView priceFilterMenuView;

    @BindView(R.id.line)
    View line;

    /**
     * Created in initRefreshRecyclerView and null before it, so the filter handlers rely on
     * initViewData having run first.
     */
    private InteractiveClassAdapter adapter;

    /**
     * Built on the first tap of the type filter and reused for every later tap.
     */
    private InteractiveClassTypeFilterPopupWindow filterPopupWindow;

    /**
     * The context only builds the Intent; the group id travels under "group_id", the same key
     * initViewData reads back.
     */
    public static void startInteractiveClassMore(Context context, String groupId) {
        Intent intent = new Intent(context, InteractiveClassMoreActivity.class);
        intent.putExtra("group_id", groupId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_type:
                showFilterPopupWindow();
                break;
            case R.id.tv_filter_count:
                handleCountFilter();
                break;
            case R.id.tv_filter_price:
                handlePriceFilter();
                break;
            default:
                break;
        }
    }

    /**
     * Opening the popup does not reload anything; a reload happens only when onSelectedType fires.
     * Setting condition 3 and order 2 means the next count or price tap finds a condition other
     * than its own and starts that column at descending.
     */
    private void showFilterPopupWindow() {
        if (this.filterPopupWindow == null) {
            this.filterPopupWindow = new InteractiveClassTypeFilterPopupWindow(this, persenter, this);
            this.filterPopupWindow.setOnSelectedTypeListener(this);
        }
        this.filterPopupWindow.showAsDropDown(line);
        //选中类型筛选
        typeFilterMenuView.setSelected(true);
        //把非类型的筛选还原
        countFilterMenuView.setSelected(false);
        priceFilterMenuView.setSelected(false);
        countFilterMenuView.setMenuIconRes(R.mipmap.ic_order);
        priceFilterMenuView.setMenuIconRes(R.mipmap.ic_order);
        persenter.setOrderCondition(3);
        persenter.setOrderDesc(2);
    }

    /**
     * Sorts by sales count: a tap while count is already the condition flips the order, while a
     * tap from any other condition switches to count with order 2.
     */
    private void handleCountFilter() {
        //重置类型选中状态
        typeFilterMenuView.setSelected(false);
        countFilterMenuView.setSelected(true);
        //重置销售价格筛选
        priceFilterMenuView.setSelected(false);
        priceFilterMenuView.setMenuIconRes(R.mipmap.ic_order);

        int orderCondition = persenter.getOrderCondition();
        int orderDesc = persenter.getOrderDesc();
        KLog.i("orderCondition:" + orderCondition);
        KLog.i("orderDesc:" + orderDesc);
        //判断排序规则，切换条件：升降序
        if (orderCondition == 1) {
            // Any value other than 1 becomes 1 and 1 becomes 2; for example order 2 turns into 1
            // and the up icon is shown.
            int newOrderPel = 1 == orderDesc ? 2 : 1;
            persenter.setOrderDesc(newOrderPel);
            countFilterMenuView.setMenuIconRes(2 == newOrderPel ? R.mipmap.ic_order_down : R.mipmap.ic_order_up);
        } else {
            //把销售数量作为排序条件，降序, 更新菜单排序条件、规则、标识，刷新列表
            persenter.setOrderCondition(1);
            persenter.setOrderDesc(2);
            countFilterMenuView.setMenuIconRes(R.mipmap.ic_order_down);
        }

        // Emptying the adapter first keeps rows in the old order from staying on screen while the
        // new first page loads.
        adapter.clearData();
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Mirrors handleCountFilter with condition 2: from count at order 1, a price tap gives
     * condition 2, order 2 and the down icon.
     */
    private void handlePriceFilter() {
        //重置类型选中状态
        typeFilterMenuView.setSelected(false);
        //重置销售数量筛选
        countFilterMenuView.setSelected(false);
        priceFilterMenuView.setSelected(true);
        countFilterMenuView.setMenuIconRes(R.mipmap.ic_order);
        int orderCondition = persenter.getOrderCondition();
        int orderDesc = persenter.getOrderDesc();
        //判断排序规则，切换条件：升降序
        if (orderCondition == 2) {
            int newOrderPel = 1 == orderDesc ? 2 : 1;
            persenter.setOrderDesc(newOrderPel);
            priceFilterMenuView.setMenuIconRes(2 == newOrderPel ? R.mipmap.ic_order_down : R.mipmap.ic_order_up);
        } else {
            //把销售价格作为排序条件，降序, 更新菜单排序条件、规则、标识，刷新列表
            persenter.setOrderCondition(2);
            persenter.setOrderDesc(2);
            priceFilterMenuView.setMenuIconRes(R.mipmap.ic_order_down);
        }

        adapter.clearData();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_interactive_class_more;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("更多课堂");
        String groupId = intent.getStringExtra("group_id");
        // Must run before initRefreshRecyclerView, because the adapter reads getGroupId when it is
        // constructed.
        persenter.setGroupId(groupId);
        initRefreshRecyclerView();
        // The first load starts only after the adapter is attached, so the returned rows have
        // somewhere to go.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public InteractiveClassMorePresenter newPresenter() {
        return new InteractiveClassMorePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(typeFilterMenuView, this);
        RxClickUtil.handleViewClick(countFilterMenuView, this);
        RxClickUtil.handleViewClick(priceFilterMenuView, this);
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        //使用共享缓存池缓存Adapter的ViewHolder
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The shared pool keeps up to five recycled holders for view type 3.
        viewPool.setMaxRecycledViews(3, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // The true flag tells the DelegateAdapter that its sub-adapters keep consistent item
        // types, which lets holders be shared through the pool above.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getInteractiveClassList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // The page number comes from the pager counter that addPages and resetPages move.
                persenter.getInteractiveClassList(2,
                        refreshRecyclerView.getPageNumber());
            }
        });

        adapter = new InteractiveClassAdapter(persenter.getGroupId(), new ArrayList<>());
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * The refresh indicator is always stopped; only the load-more state depends on the flag.
     */
    public void setLoadFinish(boolean loadMoreFinish) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(loadMoreFinish);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Puts the pager counter back to page 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 设置数据
     *
     * @param data 课堂列表数据
     */
    public void setInteractiveClassList(List<InteractiveClassEntity> data) {
        // A null result leaves the current rows untouched; an empty one clears them, so an empty
        // reply shows an empty list rather than stale data.
        if (null != data) {
            KLog.i("设置数据:" + data.size());
            adapter.setItemDataList(data);
        }
    }

    /**
     * 加载更多数据
     *
     * @param data 课堂列表数据
     */
    public void addInteractiveClassList(List<InteractiveClassEntity> data) {
        // A null or empty page is ignored, so the rows already shown stay as they are.
        if (null != data && !data.isEmpty()) {
            adapter.addItemDataList(data);
        }
    }

    /**
     * The three ids are stored on the presenter before the adapter is cleared and the refresh
     * starts, so the reload runs after the new ids are in place.
     */
    @Override
    public void onSelectedType(String depId, String gradId, String subjectId) {
        KLog.i("depId:" + depId);
        KLog.i("gradId:" + gradId);
        KLog.i("subjectId:" + subjectId);
        persenter.setDeptId(depId);
        persenter.setGradeId(gradId);
        persenter.setSubjectId(subjectId);
        adapter.clearData();
        refreshRecyclerView.autoRefresh();
    }
}
