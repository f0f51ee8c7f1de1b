// Stand-in for the Tencent IM SDK (not served by any registry): a conversation (C2C or group) with its message history, unread count and draft, kept in memory.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    // Oldest first.
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unreadCount;
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getIdentifer() {
        return peer;
    }

    /**
     * Stores the message as sent by the logged-in user and reports success on the main thread;
     * the message is "Sending" until then.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final String self = TIMManager.getInstance().getLoginUser();
        if (msg == null || msg.getElementCount() == 0) {
            TIMManager.postError(callback, TIMManager.ERR_INVALID_PARAMETERS, "message has no elements");
            return;
        }
        if (self.isEmpty()) {
            msg.setStatus(TIMMessageStatus.SendFail);
            TIMManager.postError(callback, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        msg.stamp(this, self, true, TIMMessageStatus.Sending);
        synchronized (messages) {
            // A resent message keeps its place.
            if (indexOf(msg) < 0) {
                messages.add(msg);
            }
        }
        // This always succeeds because nothing leaves the device; in the real SDK sending can fail
        // with a network or server error.
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                msg.setStatus(TIMMessageStatus.SendSucc);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }
        });
    }

    /** The newest count messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        synchronized (messages) {
            return newestFirst(messages.size(), count);
        }
    }

    /**
     * Up to count messages older than lastMsg (the newest ones when lastMsg is null), newest
     * first, reported on the main thread.
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> page;
        synchronized (messages) {
            int end = lastMsg == null ? messages.size() : indexOf(lastMsg);
            page = end < 0 ? new ArrayList<TIMMessage>() : newestFirst(end, count);
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(page);
                }
            }
        });
    }

    public long getUnreadMessageNum() {
        return unreadCount;
    }

    public void setReadMessage() {
        unreadCount = 0;
    }

    public boolean hasDraft() {
        return draft != null;
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    /** A null draft clears it. */
    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    /** Stores a message that arrived from someone else; it counts as unread. */
    void receive(TIMMessage msg) {
        synchronized (messages) {
            messages.add(msg);
        }
        unreadCount++;
    }

    private int indexOf(TIMMessage msg) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) == msg) {
                return i;
            }
        }
        return -1;
    }

    private List<TIMMessage> newestFirst(int end, long count) {
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        return result;
    }
}
