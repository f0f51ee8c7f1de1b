/*
 * Opens one chat, either a group chat or a one-to-one chat, and hosts it in a
 * ChatConversationFragment. The two launchers both store identify and a TIMConversationType, plus
 * either group extras or user extras. initViewData reads back the extras that match the type, sets
 * the title, and passes identify, type and a display name to the fragment. For groups, the title
 * bar's right icon opens the member list. saveChatConversation stores a one-to-one conversation in
 * the local database at most once per activity instance, and posts an event when the insert
 * succeeds.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.greendao.util.UserChatConversationRecordDaoUtil;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.ChatMessageEvent;
import com.dalrerio.hitechzone.view.chatview.ChatConversationFragment;
import com.dalrerio.hitechzone.view.chatview.MediaUtil;
import com.htt.framelibrary.log.KLog;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

public class ChatConversationActivity extends BaseActivity{

    protected ChatConversationFragment chatConversationFragment = null;
	/**
	 * The group fields are filled only for Group conversations, and default to -1 when an extra is
	 * missing. For C2C they keep their Java defaults of 0 and null.
	 */
	protected long groupId ;
	protected int groupType;
	protected String groupName;
	private String identify;
	private TIMConversationType type;
	private long userId;
	private String userAvatar;
	private String userName;

	/**
	 * Guards saveChatConversation so that its body runs at most once, whatever the type or the
	 * insert result.
	 */
	private boolean isSaved = false;

	public static void startChatConversationActivity(final Context  context, final  String identify, final TIMConversationType type,final long groupId,final int groupType,final String groupName){
		Intent intent = new Intent(context,ChatConversationActivity.class);
		intent.putExtra("identify",identify);
		// The enum is stored as a Serializable, which is why initViewData reads it back with
		// getSerializableExtra and a cast.
		intent.putExtra("type",type);
		intent.putExtra("group_id",groupId);
		intent.putExtra("group_type",groupType);
		intent.putExtra("group_name",groupName);
		ActivityUtils.startActivity(intent);
	}

	public static void startChatConversationActivity(final Context  context, final  String identify, final TIMConversationType type,final long userId,final String userName,final String userAvatar){
		Intent intent = new Intent(context,ChatConversationActivity.class);
		intent.putExtra("identify",identify);
		intent.putExtra("type",type);
		intent.putExtra("user_id",userId);
		intent.putExtra("user_name",userName);
		intent.putExtra("user_avatar",userAvatar);
		ActivityUtils.startActivity(intent);
	}


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat_conversation;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle saveInstanceState) {
		titleBar.setTitleText("聊天详情");
    	identify = intent.getStringExtra("identify");
    	type = (TIMConversationType) intent.getSerializableExtra("type");

    	// Only Group and C2C are handled. Any other type keeps the default title and leaves all
    	// group and user fields unset.
    	if(type == TIMConversationType.Group){
    		groupId = intent.getLongExtra("group_id",-1);
    		groupType = intent.getIntExtra("group_type",-1);
    		groupName = intent.getStringExtra("group_name");
			KLog.i("groupName:"+groupName);
    		if(!TextUtils.isEmpty(groupName)){
    			titleBar.setTitleText(groupName);
			}
			ImageView ivRight = titleBar.getRightImageView();
    		ivRight.setImageResource(R.mipmap.ic_chat_group);
			// Forces the group icon to a 25dp square inside what the code assumes is a
			// LinearLayout parent.
			LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(SizeUtils.dp2px(25),SizeUtils.dp2px(25));
			ivRight.setLayoutParams(lps);
		}else if(type == TIMConversationType.C2C){
			userName = intent.getStringExtra("user_name");
			if(!TextUtils.isEmpty(userName)){
				titleBar.setTitleText(userName);
			}
    		userId = intent.getLongExtra("user_id",-1);
    		userAvatar = intent.getStringExtra("user_avatar");
		}


		Bundle bundle = new Bundle();
		chatConversationFragment = new ChatConversationFragment();
		bundle.putString("identify",identify);
    	bundle.putSerializable("type",type);
		// An empty groupName falls back to userName. A C2C chat with userName "A" has a null
		// groupName, so the fragment receives "A".
		bundle.putString("conversation_name",TextUtils.isEmpty(groupName)?userName:groupName);
		chatConversationFragment.setArguments(bundle);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.layout_chat_container,chatConversationFragment)
				.commitNowAllowingStateLoss();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
		// The listener is set for every conversation type, and it passes whatever group fields
		// initViewData stored.
		titleBar.setOnClickRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatGroupMemberListActivity.startChatGroupMemberListActivity(v.getContext(),groupId,groupType,groupName);
			}
		});
    }



	public void saveChatConversation() {
		if(!isSaved){
			if(type == TIMConversationType.C2C){
				UserInfoEntity user = AppUserCacheInfo.getUserInfo();
				// A return value of -1 counts as a failed insert. Any other value counts as
				// success and posts the create event, which makes ChatConversationListActivity
				// refresh its list.
				long flag = UserChatConversationRecordDaoUtil.insertUserChatConversationRecord(this,user.getID(),userId,user.getUNITID(),userName,userAvatar,identify,type.ordinal());
				if(flag != -1){
					EventBus.getDefault().post(new ChatMessageEvent("event_chat_create_conversation",""));
				}
			}
			// The flag is set even after a failed insert or for a group chat, so later calls never
			// retry.
			isSaved = true;
		}
	}


    @Override
    protected void onPause() {
		super.onPause();
		// Stops any media playback when the screen leaves the foreground.
		MediaUtil.getInstance().stop();
	}

	@Override
    public Object newPresenter() {
        return null;
    }
}
