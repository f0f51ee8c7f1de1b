/*
 * User event that sets action and payload; count stays null.
 */
package com.dalrerio.hitechzone.model.event;

/**
 * 用户信息相关
 */
public class UserEvent extends BaseEvent {
    public UserEvent(String action, Object data){
        this.action = action;
        this.data = data;
    }
}
