/*
 * Shows the members of a chat group as a four-column grid of avatars and names in a vlayout
 * DelegateAdapter, and opens a one-to-one conversation when a member is tapped. setDataList fills
 * the backing list, and onBindViewHolder binds each member and attaches a click handler. The
 * handler first rejects a tap on the current user's own entry, then applies a login-type and
 * role-code rule before starting ChatConversationActivity.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChatGroupMemberEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.ChatConversationActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupMemberAdapter extends DelegateAdapter.Adapter<ChatGroupMemberAdapter.ChatGroupMemeberViewHolder> {

    private List<ChatGroupMemberEntity> groupMemberList;

    public ChatGroupMemberAdapter() {
        groupMemberList = new ArrayList<>();
    }

    /**
     * Replaces the members with the given ones. A null or empty list is ignored, so the previous
     * members stay on screen and this method can never empty the grid.
     */
    public void setDataList(List<ChatGroupMemberEntity> groupMemberList) {
        if (groupMemberList == null || groupMemberList.isEmpty()) {
            return;
        }

        if (!this.groupMemberList.isEmpty()) {
            this.groupMemberList.clear();
        }
        this.groupMemberList.addAll(groupMemberList);

        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four columns with 12dp between rows and a 12dp margin on every side. No horizontal gap
        // is set, and auto-expand is off so a short last row is not stretched.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        int margin = SizeUtils.dp2px(12);
        gridLayoutHelper.setVGap(margin);
        gridLayoutHelper.setMargin(margin, margin, margin, margin);
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @NonNull
    @Override
    public ChatGroupMemeberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false);
        return new ChatGroupMemeberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatGroupMemeberViewHolder holder, int position) {
        final ChatGroupMemberEntity info = groupMemberList.get(position);
        holder.tvName.setText(info.getUserName());
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(), R.mipmap.ic_user_head, holder.ivHead);

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the member's ID equals the current user's ID, the tap only shows a toast
                // refusing a chat with oneself.
                if (AppUserCacheInfo.getUserId() != info.getUserId()) {
                    KLog.i("userType:" + AppUserCacheInfo.getUserInfo().getLOGINTYPE());
                    KLog.i("roleCode:" + info.getRoleCode());
                    // Refuses the chat with a toast when neither the current user's LOGINTYPE nor
                    // the member's role code is 2. If either one is 2, a C2C conversation opens,
                    // keyed by the member's user ID as a string and given the member's ID, name
                    // and avatar URL.
                    if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() != 2 && info.getRoleCode() != 2) {
                        ToastUtil.toastMessage(v.getContext(), "抱歉，不支持家长之间进行单聊");
                    } else {
                        ChatConversationActivity.startChatConversationActivity(v.getContext(), String.valueOf(info.getUserId()),
                                TIMConversationType.C2C, info.getUserId(), info.getUserName(), info.getImgUrl());
                    }
                } else {
                    ToastUtil.toastMessage(v.getContext(), "抱歉，您不能选择与自己进行聊天");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupMemberList.size();
    }

    /**
     * Uses the student item layout. Its time view is hidden once at creation and is never filled
     * by this adapter.
     */
    public final static class ChatGroupMemeberViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;

        public ChatGroupMemeberViewHolder(View itemView) {
            super(itemView);

            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTime.setVisibility(View.GONE);
        }
    }
}
