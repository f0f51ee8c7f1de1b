/*
 * Posts a system notification for a push message that opens the given intent when tapped and
 * dismisses itself. On Android 8.0 and later it first registers a high-importance channel, because
 * notifications there need one. pushId serves as both the PendingIntent request code and the
 * notification id, so a repeated id replaces the earlier notification while distinct ids stack.
 */
package com.dalrerio.hitechzone.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dalrerio.hitechzone.R;
import com.htt.framelibrary.log.KLog;

public class NotificationUtil {

    /**
     * 极光推送产生的系统通知栏消息
     */
    public static final String id = "eagle";
    /**
     * Channel id and user-visible channel name used on Android 8.0 and later.
     */
    public static final String name = "eagle.oasmart";

    public static void notifyMessage(Context context, int pushId, String title, String msg, Intent intent) {
        KLog.i("pushId:" + pushId);
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.support.v4.app.NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0创建的通知栏
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            // Re-creating a channel with an existing id does not reset the user's settings for it,
            // so calling this on every message is harmless.
            manager.createNotificationChannel(notificationChannel);
            builder = new android.support.v4.app.NotificationCompat.Builder(context, id);
        } else {
            //android 8.0以下的通知栏
            builder = new android.support.v4.app.NotificationCompat.Builder(context);
        }
        //设置点击通知后的跳转
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With FLAG_UPDATE_CURRENT, a later message with the same pushId reuses this PendingIntent
        // but swaps in the new intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //设置弹出的通知栏内容
        builder.setContentTitle(title)//在通知栏中显示的标题
                .setContentText(msg)//指定所要显示的信息
                .setContentIntent(pendingIntent)//设置通知点开后的跳转
                .setTicker(title + ":" + msg)//设置在系统状态栏显示的信息
                .setWhen(System.currentTimeMillis())//此通知的时间，通常是系统获取到的时间
                .setDefaults(NotificationCompat.DEFAULT_ALL)//使用系统的默认样式,包括震动、声音、闪光灯、灯光等
                .setSmallIcon(R.mipmap.ic_logo);//小图标
        android.app.Notification notification = builder.build();//新建通知对象
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//Notification.FLAG_AUTO_CANCEL表示通知点开后，消息自动消失
        //将通知发送出去
        KLog.i("发送通知...");
        // Posting with an id already shown updates that notification instead of adding a new one.
        manager.notify(pushId, notification);
    }
}
