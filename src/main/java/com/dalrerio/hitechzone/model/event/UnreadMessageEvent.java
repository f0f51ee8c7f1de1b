/*
 * Event that sets one string in count; action and data stay null.
 */
package com.dalrerio.hitechzone.model.event;

/**
 * 未读消息数
 */
public class UnreadMessageEvent extends BaseEvent{
   public UnreadMessageEvent(String count){
       this.count = count;
   }
}
