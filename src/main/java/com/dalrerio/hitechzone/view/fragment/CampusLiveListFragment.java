/*
 * Shows a paged, pull-to-refresh list of campus live entries for the live_type given in the
 * arguments. It is drawn through a VirtualLayoutManager and a DelegateAdapter holding one
 * CampusLiveAdapter. Requests reach the presenter on refresh (REQUEST_REFRESH, page 0), on
 * load-more (REQUEST_LOAD_MORE with the widget's page number), and when the page becomes visible
 * without loaded data. The public methods let the caller end loading, move the page counter,
 * switch between empty, content and error states, and replace or append entries.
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
import com.dalrerio.hitechzone.model.CampusLiveEntity;
import com.dalrerio.hitechzone.presenter.CampusLiveListPresenter;
import com.dalrerio.hitechzone.view.adapter.CampusLiveAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class CampusLiveListFragment extends BaseFragment<CampusLiveListPresenter> {
	@BindView(R.id.refresh_recycler_view)
	RefreshRecyclerView refreshRecyclerView;
	private CampusLiveAdapter adapter;
	
	@Override
	public void initViewData(Intent intent, Bundle savedInstanceState) {
		persenter.setCreated(true);
		// The arguments must carry live_type; CampusLiveFragment passes 1, 2 or 3.
		persenter.setLiveType(getArguments().getInt("live_type"));
		initRefreshRecyclerView();
		refreshRecyclerView.autoRefresh();
	}
	
	@Override
	public CampusLiveListPresenter newPresenter() {
		return new CampusLiveListPresenter();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		KLog.i("isVisibleToUser:" + isVisibleToUser);
		// Runs first because this hint can arrive before initViewData, so persenter can be used on
		// the next line.
		initPresenter();
		persenter.setVisibleToUser(isVisibleToUser);
		// With no root view yet, only the visibility is recorded and the first load is left to
		// initViewData.
		if (rootView == null) {
			return;
		}
		persenter.setCreated(true);
		
		// No reload happens when the presenter already reports loaded data.
		if (persenter.isLoadData()) {
			return;
		}
		
		if (isVisibleToUser) {
			persenter.getCampusLiveList(persenter.REQUEST_REFRESH, 0);
		}
	}
	
	private void initRefreshRecyclerView() {
		final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
		refreshRecyclerView.setLayoutManager(layoutManager);
		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		// Keeps up to 10 recycled views of view type 0 in a pool that belongs to this list.
		viewPool.setMaxRecycledViews(0, 10);
		refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
		DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
		refreshRecyclerView.setAdapter(delegateAdapter);
		refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh() {
				persenter.getCampusLiveList(persenter.REQUEST_REFRESH, 0);
			}
			
			@Override
			public void onLoadMore() {
				// Load-more asks for the widget's current page. resetPages sets it to 1 and
				// addPages steps it up, so the caller keeps it in line with the pages appended.
				persenter.getCampusLiveList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
			}
		});
		
		adapter = new CampusLiveAdapter();
		// CampusLiveAdapter sits inside the DelegateAdapter, and its item count is what
		// showLoadError checks.
		delegateAdapter.addAdapter(adapter);
	}
	
	/**
	 * Stops the refresh indicator and hands hasMoreData to setLoadMoreFinish, so one call ends
	 * either kind of request.
	 */
	public void setLoadComplete(boolean hasMoreData) {
		refreshRecyclerView.setRefreshFinish();
		refreshRecyclerView.setLoadMoreFinish(hasMoreData);
	}
	
	public void addPages() {
		refreshRecyclerView.addPageNumber();
	}
	
	public void resetPages() {
		refreshRecyclerView.resetPageNumber(1);
	}
	
	public void showLoadEmpty() {
		refreshRecyclerView.setLoadResultEmpty("");
	}
	
	public void showLoadContent() {
		refreshRecyclerView.setShowLoadContent();
	}
	
	public void showLoadError(String msg) {
		// The error state is shown only when no entries are listed, so a failed reload keeps the
		// rows already shown.
		if (adapter.getItemCount() == 0) {
			refreshRecyclerView.setLoadResultError(msg);
		}
	}
	
	/**
	 * Replaces the entries after a refresh. addLiveList below appends a load-more page.
	 */
	public void setLiveList(List<CampusLiveEntity> list) {
		adapter.setLiveList(list);
	}
	
	public void addLiveList(List<CampusLiveEntity> list) {
		adapter.addLiveList(list);
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_campus_live_list;
	}
	
	@Override
	public boolean isBindEventBus() {
		return false;
	}
}
