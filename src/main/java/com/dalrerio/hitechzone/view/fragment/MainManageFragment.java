/*
 * Builds a management home screen as one RecyclerView of four stacked sections: a header, a
 * function grid and two further list sections. initViewData creates the layout manager and the
 * delegate adapter, adds the four sub-adapters in a fixed order, and starts a refresh that asks
 * the presenter for data. setMenuFunctionList and setUserBacklogList reach their sections by
 * position in adapterList, so that order is shared state the setters depend on. The screen
 * refreshes again each time it resumes or is shown after being hidden.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.UserBacklogEntity;
import com.dalrerio.hitechzone.presenter.MainManagePresenter;
import com.dalrerio.hitechzone.view.adapter.MainManageAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class MainManageFragment extends BaseFragment<MainManagePresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private DelegateAdapter adapter;
    /**
     * Positions 0 to 3 hold the header, grid, third and backlog sections in the order
     * initAdapterList adds them. The setters cast entries by these fixed indexes.
     */
    private List<DelegateAdapter.Adapter> adapterList;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_manage;
    }

    @Override
    public void initViewData(Intent intentArgs, Bundle savedInstanceState) {
        titleBar.hideBack();
        titleBar.setTitleText(AppUserCacheInfo.getUserInfo().getUNITNAME());
        // This must run before initAdapterList, which adds its sections to the adapter created
        // here. In the reverse order, adapter would still be null.
        initRefreshRecyclerView();
        initAdapterList();

        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public MainManagePresenter newPresenter() {
        return new MainManagePresenter();
    }


    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);//本页面不显示加载更多

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);


        //设置复用池大小
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Allows up to five recycled views of view type 4 in the pool, which is then set on the
        // inner RecyclerView.
        viewPool.setMaxRecycledViews(4, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Each refresh asks the presenter to reload the data.
                persenter.getData();
            }

            @Override
            public void onLoadMore() {

            }
        });


    }

    private void initAdapterList() {
        adapterList = new ArrayList<>(4);

        //第1条视图样式：头部
        LinearLayoutHelper linearLayoutHelper0 = new LinearLayoutHelper();
        MainManageAdapter mainManageAdapter0 = new MainManageAdapter(1, 1, linearLayoutHelper0);
        adapterList.add(mainManageAdapter0);

        //第2条视图样式：功能列表
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        // Four columns with 10 dp between cells and a 12 dp margin on all sides, converted to
        // pixels for the current screen density.
        gridLayoutHelper.setGap(SizeUtils.dp2px(10));
        int padding = SizeUtils.dp2px(12);
        gridLayoutHelper.setMargin(padding, padding, padding, padding);//设置列表外边距
        gridLayoutHelper.setAutoExpand(false);
        MainManageAdapter mainManageAdapter = new MainManageAdapter(2, 0, gridLayoutHelper);
        // Only the grid section is given the presenter.
        mainManageAdapter.setPresenter(persenter);
        adapterList.add(mainManageAdapter);


        //第3条视图样式：功能列表:暂无数据
        LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        MainManageAdapter adapter1 = new MainManageAdapter(3, 0, linearLayoutHelper1);
        adapterList.add(adapter1);

        //第4条视图样式：功能列表：待处理列表
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        MainManageAdapter adapter2 = new MainManageAdapter(4, 0, linearLayoutHelper);
        adapterList.add(adapter2);


        //添加所有视图
        adapter.addAdapters(adapterList);
    }


    /**
     * 功能菜单，最多显示8个
     */
    public void setMenuFunctionList(List<MenuFunctionEntity> menuNameList) {
        if (menuNameList != null && !menuNameList.isEmpty()) {
            MainManageAdapter menuNameAdapter = (MainManageAdapter) adapterList.get(1);
            // Caps the grid at eight items, passing a count of 8 for a list of 11 and a count of 5
            // for a list of 5.
            int count = menuNameList.size() > 8 ? 8 : menuNameList.size();
            menuNameAdapter.setData(menuNameList, count);

            // With a non-empty menu list, the third section also gets a count of 1 and no data. A
            // null or empty menu list changes neither section.
            MainManageAdapter mainManageAdapter0 = (MainManageAdapter) adapterList.get(2);
            mainManageAdapter0.setData(null, 1);
        }


    }

    /**
     * 待处理事务列表
     */
    public void setUserBacklogList(List<UserBacklogEntity> userBacklogEntityList) {
        MainManageAdapter backlogAdapter = (MainManageAdapter) adapterList.get(3);

        // An empty or null list passes a count of 0 with no data, rather than keeping the previous
        // list.
        if (userBacklogEntityList != null && !userBacklogEntityList.isEmpty()) {
            backlogAdapter.setData(userBacklogEntityList, userBacklogEntityList.size());
        } else {
            backlogAdapter.setData(null, 0);
        }


    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i("hidden：" + hidden);

        // Only the switch back to visible reloads, so hiding the fragment makes no request.
        if (!hidden)
            refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the fragment resumes, in addition to the refresh started in
        // initViewData.
        refreshRecyclerView.autoRefresh();
    }
}
