/*
 * Shows a paged list of topics that can be filtered by keyword. It reloads on a search, on
 * clearing the search, and on a matching publish event from the event bus. A refresh asks the
 * presenter for page 0, and load-more asks for the view's current page number.
 * setSunshineServiceList and addSunshineServiceList replace or extend the rows, while resetPages
 * and addPages move that page counter.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.SunshineServiceEntity;
import com.dalrerio.hitechzone.model.event.BaseEvent;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.SunshineServicePresenter;
import com.dalrerio.hitechzone.view.adapter.SunshineServiceAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.SearchView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 阳光服务: the topics, searchable by keyword; the title bar's "发布" opens SunshineServicePublishActivity.
 */
public class SunshineServiceActivity extends BaseActivity<SunshineServicePresenter> implements SearchView.OnClickSearchListener {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private SunshineServiceAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sunshine_service;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public SunshineServicePresenter newPresenter() {
        return new SunshineServicePresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("阳光服务");
        titleBar.setRightText("发布");
        // The counter starts at 0. After resetPages sets it to 1, the next load-more asks for page
        // 1, and each addPages moves it on.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a half-dp divider in colorLine between rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new SunshineServiceAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSunshineServiceList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getSunshineServiceList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing happens on its own screen. This list learns of it only through the
                // publish event handled below.
                ActivityUtils.startActivity(SunshineServicePublishActivity.class);
            }
        });
        searchView.setOnClickSearchListener(this);
    }

    @Override
    public void onSearch(String keywords) {
        // The key is stored in the presenter before the refresh, so that fetch uses it.
        persenter.setSearchKey(keywords);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClearEmpty() {
        // Clearing the search stores an empty key and reloads.
        persenter.setSearchKey("");
        refreshRecyclerView.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishEvent(UserEvent event) {
        // Only a publish action whose data is "publish_sunshine_service" reloads the list; other
        // user events are ignored. Constant-first equals tolerates a null action or null data.
        if (BaseEvent.EVENT_USER_PUBLISH.equals(event.getAction()) && "publish_sunshine_service".equals(event.getData())) {
            refreshRecyclerView.autoRefresh();
        }
    }

    public void setSunshineServiceList(List<SunshineServiceEntity> list) {
        adapter.setDataList(list);
    }

    public void addSunshineServiceList(List<SunshineServiceEntity> list) {
        adapter.addDataList(list);
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        // Ends both the refresh and the load-more indicators and passes hasMore on to the view.
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }
}
