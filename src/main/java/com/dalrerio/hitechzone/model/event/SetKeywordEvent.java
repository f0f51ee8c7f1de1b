/*
 * Event that sets one string in count; action and data stay null.
 */
package com.dalrerio.hitechzone.model.event;

/**
 * 单字段事件
 */
public class SetKeywordEvent extends BaseEvent {
    public SetKeywordEvent(String count) {
        this.count = count;
    }
}
