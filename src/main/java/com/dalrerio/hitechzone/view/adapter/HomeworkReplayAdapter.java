/*
 * Feeds one vlayout DelegateAdapter section with a single kind of row, fixed at construction:
 * student name rows, a title row that is inflated but never bound, or homework comment rows with
 * nested replies. The count passed to the constructor is reported until a setter replaces it with
 * the size of the list it has copied in. Comment rows use the cached logged-in user to decide
 * whether their button deletes or replies. A tap on that button, or on one of the user's own
 * nested replies, goes to OnHandleReplyListener with the row position and an id. removeReplayItem
 * and deleteTeacherReplay drop a whole comment or one nested reply.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.HomeworkReplayEntity;
import com.dalrerio.hitechzone.model.HomeworkReplayUserEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiDisplay;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeworkReplayAdapter extends DelegateAdapter.Adapter<HomeworkReplayAdapter.HomeworkReplayViewHolder> {

    /**
     * The same value is passed to the constructor and returned for every position, so one adapter
     * instance never mixes row kinds.
     */
    public static final int TYPE_HOMEWORK_REPLAY_USER = 1;
    public static final int TYPE_HOMEWORK_REPLAY_TITLE = 2;
    public static final int TYPE_HOMEWORK_REPLAY_COMMENT = 3;

    private List<HomeworkReplayUserEntity> replayUserList;
    private List<HomeworkReplayEntity> replayList;

    private LayoutHelper layoutHelper;
    /**
     * Starts at the constructor value; each setter or removal overwrites it with the current list
     * size.
     */
    private int viewCount;
    private int viewType;

    private OnHandleReplyListener onHandleReplyListener;

    public void setOnHandleReplyListener(OnHandleReplyListener onHandleReplyListener) {
        this.onHandleReplyListener = onHandleReplyListener;
    }

    /**
     * A starting count above zero counts rows before any data arrives; the bind methods return
     * early while their list is null or empty, so those rows stay unbound until data is set.
     */
    public HomeworkReplayAdapter(int viewType,int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public HomeworkReplayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeworkReplayViewHolder holder = null;
        // Each type inflates its own layout, and the holder looks up only the views that layout
        // contains.
        if (viewType == TYPE_HOMEWORK_REPLAY_USER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false);
            holder = new HomeworkReplayViewHolder(view,viewType);
        } else if (viewType == TYPE_HOMEWORK_REPLAY_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_replay_title_item, parent, false);
            holder = new HomeworkReplayViewHolder(view,viewType);
        } else if (viewType == TYPE_HOMEWORK_REPLAY_COMMENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_replay_item, parent, false);
            holder = new HomeworkReplayViewHolder(view,viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkReplayViewHolder holder, int position) {
        // Dispatches on the adapter's fixed type, not the holder's; the title type binds nothing
        // and keeps its layout's static content.
        if (viewType == TYPE_HOMEWORK_REPLAY_USER){
            setReplayUserInfo(holder, position);
        } else if (viewType == TYPE_HOMEWORK_REPLAY_COMMENT) {
            setReplayInfo(holder,position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public void setReplayUserList(List<HomeworkReplayUserEntity> replayUserList) {
        // Null or empty input is ignored and the previous users stay; otherwise the items are
        // copied into the adapter's own list, so later changes to the caller's list do not show.
        if (replayUserList != null && !replayUserList.isEmpty()) {
            if (this.replayUserList == null) {
                this.replayUserList = new ArrayList<>();
            } else if (!this.replayUserList.isEmpty()) {
                this.replayUserList.clear();
            }
            this.replayUserList.addAll(replayUserList);
            this.viewCount = this.replayUserList.size();
            notifyDataSetChanged();
        }
    }

    public void setReplayList(List<HomeworkReplayEntity> replayList) {
        // Null input keeps the old comments and an empty list clears them; this call replaces the
        // list, while addReplayList appends for paging.
        if (replayList != null) {
            if (this.replayList == null) {
                this.replayList = new ArrayList<>();
            } else if (!this.replayList.isEmpty()) {
                this.replayList.clear();
            }
            this.replayList.addAll(replayList);
            viewCount = this.replayList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page: 10 shown rows plus 5 new ones give viewCount 15; null or empty input changes
     * nothing, and the whole list is redrawn rather than the inserted range.
     */
    public void addReplayList(List<HomeworkReplayEntity> replayList){
        if (replayList != null && !replayList.isEmpty()) {
            if (this.replayList == null) {
                this.replayList = new ArrayList<>();
            }
            this.replayList.addAll(replayList);
            viewCount = this.replayList.size();
            notifyDataSetChanged();
        }
    }

    private void setReplayUserInfo(HomeworkReplayViewHolder holder, int position){
        // With no users set, a recycled row keeps whatever it last showed.
        if (replayUserList == null || replayUserList.isEmpty())
            return;

        HomeworkReplayUserEntity replayUserEntity = replayUserList.get(position);
        holder.tvName.setText(replayUserEntity.getEMPNAME());
    }

    private void setReplayInfo(HomeworkReplayViewHolder holder, int position){

        if (replayList == null || replayList.isEmpty())
            return;

        HomeworkReplayEntity replayEntity = replayList.get(position);
        holder.tvUserName.setText(replayEntity.getPersonName());
        EmojiDisplay.displayEmoji(holder.itemView.getContext(),new SpannableString(replayEntity.getCommentContent()),holder.tvContent);
        holder.tvTime.setText(replayEntity.getCommentDate() + " "  + replayEntity.getCommentTime());
        // Loads the avatar through Glide bound to the row view, with ic_user_head as the fallback
        // image.
        GlideImageLoader.loadImage(Glide.with(holder.itemView),replayEntity.getPersonIco(),R.mipmap.ic_user_head,holder.ivUserAvatar);

        // Login type 3 makes the button a delete, shown only on comments whose personId equals the
        // current user's ID as text, so ID 42 matches "42"; other login types label it reply and
        // do not change its visibility here.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        boolean finalIsDelete;
        if (userInfo.getLOGINTYPE() == 3){
            if (String.valueOf(userInfo.getID()).equals(replayEntity.getPersonId()))
                holder.tvReplay.setVisibility(View.VISIBLE);
            else
                holder.tvReplay.setVisibility(View.GONE);

            holder.tvReplay.setText("删除");
            finalIsDelete = true;
        }else{
            holder.tvReplay.setText("回复");
            finalIsDelete = false;
        }

        // The listener is read at click time, not at bind time, so one registered after binding
        // still gets events; position is the adapter position captured at this bind.
        RxClickUtil.handleViewClick(holder.tvReplay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHandleReplyListener != null){
                    onHandleReplyListener.onHandleReply(finalIsDelete,position,replayEntity,replayEntity.getId());
                }
            }
        });

        List<HomeworkReplayEntity.HomeworkReplayCommentEntity> commentInfo = replayEntity.getCommentInfo();
        if (commentInfo == null || commentInfo.isEmpty())
            holder.layoutComment.setVisibility(View.GONE);
        else {
            holder.layoutComment.setVisibility(View.VISIBLE);
            // Holders are recycled, so the previous binding's nested replies are removed first;
            // otherwise they would pile up.
            if (holder.layoutComment.getChildCount() > 0){
                holder.layoutComment.removeAllViews();
            }

            Context context = holder.itemView.getContext();
            for (HomeworkReplayEntity.HomeworkReplayCommentEntity item : commentInfo) {
                View contentView = View.inflate(context, R.layout.layout_homework_replay_comment_item,null);
                // Full width, wrapped height, with 3dp below each nested reply.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-2);
                params.bottomMargin = SizeUtils.dp2px(3);

                TextView tvContentName = contentView.findViewById(R.id.tv_comment_name);
                TextView tvContent = contentView.findViewById(R.id.tv_comment_content);
                EmojiDisplay.displayEmoji(context,new SpannableString(item.getCommentContent()), tvContent);
                tvContentName.setText(item.getPersonName() + " : ");
                // For login type 2, a nested reply written by the current user becomes clickable
                // and reports a delete with that reply's own id, which deleteTeacherReplay then
                // looks up.
                if (userInfo.getLOGINTYPE() == 2 && String.valueOf(userInfo.getID()).equals(item.getPersonId())) {
                    RxClickUtil.handleViewClick(contentView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onHandleReplyListener != null) {
                                onHandleReplyListener.onHandleReply(true, position, replayEntity, item.getId());
                            }
                        }
                    });
                }
                holder.layoutComment.addView(contentView, params);
            }
        }
    }

    public void clearReplayUserData() {
        if (this.replayUserList != null && !replayUserList.isEmpty()){
            this.replayUserList.clear();
            this.viewCount = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Only a null or empty list is guarded, so position must lie within the list; the full redraw
     * rebinds the remaining rows so their click handlers capture their new positions.
     */
    public void removeReplayItem(int position){
        if (this.replayList == null || this.replayList.isEmpty())
            return;

        this.replayList.remove(position);
        this.viewCount = this.replayList.size();
        notifyDataSetChanged();
    }

    public void deleteTeacherReplay(String commentId, int position){
        if (replayList == null || replayList.isEmpty() || position >= replayList.size())
            return;

        // Removes the first nested reply whose id equals commentId from the list getCommentInfo
        // returns; break ends the for-each right after the removal, because iterating on after
        // changing the list mid-loop can throw ConcurrentModificationException.
        List<HomeworkReplayEntity.HomeworkReplayCommentEntity> commentInfo = replayList.get(position).getCommentInfo();
        if (commentInfo != null && !commentInfo.isEmpty()) {
            for (HomeworkReplayEntity.HomeworkReplayCommentEntity entity : commentInfo) {
                if (entity.getId().equals(commentId)){
                    commentInfo.remove(entity);
                    break;
                }
            }
        }
        // The row is rebound even when no id matched, and the bind rebuilds its nested replies
        // from the list.
        notifyItemChanged(position);
    }

    /**
     * Holds views for the user and comment types only, so a title holder has every field null;
     * both layouts share the ids for head, name and time but map them to different fields.
     */
    public static final class HomeworkReplayViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead,ivUserAvatar;
        TextView tvName,tvUserName,tvReplay,tvTime,tvContent;
        LinearLayout layoutComment;

        public HomeworkReplayViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_HOMEWORK_REPLAY_USER) {
                ivHead = itemView.findViewById(R.id.iv_head);
                tvName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                // Student rows hide the time view that their layout contains.
                tvTime.setVisibility(View.GONE);
            }else if (viewType == TYPE_HOMEWORK_REPLAY_COMMENT){
                ivUserAvatar = itemView.findViewById(R.id.iv_head);
                tvUserName = itemView.findViewById(R.id.tv_name);
                tvReplay = itemView.findViewById(R.id.tv_reply);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvContent = itemView.findViewById(R.id.tv_content);
                layoutComment = itemView.findViewById(R.id.lay_comment);
            }
        }
    }

    /**
     * isDelete is false only for the reply label; data is the comment's id when the row button is
     * tapped, or the nested reply's id when a nested reply is tapped.
     */
    public interface OnHandleReplyListener{
        void onHandleReply(boolean isDelete, int position, HomeworkReplayEntity entity, String data);
    }

}
