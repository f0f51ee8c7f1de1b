/*
 * Shows a checkable contact list for choosing recipients. Each row's selection lives on its
 * LinkUserEntity, not in the view, so binding just copies isSelected into the checkbox. A tap
 * reports the row index to the listener. The owner can then fetch the entity with getLinkUser,
 * change it and call updateLinkUserItem to redraw that row. setSelectedAll sets every entity at
 * once and redraws them all.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 联系人Adapter </p>
 */

public class LinkUserAdapter extends RecyclerView.Adapter<LinkUserAdapter.LinkUserViewHolder> {
    /**
     * The same list is returned by getLinkUserList, so callers see and can change the adapter's
     * data directly; such changes need a notify call to be drawn.
     */
    private List<LinkUserEntity> linkUserList = new ArrayList<>();
    private OnClickRecyclerViewItemListener onClickRecyclerViewItemListener;

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickRecyclerViewItemListener) {
        this.onClickRecyclerViewItemListener = onClickRecyclerViewItemListener;
    }

    public void setDataList(List<LinkUserEntity> infoList) {
        // Null or empty input is ignored; otherwise the old contents are replaced by the given
        // entries.
        if (infoList != null && !infoList.isEmpty()) {
            if (!linkUserList.isEmpty()) {
                linkUserList.clear();
            }
            linkUserList.addAll(infoList);
            notifyDataSetChanged();
        }
    }

    public LinkUserEntity getLinkUser(int position) {
        return linkUserList.get(position);
    }

    /**
     * 刷新指定项
     */
    public void updateLinkUserItem(int position) {
        notifyItemChanged(position);
    }


    /**
     * 全选
     */
    public void setSelectedAll(boolean selectedAll) {
        for (LinkUserEntity userInfo : linkUserList) {
            userInfo.setSelected(selectedAll);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取所有联系人信息
     */
    public List<LinkUserEntity> getLinkUserList() {
        return linkUserList;
    }

    @NonNull
    @Override
    public LinkUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publish_select_user_item, parent, false);
        return new LinkUserViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull LinkUserViewHolder holder, int position) {
        LinkUserEntity info = linkUserList.get(position);
        // Rows without a MARK are single contacts labelled NAME-LOGINNAME, e.g. A and a1 give
        // A-a1; rows with a MARK show the group name instead.
        if (TextUtils.isEmpty(info.getMARK())) {
            holder.tvLinkName.setText(info.getNAME() + "-" + info.getLOGINNAME());
        } else {
            holder.tvLinkName.setText(info.getGNAME());
        }
        holder.checkBox.setChecked(info.isSelected());
        // Rows bound before a listener is set get no click handler.
        if (onClickRecyclerViewItemListener != null) {
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row was bound with.
                    onClickRecyclerViewItemListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return linkUserList.size();
    }

    public static final class LinkUserViewHolder extends RecyclerView.ViewHolder {
        TextView tvLinkName;
        AppCompatCheckBox checkBox;

        public LinkUserViewHolder(View itemView) {
            super(itemView);
            tvLinkName = itemView.findViewById(R.id.ItemText);
            checkBox = itemView.findViewById(R.id.mycheck);
        }
    }

}
