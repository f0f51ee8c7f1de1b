/*
 * Keeps its own list of notices and shows each with title, publisher, time and read count,
 * colouring the title by read state. The caller sets a notice type that goes to the detail screen
 * on every tap. The caller also sets a delete listener, which both allows the delete icon and
 * receives its taps. setDataList, addDataList, removeItem and updateReadItem change the list and
 * send the matching RecyclerView notifications.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MessageNotifyEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.MessageNotifyDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice list (types 1 / 4 / 6 and the school notices 1024); a tap opens the notice detail, and the
 * teacher who published an item may delete it.
 */
public class MessageNotifyAdapter extends RecyclerView.Adapter<MessageNotifyAdapter.MessageNotifyViewHolder> {

    /**
     * The list starts empty and is only cleared and refilled, never replaced, so the caller's
     * lists are copied in rather than shared.
     */
    private List<MessageNotifyEntity> dataList = new ArrayList<>();
    /**
     * This type is not read from the items; the same value goes to the detail screen for every
     * row.
     */
    private int notifyType;
    private OnClickDeleteItemListener onClickDeleteItemListener;

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setOnClickDeleteItemListener(OnClickDeleteItemListener onClickDeleteItemListener) {
        this.onClickDeleteItemListener = onClickDeleteItemListener;
    }

    /**
     * A null list is ignored, so the rows already shown stay; an empty one clears them.
     */
    public void setDataList(List<MessageNotifyEntity> list) {
        if (list == null) {
            return;
        }
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addDataList(List<MessageNotifyEntity> list) {
        // Unlike setDataList, this also ignores an empty list, since there is nothing to append.
        if (list == null || list.isEmpty()) {
            return;
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored; for example, with 3 rows removeItem(3) does nothing.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        dataList.remove(position);
        notifyItemRemoved(position);
        // Rebinding the rows after the removed one refreshes their captured positions; for
        // example, with 5 rows, removing position 1 rebinds positions 1 to 3 of the 4 left.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    /**
     * 更新已读状态
     */
    public void updateReadItem(long id) {
        for (int i = 0; i < dataList.size(); i++) {
            // Only the first notice with a matching ID is marked, and an unknown id changes
            // nothing.
            if (dataList.get(i).getID() == id) {
                dataList.get(i).setREADED(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public MessageNotifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_notify_item, parent, false);
        return new MessageNotifyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageNotifyViewHolder holder, final int position) {
        final MessageNotifyEntity info = dataList.get(position);
        holder.tvTitle.setText(info.getTITLE());
        holder.tvName.setText("发布人：" + info.getOPERNAME());
        holder.tvTime.setText(info.getPUBLISHDATE() + " " + info.getPUBLISHTIME());
        holder.tvReadCount.setText("阅读 " + info.getNUM());
        // READED 0 marks an unread notice.
        holder.tvTitle.setTextColor(holder.itemView.getResources().getColor(
                info.getREADED() == 0 ? R.color.colorPrimary : R.color.colorMainBlack));

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap passes the adapter's current notifyType along with the bound notice.
                MessageNotifyDetailActivity.startMessageNotifyDetailActivity(v.getContext(), notifyType, info);
            }
        });

        // Only the teacher who published the notice may delete it.
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        // The notice's OPERID must equal the cached user's ID and LOGINTYPE must be 2. Even then,
        // with no delete listener set the icon stays hidden.
        if (info.getOPERID() == user.getID() && user.getLOGINTYPE() == 2 && onClickDeleteItemListener != null) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            // The position handed to the listener is the one at bind time; removeItem's range
            // rebind keeps it current for the rows after a removal.
            RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDeleteItemListener.onDeleteItem(position, info);
                }
            });
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            // The listener is cleared along with hiding the icon, so a recycled row keeps no
            // handler for the notice it showed before.
            holder.ivDelete.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static final class MessageNotifyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvName;
        TextView tvTime;
        TextView tvReadCount;
        ImageView ivDelete;

        public MessageNotifyViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every bind.
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReadCount = itemView.findViewById(R.id.tv_read_count);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * 删除Item监听器
     */
    public interface OnClickDeleteItemListener {
        /**
         * Receives the bound position and notice; removing the row is left to the caller, for
         * example through removeItem.
         */
        void onDeleteItem(int position, MessageNotifyEntity info);
    }
}
