/*
 * Carries one in-app event as three plain fields: action names what happened and is meant to hold
 * one of the string constants below, data holds any payload, and count holds a single string
 * value. Subclasses fill either action and data, or only count, in their constructors. The getters
 * and setters let code read or replace each field afterwards. Nothing checks that action matches a
 * constant.
 */
package com.dalrerio.hitechzone.model.event;

/**
 * 基础事件
 */
public class BaseEvent {
    //事件类型
    public static final String EVENT_MODIFY_PASSWORD = "event_modify_password";//修改密码
    public static final String EVENT_USER_VIEW = "event_user_view";//用户查看
    public static final String EVENT_USER_LOGIN = "event_user_login";//用户登陆成功状态
    public static final String EVENT_USER_PUBLISH = "event_user_publish";//用户发布成功状态
    public static final String EVENT_USER_THUMB_UP = "event_user_thumb_up";//用户点赞成功状态
    public static final String EVENT_PAY_WEIXIN = "event_pay_weixin";//微信支付成功
    public static final String EVENT_PAY_ALIPAY = "event_pay_alipay";//支付宝支付成功
    public static final String EVENT_PAY_SUCCESS = "event_pay_success";//支付成功
    public static final String EVENT_PAY_VIP_SUCCESS = "event_pay_vip_success";//VIP支付成功
    public static final String EVENT_CHAT_SEND_MESSAGE = "event_chat_send_message";//聊天消息发送
    public static final String EVENT_CHAT_RECEIVE_NEW_MESSAGE = "event_chat_receive_new_message";//收到新聊天消息
    public static final String EVENT_CHAT_NOTIFY_MESSAGE = "event_chat_notify_message";//消息通知
    public static final String EVENT_CHAT_CREATE_CONVERSATION = "event_chat_create_conversation";
    public static final String EVENT_CHANGE_USER_IDENTITY = "event_change_user_identity";

    public static final String EVENT_CLEAR_STUDENT_MESSAGE = "event_clear_student_message";//清除学生消息标记

    public static final String EVENT_COLLECT_CLASS_CIRCLE = "event_collect_class_circle";//收藏班级圈
    public static final String EVENT_THUMBS_UP_CLASS_CIRCLE = "event_thumbs_up_class_circle";//班级圈点赞
    public static final String EVENT_ADD_COMMENT_CLASS_CIRCLE = "event_add_comment_class_circle";//添加评论
    public static final String EVENT_DELETE_COMMENT_CLASS_CIRCLE = "event_delete_comment_class_circle";//删除评论
    public static final String EVENT_DELETE_CLASS_CIRCLE = "event_delete_class_circle";//删除班级圈
    public static final String EVENT_INVITE_FAMILY = "event_invite_family";//邀请家长
    public static final String EVENT_SUBMIT_PHYSICAL_HEALTH = "event_submit_plysical_health";//体检报告
    public static final String EVENT_CHILD_BIND_SUCCESS = "event_child_bind_SUCCESS";//家长绑定孩子成功
    public static final String EVENT_POINTS_EXCHANGE_OK = "event_points_exchange_ok";//积分换礼成功
    //选择联动人员（成员结构人员选择，顶部联动人员选择）
    public static final String EVENT_SELECT_LINK_USER = "event_select_link_user";

    /**
     * Left null by the subclasses that set only action and data; the count-only subclasses leave
     * action and data null instead.
     */
    protected String count;//指定的常量标识，也可以固定为0或1，或者自定义
    protected String action;//动作
    /**
     * Typed as Object, so a reader must know from the action which type to cast to; a wrong cast
     * fails at runtime with ClassCastException.
     */
    protected Object data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAction() {
        return action;
    }

    /**
     * Any string is accepted, including null or text that matches none of the constants.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    /**
     * Replaces only the payload; action and count keep their current values.
     */
    public void setData(Object data) {
        this.data = data;
    }
}
