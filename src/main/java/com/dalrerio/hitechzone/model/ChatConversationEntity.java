/*
 * Combines server group data (id, name, icon, type) with a TIMConversation and its last Message,
 * so that a chat list row can show preview text and a time. getLastMessageSummary and
 * getLastMessageTime compare the conversation's draft timestamp with the last message's timestamp
 * and report whichever is newer. Call setConversation before either of those two methods, because
 * both use conversation without a null check; readAllMessage does check it.
 */
package com.dalrerio.hitechzone.model;

import com.dalrerio.hitechzone.view.chatview.message.Message;
import com.dalrerio.hitechzone.view.chatview.message.TextMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

import java.util.List;

public class ChatConversationEntity {

    private long groupId;
    private String groupName;
    private String groupIcon;
    private int groupType;

    /**
     * identify, type and name are protected, so subclasses can assign them directly without the
     * setters.
     */
    protected String identify;

    protected TIMConversationType type;

    protected String name;

    private TIMConversation conversation;

    private Message lastMessage;

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public String getIdentify() {
        return identify;
    }


    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }


    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Reply wrapper whose DATA list is only stored. Entries taken from it have no conversation
     * until setConversation is called.
     */
    public static final class ResponseEntity{

        private boolean SUCCESS;
        private List<ChatConversationEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<ChatConversationEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<ChatConversationEntity> DATA) {
            this.DATA = DATA;
        }
    }

    public String getLastMessageSummary() {
        // Uses the draft's summary with the literal prefix when a draft exists and there is no
        // last message or the draft is strictly newer. Example: a draft at 200 with a last message
        // at 150 gives the prefixed draft text, while a last message at 250 gives the message
        // summary. Equal timestamps favour the message. With no draft and no message the result is
        // an empty string.
        if (conversation.hasDraft()){
            TextMessage message = new TextMessage(conversation.getDraft());
            if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp()) {
                return "[草稿]"+message.getSummary();
            } else {
                return lastMessage.getSummary();
            }
        }
        if (lastMessage == null) return "";
        return lastMessage.getSummary();
    }

    public long getLastMessageTime() {
        // Returns 0 whenever lastMessage is null, even if a draft exists, because this outer check
        // comes first. Otherwise it returns the later of the two timestamps. For example, message
        // 150 with draft 200 gives 200, message 250 with draft 200 gives 250, and with no draft
        // the result is the message time.
        if (lastMessage != null) {
            if (conversation.hasDraft()){
                if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp()) {
                    return conversation.getDraft().getTimestamp();
                } else {
                    return lastMessage.getMessage().timestamp();
                }
            }
            if (lastMessage == null) return 0;
            return lastMessage.getMessage().timestamp();
        }
        return 0;
    }

    public void readAllMessage() {
        // Does nothing when no conversation was set; otherwise asks the SDK conversation to mark
        // its messages as read.
        if (conversation != null) {
            conversation.setReadMessage();
        }
    }
}
