/*
 * Holds the messages of one chat in a list ordered from the oldest at index 0 to the newest at the
 * end. Each row is bound by setting the optional time line and then letting the Message subclass
 * fill the shared row layout. Older pages go in at the front through addMessageList and new
 * messages go in at the back through addMessage. Send results redraw the row whose TIMMessage
 * matches.
 */
package com.dalrerio.hitechzone.view.chatview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.chatview.message.Message;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat messages, oldest first; each message draws its own row.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    private final List<Message> messageList = new ArrayList<>();

    /**
     * The oldest message shown, from which the next older page is fetched; null when empty.
     */
    public Message getLastMessage() {
        return messageList.isEmpty() ? null : messageList.get(0);
    }

    public Message getItem(int position) {
        return messageList.get(position);
    }

    /** Puts an older page, oldest first, above the messages shown. */
    public void addMessageList(List<Message> list) {
        // Prepending shifts every position, so the whole list is redrawn rather than an inserted
        // range.
        messageList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void addMessage(Message message) {
        messageList.add(message);
        // Only the new last row is inserted; for example, with 10 messages shown the new one
        // becomes position 10.
        notifyItemInserted(messageList.size() - 1);
    }

    public void setSendSuccessMessage(TIMMessage message) {
        notifyMessageChanged(message);
    }

    /**
     * The failed message shows its error mark; the code and text are not shown.
     */
    public void setSendFailedMessage(int errorCode, String errorMsg, TIMMessage message) {
        notifyMessageChanged(message);
    }

    /**
     * Searches from the newest end and matches by reference identity, so the TIMMessage passed in
     * must be the same object the row's Message holds. Only the first match is redrawn, and when
     * nothing matches nothing happens.
     */
    private void notifyMessageChanged(TIMMessage message) {
        for (int i = messageList.size() - 1; i >= 0; i--) {
            if (messageList.get(i).getMessage() == message) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message message = messageList.get(position);
        // The time line is visible only when the message reports hasTime, and its text comes from
        // the TIMMessage timestamp, which is in seconds.
        holder.tvTime.setVisibility(message.hasTime() ? View.VISIBLE : View.GONE);
        holder.tvTime.setText(TimeUtil.getChatTimeStr(message.getMessage().timestamp()));
        // The subclass decides which panels, bubble and tip are visible, so the row's look is set
        // again on every bind.
        message.showMessage(holder, holder.itemView.getContext());
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Shared by every message kind. It has left and right panels with their avatars and bubbles,
     * tvTip for centred notices such as group tips, and a progress bar and error mark for send
     * state.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvTip;
        public View leftPanel;
        public View rightPanel;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public TextView sender;
        public FrameLayout leftMessage;
        public FrameLayout rightMessage;
        public ProgressBar sending;
        public ImageView error;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTip = itemView.findViewById(R.id.tv_tip);
            leftPanel = itemView.findViewById(R.id.layout_left);
            rightPanel = itemView.findViewById(R.id.layout_right);
            leftAvatar = itemView.findViewById(R.id.iv_left_avatar);
            rightAvatar = itemView.findViewById(R.id.iv_right_avatar);
            sender = itemView.findViewById(R.id.tv_sender);
            leftMessage = itemView.findViewById(R.id.layout_left_message);
            rightMessage = itemView.findViewById(R.id.layout_right_message);
            sending = itemView.findViewById(R.id.pb_sending);
            error = itemView.findViewById(R.id.iv_send_error);
        }
    }
}
