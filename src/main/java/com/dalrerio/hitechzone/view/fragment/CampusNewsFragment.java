/*
 * Shows a paged campus news list inside a pull-to-refresh recycler and lets a presenter drive it.
 * Refresh and load-more gestures go to persenter.getCampusNewsList, and the presenter calls back
 * into the public methods here to replace or append items, move the page counter and switch
 * between content, empty and error states. Page state lives in the RefreshRecyclerView: it starts
 * at 0, resetPages sets it to 1, addPages increments it, and load-more reads it. Loading also
 * starts when the fragment becomes visible, and an event-bus subscription patches thumb-up counts
 * in place.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.CampusNewsEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.CampusNewsPresenter;
import com.dalrerio.hitechzone.view.adapter.CampusNewsAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CampusNewsFragment extends BaseFragment<CampusNewsPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private CampusNewsAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_campus_news;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The created flag is set before autoRefresh fires the first request; setUserVisibleHint
        // sets the same flag once rootView exists.
        persenter.setCreated(true);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public CampusNewsPresenter newPresenter() {
        return new CampusNewsPresenter();
    }

    /**
     * 初始化刷新列表
     */
    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the shared pool at five cached views of view type 0.
        viewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        // Refresh always asks for page 0, while load-more passes the counter that addPages
        // advances; the first argument also differs between the two paths.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getCampusNewsList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getCampusNewsList(2, refreshRecyclerView.getPageNumber());
            }
        });
        adapter = new CampusNewsAdapter();
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Replaces the adapter's contents, where addCampusNewsList appends instead; both need
     * initRefreshRecyclerView to have created adapter first.
     */
    public void setCampusNewsList(List<CampusNewsEntity> list) {
        adapter.setData(list);
    }

    public void addCampusNewsList(List<CampusNewsEntity> list) {
        adapter.addData(list);
    }

    /**
     * Ends the refresh and the load-more indicators in one call, and isHasMore goes only to the
     * load-more end.
     */
    public void setLoadComplete(boolean isHasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        KLog.i("isVisibleToUser:" + isVisibleToUser);
        // This hint can arrive before the view exists, so the presenter is prepared first and the
        // visibility is passed on even when the method returns early below.
        initPresenter();

        persenter.setVisibleToUser(isVisibleToUser);

        // 1、判断视图是否创建完毕
        if (rootView == null) {
            return;
        }

        // 2、标记视图已创建
        persenter.setCreated(true);

        // 3、判断数据是否已经加载，只有延迟加载中才有此判断，否则应该去掉
        if (persenter.isLoadData()) {
            return;
        }

        // 4、只有用户可见类型时才加载数据
        if (isVisibleToUser) {
            // 获取分页信息，加载分页数据
            persenter.getCampusNewsList(1, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedThumbUpEvent(UserEvent event) {
        if ("event_user_thumb_up".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data:" + data);

            String[] array = data.split("@");
            // Expects data as "id@value", so "42@1" gives id 42 and value 1. Any other part count
            // is ignored, and both parts must parse as numbers or parseLong or parseInt throws.
            if (array != null && array.length == 2) {
                long id = Long.parseLong(array[0]);
                int value = Integer.parseInt(array[1]);

                KLog.i("id:" + id);
                KLog.i("value:" + value);
                adapter.updateThumbUp(id, value);
            }
        }
    }

    /**
     * 显示空内容
     */
    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * 显示正常内容
     */
    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * 显示错误
     */
    public void showLoadError(String message) {
        // The error state appears only when the list is empty, so items already on screen stay
        // visible when a later request fails.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(message);
        }
    }
}
