/*
 * Connects Tencent IM events to the rest of the app and starts the app's SDKs once in the main
 * process. The message listener broadcasts each non-empty batch on EventBus, then handleChatMsg
 * picks out one-to-one messages from other users. It fetches their profiles, records a
 * conversation and may show a notification. The offline-push listener and the force-offline
 * listener likewise turn SDK callbacks into EventBus posts, notifications or a forced return to
 * login. initIMSDK must run during onCreate so these three listener fields reach the SDK.
 */
package com.dalrerio.hitechzone.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.BDMediaPlayer;
import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.greendao.util.UserChatConversationRecordDaoUtil;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.ChatMessageEvent;
import com.dalrerio.hitechzone.util.NotificationUtil;
import com.dalrerio.hitechzone.util.WeiXinUtil;
import com.dalrerio.hitechzone.view.activity.ChatConversationActivity;
import com.dalrerio.hitechzone.view.activity.ChatConversationListActivity;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.chatview.MessageFactory;
import com.dalrerio.hitechzone.view.chatview.message.Message;
import com.dalrerio.im.TIMService;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.network.RetrofitManager;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMUserProfile;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZhiHuiJiaoYuApplication extends MultiDexApplication {
	
	/**
	 * 消息监听器
	 */
	private TIMMessageListener messageListener = new TIMMessageListener() {
		@Override
		public boolean onNewMessages(List<TIMMessage> msgs) {
			// Empty or null batches are ignored entirely. For a non-empty batch the raw list is
			// broadcast before any filtering, so subscribers see group and system messages too.
			if (msgs != null && !msgs.isEmpty()) {
				EventBus.getDefault().post(new ChatMessageEvent("event_chat_receive_new_message", msgs));

				// The try keeps a failure in message conversion from escaping this callback. It
				// does not cover the profile callback, which runs later.
				try {
					KLog.i("接收到新的消息...");
					handleChatMsg(msgs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
	};
	
	/**
	 * 用户状态监听器
	 */
	private TIMUserStatusListener userStatusListener = new TIMUserStatusListener() {
		
		// Runs the local logout steps first: push tags and alias, IM session, then cached user.
		// These run whether or not a dialog can be shown.
		@Override
		public void onForceOffline() {//被其他终端踢下线
			KLog.i("登录下线...");
			/*清理推送服务的标签、别名*/
			JPushInterface.cleanTags(getApplicationContext(), 2);
			JPushInterface.deleteAlias(getApplicationContext(), 1);
			TIMService.logoutIM();
			AppUserCacheInfo.quitUserLogin();
			final Activity activity = ActivityUtils.getTopActivity();
			if (activity != null) {
				// The dialog cannot be dismissed, so the only way out is the button, which leaves
				// LoginActivity as the sole screen.
				AlertDialog dialog = new AlertDialog.Builder(activity)
					.setMessage("已有用户登录该账号，您已被强制下线")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							ActivityUtils.finishAllActivitiesExceptNewest(true);
							ActivityUtils.startActivity(LoginActivity.class);
							activity.finish();
						}
					}).create();
				dialog.setCancelable(false);
				dialog.show();
			}else{
				ActivityUtils.finishAllActivities();
			}
		}

		@Override
		public void onUserSigExpired() {//用户签名过期
			KLog.i("签名过期...");
		}
	};
	
	/**
	 * 离线推送监听器接口
	 */
	private TIMOfflinePushListener timeOfflinePushListener = new TIMOfflinePushListener() {
		@Override
		public void handleNotification(TIMOfflinePushNotification timOfflinePushNotification) {
			
			KLog.i("接收离线消息...");
			KLog.json(new Gson().toJson(timOfflinePushNotification));
			timOfflinePushNotification.getConversationType();
			// The "add" event is posted only for valid one-to-one or group pushes. The
			// notification below is raised for every push, whatever its type.
			if (timOfflinePushNotification.isValid()
				&& (timOfflinePushNotification.getConversationType() == TIMConversationType.C2C
				|| timOfflinePushNotification.getConversationType() == TIMConversationType.Group)){
				EventBus.getDefault().post(new ChatMessageEvent("event_chat_notify_message", "add"));
			}
			Intent intent = new Intent(ZhiHuiJiaoYuApplication.this, MainActivity.class);
			intent.putExtra("notify_type", MainActivity.NOTIFY_TYPE_CHAT);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			NotificationUtil.notifyMessage(ZhiHuiJiaoYuApplication.this, 520,
				timOfflinePushNotification.getSenderNickName(), timOfflinePushNotification.getContent(),
				intent);
		}
	};
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		/*只在主进程中初始化*/
		if (MsfSdkUtils.isMainProcess(this)) {
			
			KLog.init(false);
			PgyCrashManager.register(this);
           /*初始化Retrofit*/
			RetrofitManager.setDefaultConfig(this, "http://203.0.113.10:81/oaweb/");
			/*初始化UtilCode工具集*/
			Utils.init(this);
			/*腾讯IM初始化*/
			initIMSDK(this);
			/*JZVideoPlayer 视频播放器的初始化*/
			JZVideoPlayer.setMediaInterface(new BDMediaPlayer(this));
			/*初始化微信*/
			WeiXinUtil.initWeChat(this);
			/*极光推送*/
			JPushInterface.setDebugMode(true);
			JPushInterface.init(this);
			
			/*腾讯浏览服务*/
			TbsHandler.getInstance().initConfig(this);
		}
	}

	@Override protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs the secondary dex files before classes outside the main dex are loaded.
		MultiDex.install(this);
	}
	
	/**
	 * 腾讯IMSDK初始化
	 */
	private void initIMSDK(Context context) {
		
		TIMService.initTIMSDK(context,
			messageListener,
			userStatusListener,
			timeOfflinePushListener);
	}
	
	@Override
	public void onLowMemory() {
		// Drops Glide's in-memory image cache so the system can reclaim memory.
		Glide.get(this).onLowMemory();
		super.onLowMemory();
	}
	
	/**
	 * Walks a batch once and handles each message in two ways. Every convertible one-to-one or
	 * group message posts an "add" event. One-to-one messages whose sender is non-empty and is not
	 * the cached user id are collected. For example, take messages from peer 1001, from a group,
	 * and from the user's own id, all convertible. That posts three events, gives identifiers
	 * ["1001"], and leaves lastMessage as the first message. Duplicate senders are kept in the
	 * list.
	 */
	private void handleChatMsg(List<TIMMessage> msgs) {
		List<String> identifiers = new ArrayList<>(msgs.size());
		Message lastMessage = null;
		for (TIMMessage msg : msgs) {
			TIMConversation timConversation = msg.getConversation();// 获取会话扩展实例
			if (timConversation != null) {
				if (timConversation.getType() == TIMConversationType.C2C
					|| timConversation.getType() == TIMConversationType.Group) {
					Message message = MessageFactory.getMessage(msg);
					if (message != null) {
						EventBus.getDefault().post(new ChatMessageEvent("event_chat_notify_message", "add"));
					}
				}
				// The message is converted a second time here, separately from the group check
				// above.
				if (timConversation.getType() == TIMConversationType.C2C) {
					Message message = MessageFactory.getMessage(msg);
					if (message != null
						&& !TextUtils.isEmpty(message.getSender())
						&& !message.getSender().equals(String.valueOf(AppUserCacheInfo.getUserId()))) {
						KLog.i("identifier:" + msg.getSender());
						identifiers.add(msg.getSender());
						// Only the latest qualifying message is kept, so a batch from several
						// peers yields one notification, for the last sender.
						lastMessage = message;
					}
				}
			}
		}
		// The profile lookup is asynchronous; lastMessage is copied into a final local so the
		// callback can read it.
		if (!identifiers.isEmpty()) {
			KLog.i("message:" + new Gson().toJson(lastMessage));
			final Message finalLastMessage = lastMessage;
			TIMFriendshipManager.getInstance().getUsersProfile(identifiers, new TIMValueCallBack<List<TIMUserProfile>>() {
				@Override
				public void onError(int error_code, String error_info) {
					KLog.i("error_code:" + error_code + " error_info:" + error_info);
				}
				
				@Override
				public void onSuccess(List<TIMUserProfile> rets) {
					// The profile list is searched for the last message's sender only; the other
					// identifiers only widen the request. Nothing happens if that sender is
					// missing.
					if (rets == null || rets.isEmpty()) return;
					TIMUserProfile timUserProfile = null;
					for (TIMUserProfile profile : rets) {
						if (profile.getIdentifier().equals(finalLastMessage.getSender())) {
							timUserProfile = profile;
							break;
						}
					}
					if (timUserProfile == null) return;
					KLog.i("获取用户信息成功：" + timUserProfile.getNickName());
					// The sender id must be a numeric string, since Long.parseLong throws on
					// anything else.
					long pushId = Long.parseLong(finalLastMessage.getSender());
					String summary = finalLastMessage.getSummary();

					Intent intent = new Intent(ZhiHuiJiaoYuApplication.this, MainActivity.class);
					intent.putExtra("notify_type", MainActivity.NOTIFY_TYPE_CHAT);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
					TIMConversation timConversation = finalLastMessage.getMessage().getConversation();
					// Stores a conversation record keyed on the cached user and the sender. A
					// result of -1 is taken as "nothing inserted", so only other results announce
					// a new conversation.
					long result = UserChatConversationRecordDaoUtil.insertUserChatConversationRecord(ZhiHuiJiaoYuApplication.this,
						userInfoEntity.getID(),
						pushId,
						userInfoEntity.getUNITID(),
						timUserProfile.getNickName(),
						timUserProfile.getFaceUrl(),
						timConversation.getPeer(),
						timConversation.getType().ordinal());
					KLog.i("result:" + result);
					if (result != -1) EventBus.getDefault().post(new ChatMessageEvent("event_chat_create_conversation", ""));
					Activity activity = ActivityUtils.getTopActivity();
					KLog.i("activity:" + activity);
					if (activity != null) {
						String activityName = activity.getClass().getSimpleName();
						KLog.i("activityName:" + activityName);
						KLog.i("ChatConversationListActivity_Name:" + ChatConversationListActivity.class.getSimpleName());
						KLog.i("ChatConversationActivity_Name:" + ChatConversationActivity.class.getSimpleName());
						// Simple class names are compared, so no notification is raised while the
						// chat list or a chat screen is on top. None is raised when no activity is
						// visible at all.
						if (!activityName.equals(ChatConversationListActivity.class.getSimpleName())
							&& !activityName.equals(ChatConversationActivity.class.getSimpleName())) {
							NotificationUtil.notifyMessage(ZhiHuiJiaoYuApplication.this, 520, timUserProfile.getNickName(), summary, intent);
						}
					}
				}
			});
		}
	}
	
	@Deprecated
	private void notifyChatMessage(long pushId, String title, String summary, Intent intent) {
		KLog.i("pushId:" + pushId);
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		
		// Replaces any flags set by the caller with SINGLE_TOP plus CLEAR_TOP.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and flags 0 make every call share one PendingIntent identity, so extras
		// of a later intent may not replace the first.
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
		
		builder.setContentTitle(title)
				.setContentText(summary)
				.setContentIntent(pi)
				.setTicker(title + ":" + summary)
				.setWhen(System.currentTimeMillis()) //设置通知时间
				.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.mipmap.ic_logo);
		
		Notification notification = builder.build();

		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		KLog.i("发送通知...");
		manager.notify((int) pushId, notification);
	}
	
}
