/*
 * Payment event that sets action and payload; count stays null.
 */
package com.dalrerio.hitechzone.model.event;

public class OrderPayEvent extends BaseEvent {
    public OrderPayEvent(String action, Object data){
        this.action = action;
        this.data = data;
    }
}
