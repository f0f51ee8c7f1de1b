/*
 * Lists invited family members by login name and name in a RecyclerView, and reports row taps to a
 * delete listener set by the owner. The owner fills the list with setDataList and handles
 * onDeleteItem. It then calls removeItem with the reported position to drop that row with an
 * item-removed animation. The adapter keeps its own list and copies entries in from the list it is
 * given.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.InviteFamilyEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteFamilyFriendAdapter extends RecyclerView.Adapter<InviteFamilyFriendAdapter.InviteFamilyFriendViewHolder> {
    private List<InviteFamilyEntity> dataList = new ArrayList<>();
    /**
     * Must be set before rows are bound: rows bound while this is null get no click handler.
     */
    private OnClickDeleteItemListener onClickDeleteItemListener;

    public void setOnClickDeleteItemListener(OnClickDeleteItemListener onClickDeleteItemListener) {
        this.onClickDeleteItemListener = onClickDeleteItemListener;
    }

    @NonNull
    @Override
    public InviteFamilyFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_invite_family_friend_item, parent, false);
        return new InviteFamilyFriendViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull InviteFamilyFriendViewHolder holder, int position) {
        InviteFamilyEntity info = dataList.get(position);
        holder.tvUserPhone.setText(info.getLoginname());
        holder.tvUserName.setText(info.getName());
        if (onClickDeleteItemListener != null) {
            // The whole row triggers the callback, not just the layoutDelete view.
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so earlier removals are taken into
                    // account; it can be -1 (NO_POSITION) while a layout is pending, and
                    // removeItem's range check ignores that.
                    onClickDeleteItemListener.onDeleteItem(holder.getAdapterPosition(), info);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<InviteFamilyEntity> familyEntityList) {
        // Null or empty input is ignored, so this cannot be used to empty the list.
        if (familyEntityList != null && !familyEntityList.isEmpty()) {
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            dataList.addAll(familyEntityList);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除项
     */
    public void removeItem(int position) {
        // Out-of-range positions are skipped silently; notifyItemRemoved shifts the rows below
        // without rebinding every row.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public interface OnClickDeleteItemListener {
        void onDeleteItem(int position, InviteFamilyEntity info);
    }

    public static final class InviteFamilyFriendViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserAvatar;
        TextView tvUserName;
        TextView tvUserPhone;
        FrameLayout layoutDelete;
        public InviteFamilyFriendViewHolder(View itemView) {
            super(itemView);
            ivUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserPhone = itemView.findViewById(R.id.tv_user_phone);
            layoutDelete = itemView.findViewById(R.id.layout_delete);
        }
    }

}
