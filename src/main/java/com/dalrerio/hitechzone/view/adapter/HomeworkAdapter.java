/*
 * Feeds a RecyclerView with homework rows kept in one list owned by the adapter. setDataList
 * replaces that list, addDataList appends to it, removeItem shortens it, and the two
 * updateReadItem overloads mark entries as read, each followed by a matching notify call. Binding
 * fills the row's texts, colours the title by the read flag, and sets a row click whose target
 * depends on the home-school flag. The delete icon shows only for homework published by the cached
 * user when that user's login type is 2. Both delete and item clicks report through the one
 * listener interface.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.AttachFileListActivity;
import com.dalrerio.hitechzone.view.activity.BDocViewActivity;
import com.dalrerio.hitechzone.view.activity.HomeWorkDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.HomeworkViewHolder> {

    /**
     * The adapter keeps its own list: setDataList and addDataList copy entries in, so later
     * changes to the caller's list do not reach the rows.
     */
    private List<HomeworkEntity> homeworkList = new ArrayList<>();
    private OnClickDeleteItemListener onClickDeleteItemListener;//删除Item监听器
    /**
     * When true, tapping a row opens its attachments instead of the detail screen and also reports
     * the click through onClickItem.
     */
    private boolean isHomeSchoolLink = false;//是否是数字家校通

    public void setOnClickDeleteItemListener(OnClickDeleteItemListener onClickDeleteItemListener) {
        this.onClickDeleteItemListener = onClickDeleteItemListener;
    }

    public void setHomeSchoolLink(boolean homeSchoolLink) {
        isHomeSchoolLink = homeSchoolLink;
    }

    /**
     * A null list is ignored, so the rows already shown stay; an empty one clears the adapter.
     * Otherwise the items are copied into the adapter's own list, replacing the old ones.
     */
    public void setDataList(List<HomeworkEntity> homeworkList) {
        if (homeworkList == null) {
            return;
        }

        if (!this.homeworkList.isEmpty()) {
            this.homeworkList.clear();
        }
        this.homeworkList.addAll(homeworkList);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored, for example one left over after an earlier removal,
        // because List.remove would otherwise throw.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        this.homeworkList.remove(position);
        notifyItemRemoved(position);
    }

    public void addDataList(List<HomeworkEntity> homeworkList) {
        if (homeworkList == null || homeworkList.isEmpty()) {
            return;
        }

        this.homeworkList.addAll(homeworkList);
        // Appending notifies the whole data set, not just the inserted range, so every visible row
        // binds again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_list_item, parent, false);
        return new HomeworkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeworkViewHolder holder, final int position) {

        // info and position are captured at bind time by the click handlers below. The delete
        // handler instead reads getAdapterPosition when clicked.
        final HomeworkEntity info = homeworkList.get(position);

        // Without a course name the title is only the publish date. With course C and date D it
        // reads 【C】D.
        if (TextUtils.isEmpty(info.getCOURSENAME())) {
            holder.tvTitle.setText(info.getPUBLISHDATE());
        } else {
            holder.tvTitle.setText("【" + info.getCOURSENAME() + "】" + info.getPUBLISHDATE());
        }

        holder.tvClass.setText("班级：" + info.getORGNAME());
        holder.tvName.setText("发布人：" + info.getOPERNAME());
        holder.tvTime.setText(info.getPUBLISHTIME());
        holder.tvContent.setText(info.getTITLE());

        if (TextUtils.isEmpty(info.getTYPENAME())) {
            holder.tvType.setText("");
        } else {
            holder.tvType.setText(info.getTYPENAME());
        }

        // READED 0 means unread and uses the primary colour; any other value uses the main black.
        // Both updateReadItem overloads set it to 1 and rebind the row.
        if (info.getREADED() == 0) {
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorMainBlack));
        }

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In home-school mode, no attachments shows a toast. One attachment opens straight
                // in the document viewer. Several open the attachment list screen.
                if (!isHomeSchoolLink) {
                    HomeWorkDetailActivity.startHomeWorkDetailActivity(v.getContext(), info);
                } else {
                    List<HomeworkEntity.AttachFileEntity> files = info.getATTACHS();
                    if (files == null || files.isEmpty()) {
                        ToastUtil.toastMessage(v.getContext(), "没有相关附件");
                    } else {
                        if (files.size() == 1) {
                            HomeworkEntity.AttachFileEntity fileInfo = files.get(0);
                            BDocViewActivity.startDocViewActivity(v.getContext(), fileInfo.getHOST(), fileInfo.getDOCID(),
                                    "doc", fileInfo.getTOKEN(), AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, fileInfo.getNAME());
                        } else {
                            AttachFileListActivity.startAttachFileListActivity(v.getContext(), info);
                        }

                        // onClickItem fires only in home-school mode, only when at least one
                        // attachment exists, and only after the screen has been started.
                        if (onClickDeleteItemListener != null) {
                            onClickDeleteItemListener.onClickItem(position,info);
                        }

                    }
                }

            }
        });

        // The cached user is dereferenced with no null check, so it must be available before any
        // row binds.
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        //当前用户发布的作业才允许删除
        if (info.getOPERID() == user.getID() && user.getLOGINTYPE() == 2) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            // The delete click is wired only if a listener was set before binding. The else branch
            // clears the click listener so a recycled row with a hidden icon keeps no earlier
            // handler.
            if (onClickDeleteItemListener != null) {
                RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time so it matches the list after earlier
                        // removals, not the position this row had when bound.
                        onClickDeleteItemListener.onDeleteItem(holder.getAdapterPosition(), info);
                    }
                });
            }
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivDelete.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return homeworkList.size();
    }

    /**
     * 更新已读未读状态
     *
     * @param id 作业的ID
     */
    public void updateReadItem(long id) {
        // A linear scan by id that marks and rebinds only the first match; if no id matches,
        // nothing changes.
        int position = 0;
        for (HomeworkEntity info : homeworkList) {
            if (info.getID() == id) {
                info.setREADED(1);
                this.notifyItemChanged(position);
                break;
            }
            ++position;
        }
    }

    /**
     * 更新已读未读状态
     *
     * @param position position当前的位置
     */
    public void updateReadItem(int position) {

        if (position < 0 || position >= getItemCount()) {
            return;
        }

        HomeworkEntity info = homeworkList.get(position);
        info.setREADED(1);
        this.notifyItemChanged(position);
    }

    public static final class HomeworkViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvName;
        TextView tvClass;
        TextView tvTime;
        TextView tvContent;
        ImageView ivDelete;
        TextView tvType;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvClass = (TextView) itemView.findViewById(R.id.tv_class);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }

    }

    /**
     * 删除Item监听器
     */
    public interface OnClickDeleteItemListener {
        void onDeleteItem(int position, HomeworkEntity info);
        void onClickItem(int position, HomeworkEntity info);
    }
}
