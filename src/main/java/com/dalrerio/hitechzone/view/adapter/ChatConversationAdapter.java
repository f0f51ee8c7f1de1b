package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.greendao.util.UserChatConversationRecordDaoUtil;
import com.dalrerio.hitechzone.model.ChatConversationEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.ChatConversationActivity;
import com.dalrerio.hitechzone.view.chatview.TimeUtil;
import com.dalrerio.hitechzone.view.chatview.message.GroupTipMessage;
import com.dalrerio.hitechzone.view.chatview.message.Message;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists chat conversations. The header image depends on the group type, and an unread badge is
 * shown with its count capped at "99+".
 */
public class ChatConversationAdapter extends RecyclerView.Adapter<ChatConversationAdapter.ChatConversationViewHolder> {

    private List<ChatConversationEntity> chatList;

    public ChatConversationAdapter() {
        chatList = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored, so the last conversations stay visible.
     */
    public void setDataList(List<ChatConversationEntity> chatList) {
        if (chatList == null || chatList.isEmpty()) {
            return;
        }
        if (!this.chatList.isEmpty()) {
            this.chatList.clear();
        }
        this.chatList.addAll(chatList);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_conversation_item, parent, false);
        return new ChatConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChatConversationViewHolder holder, final int position) {
        final ChatConversationEntity info = chatList.get(position);
        holder.tvChatName.setText(info.getGroupName());
        // Group types 1 and 2 use fixed icons. Any other type loads the group icon URL, falling
        // back to the default head image.
        if (info.getGroupType() == 1) {
            holder.ivChatHeader.setImageResource(R.mipmap.ic_user_group_type_01);
        } else if (info.getGroupType() == 2) {
            holder.ivChatHeader.setImageResource(R.mipmap.ic_user_group_type_02);
        } else {
            GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getGroupIcon(), R.mipmap.ic_user_head, holder.ivChatHeader);
        }

        // With no underlying conversation object, the badge, last message and time are all hidden.
        TIMConversation conversation = info.getConversation();
        if (conversation != null) {
            if (conversation.getUnreadMessageNum() > 0) {
                holder.tvChatMsgCount.setVisibility(View.VISIBLE);
                long msgCount = conversation.getUnreadMessageNum();
                holder.tvChatMsgCount.setText(msgCount > 99 ? "99+" : String.valueOf(conversation.getUnreadMessageNum()));
            } else {
                holder.tvChatMsgCount.setVisibility(View.GONE);
            }
            holder.tvChatMsg.setVisibility(View.VISIBLE);
            Message msg = info.getLastMessage();
            // Group tip summaries arrive through a callback. By then the holder may have been
            // rebound to another row, because only itemView is checked, and it is never null for a
            // ViewHolder.
            if (msg != null && msg instanceof GroupTipMessage) {
                ((GroupTipMessage) msg).getSummary(new GroupTipMessage.OnGetSummaryCallback() {
                    @Override
                    public void onGetSummary(String s) {
                        if (holder.itemView != null) {
                            holder.tvChatMsg.setText(s);
                        }
                    }
                });
            } else {
                holder.tvChatMsg.setText(info.getLastMessageSummary());
            }
            holder.tvChatTime.setVisibility(View.VISIBLE);
            holder.tvChatTime.setText(TimeUtil.getChatTimeStr(info.getLastMessageTime()));
        } else {
            holder.tvChatMsgCount.setVisibility(View.GONE);
            holder.tvChatMsg.setVisibility(View.GONE);
            holder.tvChatTime.setVisibility(View.GONE);
        }

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This assumes a conversation object exists. Rows bound without one would throw
                // here when tapped. The captured bind-time position is refreshed even if the row
                // has since moved.
                info.getConversation().setReadMessage();
                notifyItemChanged(position);
                if (info.getType() == TIMConversationType.C2C) {
                    // Single chats pass the icon, while group chats pass the group type in the
                    // same argument slot, so the two calls go to different overloads.
                    ChatConversationActivity.startChatConversationActivity(v.getContext(), info.getIdentify(), info.getType(), info.getGroupId(),
                            info.getGroupName(), info.getGroupIcon());
                } else {
                    ChatConversationActivity.startChatConversationActivity(v.getContext(), info.getIdentify(), info.getType(), info.getGroupId(),
                            info.getGroupType(), info.getGroupName());
                }
            }
        });

        // Only group type 0 rows can be deleted. Other rows have their long-click listener cleared
        // so that a recycled view does not keep a stale one.
        if (info.getGroupType() == 0) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    new AlertDialog.Builder(v.getContext())
                            .setMessage("是否删除该会话?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Uses the holder's current position at confirm time, not the
                                // position from bind, because earlier deletions shift the rows.
                                deleteChatConversation(v.getContext(), info, holder.getAdapterPosition());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();


                    return true;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * Deletes the stored record for this user, unit and conversation, then removes the entity from
     * the list and animates the row out.
     */
    private void deleteChatConversation(Context context, ChatConversationEntity info, int position) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        UserChatConversationRecordDaoUtil.deleteUserChatConversationRecord(context,
                userInfo.getID(),
                info.getGroupId(),
                userInfo.getUNITID(),
                info.getIdentify());

        // 清理会话信息
        chatList.remove(info);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    public final static class ChatConversationViewHolder extends RecyclerView.ViewHolder {
        ImageView ivChatHeader;
        TextView tvChatName;
        TextView tvChatMsg;
        TextView tvChatTime;
        TextView tvChatMsgCount;

        public ChatConversationViewHolder(View itemView) {
            super(itemView);

            ivChatHeader = itemView.findViewById(R.id.iv_chat_header);
            tvChatMsgCount = itemView.findViewById(R.id.tv_msg_count);
            tvChatName = itemView.findViewById(R.id.tv_chat_name);
            tvChatMsg = itemView.findViewById(R.id.tv_chat_msg);
            tvChatTime = itemView.findViewById(R.id.tv_chat_time);
        }
    }

    /**
     * Sets the new last message on the first row whose peer and type match the message's
     * conversation, then refreshes only that row. If nothing matches, nothing changes.
     */
    public void updateChatConversation(Message msg) {
        if (msg == null || chatList.isEmpty()) {
            return;
        }

        int position = 0;
        TIMConversation timConversation = msg.getMessage().getConversation();
        if (timConversation != null) {
            for (ChatConversationEntity entity : chatList) {
                // A non-short-circuit & evaluates both sides, so a row without a conversation
                // object throws here.
                if (timConversation.getPeer().equals(entity.getConversation().getPeer()) &
                        timConversation.getType() == entity.getConversation().getType()) {
                    KLog.i("刷新会话列表数据...");
                    entity.setLastMessage(msg);
                    notifyItemChanged(position);
                    break;
                }
                position++;
            }
        }
    }
}
