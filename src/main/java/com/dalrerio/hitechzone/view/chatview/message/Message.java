package com.dalrerio.hitechzone.view.chatview.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.chatview.ChatMessageAdapter;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMUserProfile;

/**
 * One IM message as shown in the chat: wraps the TIMMessage and draws itself into a chat row.
 */
public abstract class Message {

    /** Messages more than five minutes apart get a time stamp row. */
    private static final long TIME_GAP_SECONDS = 5 * 60;

    /**
     * The wrapped IM message. Subclasses set it in their constructors, and every method here reads
     * it.
     */
    protected TIMMessage message;
    private boolean hasTime;

    public TIMMessage getMessage() {
        return message;
    }

    /** 消息摘要, shown in the conversation list and notifications. */
    public abstract String getSummary();

    /** Fills the chat row with this message. */
    public abstract void showMessage(ChatMessageAdapter.ViewHolder holder, Context context);

    /**
     * Decides whether a time stamp is shown, comparing with the message before this one (null for
     * the first).
     */
    public void setHasTime(TIMMessage previous) {
        // Timestamps are compared in seconds. For example, with the previous message at 1000 and
        // this one at 1301, the gap is 301 > 300, so a stamp is shown. Exactly 300 apart shows
        // none.
        hasTime = previous == null || message.timestamp() - previous.timestamp() > TIME_GAP_SECONDS;
    }

    public boolean hasTime() {
        return hasTime;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        // Never returns null, so callers can concatenate or compare the result directly.
        return message.getSender() == null ? "" : message.getSender();
    }

    /**
     * Shows the sender's side of the row (avatar, name in groups, sending state) and returns its
     * emptied bubble for the content.
     */
    protected FrameLayout getBubbleView(ChatMessageAdapter.ViewHolder holder, Context context) {
        // Rows are recycled, so each shared view's visibility is set on every bind. A tip left
        // showing by another message in this row is hidden here.
        holder.tvTip.setVisibility(View.GONE);
        holder.leftPanel.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        holder.rightPanel.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        TIMUserProfile profile = message.getSenderProfile();
        String faceUrl = profile == null ? null : profile.getFaceUrl();
        if (isSelf()) {
            holder.sending.setVisibility(message.status() == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
            holder.error.setVisibility(message.status() == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
            GlideImageLoader.loadImage(Glide.with(context), faceUrl, R.mipmap.ic_user_head, holder.rightAvatar);
            // Removes content left in a recycled bubble before the caller adds its own.
            holder.rightMessage.removeAllViews();
            return holder.rightMessage;
        }
        boolean isGroup = message.getConversation() != null
                && message.getConversation().getType() == TIMConversationType.Group;
        holder.sender.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        // The nickname falls back to the sender id when the profile is missing or its nickname is
        // empty.
        holder.sender.setText(profile != null && !TextUtils.isEmpty(profile.getNickName()) ? profile.getNickName() : getSender());
        GlideImageLoader.loadImage(Glide.with(context), faceUrl, R.mipmap.ic_user_head, holder.leftAvatar);
        holder.leftMessage.removeAllViews();
        return holder.leftMessage;
    }
}
