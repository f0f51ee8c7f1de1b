/*
 * Holds the messaging conversation built from the fragment arguments and serves the fragment as
 * its data source. It loads history in pages of 20, acting as its own callback, and turns the
 * results into display messages, oldest first. Sending adds the message to the view and posts an
 * event before the send result is known; the later callback marks the same TIMMessage as sent or
 * failed. Every callback checks isDestroy first, so nothing touches the fragment after it is gone.
 */
package com.dalrerio.hitechzone.view.chatview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalrerio.hitechzone.model.event.ChatMessageEvent;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ChatConversationActivity;
import com.dalrerio.hitechzone.view.chatview.message.Message;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatConversationPresenter extends BasePresenter<ChatConversationFragment> implements TIMValueCallBack<List<TIMMessage>> {

    private String identify;
    private TIMConversationType type;
    private String conversationName;
    private TIMConversation conversation;

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * Reads the keys "identify", "type" and "conversation_name"; the conversation is looked up
     * from the type and the identify value.
     */
    public void getData(Bundle bundle) {
        identify = bundle.getString("identify");
        type = (TIMConversationType) bundle.getSerializable("type");
        conversationName = bundle.getString("conversation_name");
        KLog.i("identify:" + identify);
        KLog.i("type:" + type);
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public void getMessage(TIMMessage lastMessage) {
        if (null != conversation) {
            // Asks for 20 messages before lastMessage; a null anchor is used on the first load.
            conversation.getMessage(20, lastMessage, this);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (isDestroy) {
            return;
        }
        ToastUtil.toastMessage(getV().getActivity(), "获取聊天记录失败");
        getV().setRefreshFinish();
        KLog.i("获取聊天消息纪录失败--i:" + i + "--errInfo:" + s);
    }

    @Override
    public void onSuccess(List<TIMMessage> msgList) {
        if (isDestroy) {
            return;
        }
        // Marks the conversation read and ends the refresh before any list checks, so the spinner
        // stops even for a null or empty result.
        conversation.setReadMessage();
        getV().setRefreshFinish();
        if (null == msgList) {
            return;
        }
        KLog.i("messageSize:" + msgList.size());
        if (msgList.isEmpty()) {
            ToastUtil.toastMessage(getV().getActivity(), "没有更多消息记录了");
            return;
        }
        int messageSize = msgList.size();
        List<Message> messageList = new ArrayList<>(messageSize);
        // Items are inserted at index 0, which reverses the order: [A, B, C] becomes [C, B, A].
        // Each item is compared with the next one in the input for its time header, and the last
        // one with null. Deleted messages are skipped after conversion.
        for (int i = 0; i < messageSize; i++) {
            TIMMessage msg = msgList.get(i);
            KLog.i("msg:" + new Gson().toJson(msg));
            Message message = MessageFactory.getMessage(msg);
            if (null != message) {
                if (msgList.get(i).status() == TIMMessageStatus.HasDeleted) {
                    continue;
                }
                if (i != messageSize - 1) {
                    message.setHasTime(msgList.get(i + 1));
                    messageList.add(0, message);
                } else {
                    message.setHasTime(null);
                    messageList.add(0, message);
                }
            }
        }
        // If every message was unconvertible or deleted, the user sees the same no-more-history
        // toast as for an empty page.
        if (messageList.isEmpty()) {
            ToastUtil.toastMessage(getV().getActivity(), "没有更多消息记录了");
            return;
        }
        getV().addMessageList(messageList);
    }

    /**
     * With no conversation the message is dropped silently. Otherwise the send starts, then the
     * event is posted and the message is shown straight away. The callbacks pass the captured
     * original message, so the fragment can match the entry it already shows.
     */
    public void sendMessage(final TIMMessage message) {
        if (null == conversation) {
            return;
        }
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (!isDestroy) {
                    //消息发送失败
                    getV().setSendFailMessage(code, desc, message);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (!isDestroy) {
                    getV().setSendSuccessMessage(message);
                    //消息发送成功
                    if (type == TIMConversationType.C2C) {
                        FragmentActivity activity = getV().getActivity();
                        if (activity instanceof ChatConversationActivity) {
                            ((ChatConversationActivity) activity).saveChatConversation();
                        }
                    }
                }
            }
        });
        EventBus.getDefault().post(new ChatMessageEvent("event_chat_send_message", message));
        getV().addMessage(message);
    }
}
