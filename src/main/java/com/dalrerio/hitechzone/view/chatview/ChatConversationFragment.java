/*
 * Runs a single chat conversation screen: the presenter is fed the fragment arguments, and older
 * history is pulled in pages through pull-to-refresh. Text, voice and picked images are sent as
 * messages through the presenter. The presenter reports back through setRefreshFinish,
 * addMessageList, addMessage and the send success and failure methods. Incoming messages arrive as
 * EventBus events on the main thread and are kept only if their peer and conversation type match
 * this conversation.
 */
package com.dalrerio.hitechzone.view.chatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.event.ChatMessageEvent;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.chatview.message.ImageMessage;
import com.dalrerio.hitechzone.view.chatview.message.Message;
import com.dalrerio.hitechzone.view.chatview.message.TextMessage;
import com.dalrerio.hitechzone.view.chatview.message.VoiceMessage;
import com.dalrerio.hitechzone.view.media.MediaPickerActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatConversationFragment extends BaseFragment<ChatConversationPresenter> implements ChatInputMenuView.ChatInputToSpeakListener, ChatVoiceRecorderView.ChatVoiceRecorderCallback, ChatInputMenuView.OnSelectPictureListener {

    @BindView(R.id.chat_input_edit)
    ChatInputMenuView chatInputMenuView;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.voice_recorder_view)
    ChatVoiceRecorderView voiceRecorderView;

    private ChatMessageAdapter messageAdapter;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        // Must come before the refresh below, because getMessage on the presenter does nothing
        // until getData has built the conversation.
        persenter.getData(getArguments());
        initView();

        // Called after initView, which has already registered the refresh listener and created the
        // adapter that onRefresh reads.
        refreshRecyclerView.autoRefresh();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_chat_conversation;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public ChatConversationPresenter newPresenter() {
        return new ChatConversationPresenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        chatInputMenuView.setChatInputToSpeakListener(this);
        chatInputMenuView.setOnSelectPictureListener(this);
        voiceRecorderView.setVoiceFileDir(AppConfigInfo.APP_VOICE_DIR_PATH);
        chatInputMenuView.setOnSendChatTextListener(new ChatInputMenuView.OnSendChatTextListener() {
            @Override
            public void onSendText(String inputText) {
                TextMessage message = new TextMessage(inputText);
                persenter.sendMessage(message.getMessage());
            }
        });

        // On a finger-down on the list, the keyboard and any open input panels are closed.
        // Returning false lets the RecyclerView still scroll.
        refreshRecyclerView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SoftKeyboardUtil.closeSoftKeyboard(v);
                    chatInputMenuView.getFuncLayout().hideAllFuncView();
                }
                return false;
            }
        });

        initRefreshRecyclerView();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is turned off, so the empty onLoadMore is never the path for history; older
        // pages come only from pull-down refresh.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        messageAdapter = new ChatMessageAdapter();
        refreshRecyclerView.setAdapter(messageAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The adapter's last message, if any, becomes the anchor for the next page; an
                // empty adapter passes null for the first fetch.
                Message lastMessage = messageAdapter.getLastMessage();
                TIMMessage timMessage = null;
                if (null != lastMessage) {
                    timMessage = lastMessage.getMessage();
                }
                persenter.getMessage(timMessage);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Ignores null or empty batches. It scrolls to the bottom only when the adapter was empty
     * before the batch, so loading older pages does not jump the view.
     */
    public void addMessageList(List<Message> messageList) {
        if (null == messageList || messageList.isEmpty()) {
            return;
        }
        int currentMessageSize = messageAdapter.getItemCount();
        messageAdapter.addMessageList(messageList);
        if (currentMessageSize == 0) {
            refreshRecyclerView.getRecyclerView().scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    public void setSendFailMessage(int errorCode, String errorMsg, TIMMessage message) {
        messageAdapter.setSendFailedMessage(errorCode, errorMsg, message);
    }

    public void setSendSuccessMessage(TIMMessage message) {
        messageAdapter.setSendSuccessMessage(message);
    }

    /**
     * A null message only redraws the list. Otherwise the message is converted, given the previous
     * last item as the reference for its time header (null for the first item), appended, and
     * scrolled into view.
     */
    public void addMessage(TIMMessage timMessage) {
        if (null == timMessage) {
            messageAdapter.notifyDataSetChanged();
            return;
        }
        // The factory can return null, in which case nothing is added or scrolled.
        Message message = MessageFactory.getMessage(timMessage);
        if (null != message) {
            if (messageAdapter.getItemCount() == 0) {
                message.setHasTime(null);
            } else {
                Message tempMessage = messageAdapter.getItem(messageAdapter.getItemCount() - 1);
                message.setHasTime(tempMessage.getMessage());
            }
            messageAdapter.addMessage(message);
            refreshRecyclerView.getRecyclerView().scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public boolean onPressToSpeakListener(View v, MotionEvent event) {
        return voiceRecorderView.onPressToSpeakBtnTouch(v, event, this);
    }

    @Override
    public void onSelectPicture() {
        // The picked media come back through onActivityResult.
        MediaPickerActivity.startMediaPicker(this, 0, 9, null);
    }

    @Override
    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
        VoiceMessage message = new VoiceMessage(voiceTimeLength, voiceFilePath);
        persenter.sendMessage(message.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for this request code is handled; each picked file is checked on its
        // own, and files that are missing or empty are skipped with no message.
        if (requestCode == 4369 && resultCode == Activity.RESULT_OK) {
            ArrayList<MediaEntity> mediaList = intent.getParcelableArrayListExtra("media_picker_result_list");
            if (null != mediaList && !mediaList.isEmpty()) {
                for (MediaEntity entity : mediaList) {
                    //判断照片路径
                    File file = new File(entity.getMediaPath());
                    if (file.exists() && file.length() > 0) {
                        if (file.exists() && file.length() > 0) {
                            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a larger file
                            // shows a toast and the loop moves on to the next file.
                            if (file.length() > 10 * 1024 * 1024) {
                                Toast.makeText(getActivity(), "发送的图片太大，发送失败", Toast.LENGTH_SHORT).show();
                                continue;
                            }
                            ImageMessage message = new ImageMessage(entity.getMediaPath(), false);
                            persenter.sendMessage(message.getMessage());
                        } else {
                            Toast.makeText(getActivity(), "图片地址错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewChatMessageEvent(ChatMessageEvent event) {
        if ("event_chat_receive_new_message".equals(event.getAction())) {
            // Unchecked cast: the payload of this action is taken to be a list of TIMMessage.
            List<TIMMessage> messages = (List<TIMMessage>) event.getData();
            if (null != messages) {
                TIMConversation conversation = persenter.getConversation();
                for (TIMMessage msg : messages) {
                    // Messages from other peers or other conversation types are dropped. Each kept
                    // message is appended and the conversation is marked read at once.
                    if (null != msg && msg.getConversation().getPeer().equals(conversation.getPeer()) && msg.getConversation().getType() == conversation.getType()) {
                        addMessage(msg);
                        conversation.setReadMessage();
                    }
                }
            }
        }
    }
}
