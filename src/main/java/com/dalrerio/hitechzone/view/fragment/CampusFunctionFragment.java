/*
 * Shows a campus menu list for one function type, with pull-to-refresh and load-more turned off.
 * The list loads from three places: autoRefresh in initViewData, setUserVisibleHint when the page
 * becomes visible and the presenter does not report loaded data, and a main-thread pay event whose
 * action is event_pay_vip_success. The presenter is also handed to the adapter. The public methods
 * let the caller set the list and the chat-message flag, switch between empty, content and error
 * states, and end a refresh.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.presenter.CampusFunctionPresenter;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.adapter.CampusFunctionAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CampusFunctionFragment extends BaseFragment<CampusFunctionPresenter> {
	@BindView(R.id.refresh_recycler_view)
	RefreshRecyclerView refreshRecyclerView;
	private CampusFunctionAdapter adapter;
	
	@Override
	public void initViewData(Intent intent, Bundle savedInstanceState) {
		
		// Marks the presenter as created before the first refresh. setUserVisibleHint sets the
		// same flag, but only once a root view exists.
		persenter.setCreated(true);
		persenter.setFunctionType(getArguments().getInt("function_type"));
		
		initRefreshRecyclerView();
		refreshRecyclerView.autoRefresh();
	}
	
	@Override
	public CampusFunctionPresenter newPresenter() {
		return new CampusFunctionPresenter();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		KLog.i("isVisibleToUser:" + isVisibleToUser);
		// The visibility hint can arrive before initViewData, so initPresenter runs first and
		// persenter can be used just below.
		initPresenter();
		
		persenter.setVisibleToUser(isVisibleToUser);
		
		// With no root view the list is not bound yet, so only the visibility flag is recorded and
		// loading is left to initViewData.
		if (rootView == null) {
			return;
		}
		
		persenter.setCreated(true);
		
		// No request is made when the presenter reports isLoadData, so coming back to this page
		// does not reload it each time.
		if (persenter.isLoadData()) {
			return;
		}
		
		if (isVisibleToUser) {
			persenter.getCampusFunctionList();
		}
	}
	
	private void initRefreshRecyclerView() {
		// Load-more is off here, and onLoadMore below is left empty.
		refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(),
				LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
		adapter = new CampusFunctionAdapter(persenter);
		// Only function type 1, hosted by MainActivity, starts the adapter with MainActivity's
		// current new-chat-message flag. Every other case keeps the adapter's default.
		if (persenter.getFunctionType() == 1 && getActivity() instanceof MainActivity) {
			adapter.setHasNewChatMessage(((MainActivity) getActivity()).hasNewChatMessage());
		}
		refreshRecyclerView.setAdapter(adapter);
		refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh() {
				persenter.getCampusFunctionList();
			}
			
			@Override
			public void onLoadMore() {
			
			}
		});
	}
	
	public void setRefreshComplete() {
		refreshRecyclerView.setRefreshFinish();
	}
	
	public void setFunctionList(List<MenuFunctionEntity> list) {
		adapter.setFunctionList(list);
	}
	
	public void setHasNewChatMessage(boolean hasNewChatMessage) {
		adapter.setHasNewChatMessage(hasNewChatMessage);
	}
	
	public void setRecyclerViewBackground() {
		refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceivedOrderPayEvent(OrderPayEvent event) {
		// The constant is on the left of equals, so a null action simply does not match.
		if ("event_pay_vip_success".equals(event.getAction())) {
			refreshRecyclerView.autoRefresh();
		}
	}
	
	public void showLoadEmpty(){
		refreshRecyclerView.setLoadResultEmpty("");
	}
	
	public void showLoadContent(){
		refreshRecyclerView.setShowLoadContent();
	}
	
	public void showLoadError(String msg){
		// The error state is shown only when the list has no items, so a failed reload leaves the
		// rows already on screen.
		if(adapter.getItemCount() == 0){
			refreshRecyclerView.setLoadResultError(msg);
		}
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_campus_function;
	}
	
	@Override
	public boolean isBindEventBus() {
		// Returns true so that onReceivedOrderPayEvent can receive events.
		return true;
	}
}
