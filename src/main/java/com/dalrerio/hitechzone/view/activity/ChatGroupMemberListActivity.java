/*
 * Shows the members of one chat group in a refreshable list. The launcher stores group id, type
 * and name. initViewData hands the intent to the presenter, builds the list, and starts a refresh
 * that asks the presenter for the members. setTitle, setChatGroupMemberList and setRefreshFinish
 * are the entry points that fill the screen.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChatGroupMemberEntity;
import com.dalrerio.hitechzone.presenter.ChatGroupMemberListPresenter;
import com.dalrerio.hitechzone.view.adapter.ChatGroupMemberAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class ChatGroupMemberListActivity extends BaseActivity<ChatGroupMemberListPresenter> {

	@BindView(R.id.refresh_recycler_view)
	RefreshRecyclerView refreshRecyclerView;
	private ChatGroupMemberAdapter adapter;

	public static void startChatGroupMemberListActivity(Context context, long groupId, int groupType, String groupName){
		Intent intent = new Intent(context,ChatGroupMemberListActivity.class);
		intent.putExtra("group_id",groupId);
		intent.putExtra("group_type",groupType);
		intent.putExtra("group_name",groupName);
		ActivityUtils.startActivity(intent);
	}


	@Override
	public int getContentLayoutId() {
		return R.layout.activity_chat_group_member_list;
	}

	@Override
	public boolean isBindEventBus() {
		return false;
	}

	@Override
	public void initViewData(Intent intent, Bundle saveInstanceState) {
		// The presenter receives the intent before the first refresh, so the group data is already
		// available when getChatGroupMemberList runs.
		persenter.handleIntent(intent);
		initRefreshRecyclerView();
		refreshRecyclerView.autoRefresh();
	}


	@Override
	public ChatGroupMemberListPresenter newPresenter() {
		return new ChatGroupMemberListPresenter();
	}

	public void setTitle(String title){
		titleBar.setTitleText(title);
	}

	private void initRefreshRecyclerView() {
		refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
		VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
		refreshRecyclerView.setLayoutManager(virtualLayoutManager);
		RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
		// Keeps at most five recycled views for view type 0.
		recycledViewPool.setMaxRecycledViews(0, 5);
		refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
		DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager,true);
		// The rows come from a DelegateAdapter on a VirtualLayoutManager, so
		// ChatGroupMemberAdapter is added as a sub-adapter instead of being set directly.
		refreshRecyclerView.setAdapter(delegateAdapter);
		refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh() {
				persenter.getChatGroupMemberList();
			}

			@Override
			public void onLoadMore() {

			}
		});
		adapter = new ChatGroupMemberAdapter();
		// The sub-adapter is added after the delegate is attached, and before any refresh can
		// deliver data.
		delegateAdapter.addAdapter(adapter);
	}

	public void setRefreshFinish() {
		refreshRecyclerView.setRefreshFinish();
	}

	public void setChatGroupMemberList(List<ChatGroupMemberEntity>  dataList) {
		// A null or empty result is ignored, so the rows from the last non-empty load stay on
		// screen.
		if(dataList != null && !dataList.isEmpty()){
			adapter.setDataList(dataList);
		}
	}
}
