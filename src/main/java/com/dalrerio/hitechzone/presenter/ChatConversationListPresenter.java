/*
 * Builds the chat conversation list. It confirms the Tencent IM login, then fetches the group list
 * from the server. On success it puts one-to-one chats cached in the local greenDAO store in
 * front, then attaches each entry's TIMConversation and latest displayable message.
 * getChatGroupList is the entry point, and its login callback checks isDestroy so nothing is
 * requested or shown once the presenter is torn down. analysisUserData sends a separate request
 * whose successful reply onSuccess does not handle.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.greendao.entity.UserChatConversationRecordEntity;
import com.dalrerio.hitechzone.greendao.util.UserChatConversationRecordDaoUtil;
import com.dalrerio.hitechzone.model.ChatConversationEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.model.event.ChatMessageEvent;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ChatConversationListActivity;
import com.dalrerio.hitechzone.view.chatview.MessageFactory;
import com.dalrerio.hitechzone.view.chatview.message.Message;
import com.dalrerio.im.TIMService;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatConversationListPresenter extends BasePresenter<ChatConversationListActivity> implements ResponseCallback {

    private final int REQUEST_CHAT_GROUP_LIST = 1;
    private final int REQUEST_ANALYSIS_USER_DATA = 2;

    /**
     * The refresh indicator is cleared here on login failure, and by onSuccess or onFail once the
     * group list request finishes.
     */
    public void getChatGroupList() {
        HttpApi.checkTIMLogin(this, AppUserCacheInfo.getUserInfo(), new TIMService.TCLoginCallback() {
            @Override
            public void onSuccess() {
                // Both follow-up requests are sent only after login succeeds and only while the
                // presenter is alive.
                if (!isDestroy) {
                    HttpApi.getChatGroupList(ChatConversationListPresenter.this,
                            REQUEST_CHAT_GROUP_LIST, AppUserCacheInfo.getUserInfo(), ChatConversationListPresenter.this);
                    analysisUserData();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (!isDestroy) {
                    ToastUtil.toastMessage(getV(), s);
                    getV().setRefreshFinish();
                }
            }
        });
    }

    public void analysisUserData() {
        HttpApi.analysisUserData(this, REQUEST_ANALYSIS_USER_DATA, AppUserCacheInfo.getUserId(), 0, 0, 1, this);
    }

    /**
     * Maps the cached records of the current user and unit to C2C entries with group type 0.
     * Returns null rather than an empty list when there are none, and the caller checks for that.
     */
    private List<ChatConversationEntity> getUserChatConversationCacheRecordList() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        List<UserChatConversationRecordEntity> chatConversationCacheRecordList =
                UserChatConversationRecordDaoUtil.getUserChatConversationRecordList(getV(),
                        userInfo.getID(), userInfo.getUNITID());
        if (null == chatConversationCacheRecordList || chatConversationCacheRecordList.isEmpty()) {
            return null;
        }
        List<ChatConversationEntity> chatConversationEntityList =
                new ArrayList<>(chatConversationCacheRecordList.size());
        for (UserChatConversationRecordEntity recordEntity : chatConversationCacheRecordList) {
            ChatConversationEntity entity = new ChatConversationEntity();
            entity.setGroupName(recordEntity.getReceiverName());
            entity.setGroupId(recordEntity.getReceiverId());
            entity.setGroupIcon(recordEntity.getReceiverHeader());
            // getChatConversationInfo reads group type 0 as C2C, so these entries look up a
            // one-to-one conversation.
            entity.setGroupType(0);
            entity.setIdentify(recordEntity.getIdentify());
            entity.setType(TIMConversationType.C2C);
            chatConversationEntityList.add(entity);
        }
        return chatConversationEntityList;
    }

    /**
     * Changes each entry in place and returns nothing; a null or empty list is skipped.
     */
    public void getChatConversationInfo(List<ChatConversationEntity> entityList) {
        if (entityList == null || entityList.isEmpty()) return;
        for (ChatConversationEntity chatConversationEntity : entityList) {

            // Group type 0 selects a C2C conversation and any other value a group conversation,
            // keyed by the group id as a string.
            TIMConversation conversation = TIMManager.getInstance().getConversation(
                    (chatConversationEntity.getGroupType() == 0) ? TIMConversationType.C2C : TIMConversationType.Group,
                    String.valueOf(chatConversationEntity.getGroupId()));
            KLog.i("groupId:" + chatConversationEntity.getGroupId());

            if (conversation != null) {

                KLog.i("Peer:" + conversation.getPeer());
                KLog.i("identifer:" + conversation.getIdentifer());

                chatConversationEntity.setConversation(conversation);
                chatConversationEntity.setType(chatConversationEntity.getGroupType() == 0 ?
                        TIMConversationType.C2C : TIMConversationType.Group);
                // identify is overwritten with the conversation peer, replacing any value copied
                // from the cache.
                chatConversationEntity.setIdentify(conversation.getPeer());

                // Up to 20 recent messages are fetched. The first one that MessageFactory turns
                // into a non-null Message becomes the last message; an entry with none keeps its
                // previous last message.
                List<TIMMessage> messageList = conversation.getLastMsgs(20);
                if (null != messageList) {
                    for (TIMMessage timMessage : messageList) {
                        Message message = MessageFactory.getMessage(timMessage);
                        if (message != null) {
                            chatConversationEntity.setLastMessage(message);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CHAT_GROUP_LIST) {
            getV().setRefreshFinish();
            ChatConversationEntity.ResponseEntity responseEntity = (ChatConversationEntity.ResponseEntity) response;
            // Only a successful reply posts the event and builds the list; an unsuccessful one
            // only stops the refresh.
            if (responseEntity.isSUCCESS()) {
                // Tells listeners of the chat notify event to clear, before the new list is built.
                EventBus.getDefault().post(new ChatMessageEvent("event_chat_notify_message", "clear"));
                List<ChatConversationEntity> chatGroupList = responseEntity.getDATA();
                // A null DATA is replaced with an empty ArrayList, since addAll below needs a list
                // it can insert into.
                if (chatGroupList == null) {
                    chatGroupList = new ArrayList<>();
                }
                List<ChatConversationEntity> chatConversationEntityList = getUserChatConversationCacheRecordList();
                // Cached one-to-one chats are merged even when the server returns no group. They
                // are inserted at index 0, so they appear first.
                if (chatConversationEntityList != null) {
                    chatGroupList.addAll(0, chatConversationEntityList);
                }
                // The conversation lookup covers both server groups and cached chats before the
                // view receives the list.
                getChatConversationInfo(chatGroupList);
                getV().setChatGroupList(chatGroupList);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows a toast, including one from the statistics request; only the group
        // list request also stops the refresh.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_CHAT_GROUP_LIST) {
            getV().setRefreshFinish();
        }
    }
}
