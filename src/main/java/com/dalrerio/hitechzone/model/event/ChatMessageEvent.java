/*
 * Chat event that sets action and payload; count stays null.
 */
package com.dalrerio.hitechzone.model.event;

public class ChatMessageEvent extends BaseEvent {
    public ChatMessageEvent(String action, Object data){
        this.action = action;
        this.data = data;
    }
}
