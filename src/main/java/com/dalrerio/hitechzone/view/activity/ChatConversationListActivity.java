/*
 * Lists chat conversations in a pull-to-refresh list. Every refresh asks the presenter for the
 * list. setChatGroupList and setRefreshFinish are the entry points that deliver its results. The
 * list is refreshed each time the screen resumes, and again when a conversation-created event
 * arrives. Send and receive events update single rows through the adapter without a full reload.
 * The database connection is closed when the activity is destroyed.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.greendao.GreenDaoManager;
import com.dalrerio.hitechzone.model.ChatConversationEntity;
import com.dalrerio.hitechzone.model.event.ChatMessageEvent;
import com.dalrerio.hitechzone.presenter.ChatConversationListPresenter;
import com.dalrerio.hitechzone.view.adapter.ChatConversationAdapter;
import com.dalrerio.hitechzone.view.chatview.MessageFactory;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.tencent.TIMMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatConversationListActivity extends BaseActivity<ChatConversationListPresenter> {

	@BindView(R.id.refresh_recycler_view)
	RefreshRecyclerView refreshRecyclerView;
	private ChatConversationAdapter adapter;


	@Override
	public int getContentLayoutId() {
		return R.layout.activity_chat_conversation_list;
	}

	@Override
	public boolean isBindEventBus() {
		// This returns true because onReceivedChatEvent subscribes to ChatMessageEvent.
		return true;
	}

	@Override
	public void initViewData(Intent intent, Bundle saveInstanceState) {
		titleBar.setTitleText("聊聊");
		initRefreshRecyclerView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume picks up changes made on other screens, such as a chat opened
		// from here.
		refreshRecyclerView.autoRefresh();
	}

	@Override
	public ChatConversationListPresenter newPresenter() {
		return new ChatConversationListPresenter();
	}

	private void initRefreshRecyclerView() {
		// Paging is off, which is why onLoadMore below does nothing.
		refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Draws a 0.5dp divider in colorLine between rows.
		refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this,0,SizeUtils.dp2px(0.5f),getResources().getColor(R.color.colorLine)));
		adapter = new ChatConversationAdapter();
		refreshRecyclerView.setAdapter(adapter);
		refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh() {
				persenter.getChatGroupList();
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	public void setChatGroupList(List<ChatConversationEntity> chatGroupList) {
		adapter.setDataList(chatGroupList);
	}

	public void setRefreshFinish(){
		refreshRecyclerView.setRefreshFinish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceivedChatEvent(ChatMessageEvent chatMessageEvent){
		if("event_chat_create_conversation".equals(chatMessageEvent.getAction())){
			refreshRecyclerView.autoRefresh();
		}else if("event_chat_send_message".equals(chatMessageEvent.getAction())){
			// The payload type depends on the action: a single TIMMessage for send, a List for
			// receive. A payload of the wrong type throws ClassCastException at these casts.
			TIMMessage timMessage = (TIMMessage) chatMessageEvent.getData();
			if(timMessage != null){
				adapter.updateChatConversation(MessageFactory.getMessage(timMessage));
			}
		}else if("event_chat_receive_new_message".equals(chatMessageEvent.getAction())){
			List<TIMMessage> msgList = (List<TIMMessage>) chatMessageEvent.getData();
			// Each received message updates its conversation row, in list order. A null or empty
			// list changes nothing.
			if(msgList != null && !msgList.isEmpty()){
				for(TIMMessage msg:msgList){
					adapter.updateChatConversation(MessageFactory.getMessage(msg));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared database connection after the activity's own teardown.
		GreenDaoManager.getInstance().closeConnection();
	}
}
