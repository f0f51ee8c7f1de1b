/*
 * Receives push-service broadcasts, logs each with a readable dump of its extras, and dispatches
 * on the intent action. Only two actions lead to work beyond logging: a custom message is handed
 * to handleNotificationMessage, and an opened notification starts MessageCenterActivity when a
 * phone number has been saved before. Any exception thrown inside the dispatch is caught and
 * dropped.
 */
package com.dalrerio.hitechzone.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dalrerio.hitechzone.view.activity.MessageCenterActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    
    private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        try{

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			handleNotificationMessage(context,bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// isUserLoginUsed is true once a phone was ever saved, so this also passes after
			// logout.
			if(AppUserCacheInfo.isUserLoginUsed()) {
				//消息中心页面
				Intent messageIntent = new Intent(context, MessageCenterActivity.class);

				//读取通知的附加数据
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				KLog.i("extra:" + extra);
				// A null or empty extra yields null here, skipping the type lookup; MessageType is
				// only logged and does not change which screen opens.
				JsonObject extraObj = new Gson().fromJson(extra, JsonObject.class);
				if (extraObj != null && extraObj.has("MessageType") && !extraObj.get("MessageType").isJsonNull()) {
					int notifyType = extraObj.get("MessageType").getAsInt();
					KLog.i("notifyType:" + notifyType);
				}

				// NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
				// brings an existing message center to the top instead of stacking another.
				messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(messageIntent);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
        }catch (Exception e){

        }
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one "key:..., value:..." line per extra, reading the notification id as int and
		// the connection state as boolean so those typed extras print their values.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra JSON adds nothing to the dump.
				if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						// Each JSON field becomes its own line, e.g. {"MessageType":3} gives
						// "key:" plus the extra key, then "value: [MessageType - 3]".
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Invalid JSON leaves the extra out of the dump.
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Empty hook called for custom messages; a subclass can override it to handle the bundle.
	 */
	protected void handleNotificationMessage(Context context, Bundle bundle) {

	}
}
