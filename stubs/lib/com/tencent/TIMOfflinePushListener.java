// Stand-in for the Tencent IM SDK (not served by any registry): receives offline push notifications.
package com.tencent;

public interface TIMOfflinePushListener {

    void handleNotification(TIMOfflinePushNotification notification);
}
