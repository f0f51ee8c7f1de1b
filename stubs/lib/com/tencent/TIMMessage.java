// Stand-in for the Tencent IM SDK (not served by any registry): a message with its elements, sender, time (seconds) and status.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    // Transient: the conversation holds its messages, so serializing it here would loop.
    private transient TIMConversation conversation;
    private String sender = "";
    private TIMUserProfile senderProfile;
    private boolean self;
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;

    /** Returns 0 when the element was added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }

    public boolean isSelf() {
        return self;
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Files the message under a conversation as sent by the given user, now. */
    void stamp(TIMConversation conversation, String sender, boolean self, TIMMessageStatus status) {
        this.conversation = conversation;
        this.sender = sender;
        this.senderProfile = TIMFriendshipManager.getInstance().profileOf(sender);
        this.self = self;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = status;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }
}
