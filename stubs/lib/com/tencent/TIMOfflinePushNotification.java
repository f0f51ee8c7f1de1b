// Stand-in for the Tencent IM SDK (not served by any registry): an offline push notification handed to the TIMOfflinePushListener.
package com.tencent;

import android.text.TextUtils;

public class TIMOfflinePushNotification {

    private final TIMConversationType conversationType;
    private final String senderNickName;
    private final String content;

    public TIMOfflinePushNotification(TIMConversationType conversationType, String senderNickName, String content) {
        this.conversationType = conversationType;
        this.senderNickName = senderNickName;
        this.content = content;
    }

    public boolean isValid() {
        return conversationType != null && conversationType != TIMConversationType.Invalid
                && !TextUtils.isEmpty(content);
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getContent() {
        return content;
    }
}
