/*
 * Shows one sunshine-service post as vlayout blocks. An instance of the info kind holds a single
 * post entity and shows its header with a button that opens the full text in a web view. An
 * instance of the comment kind holds a list of comment entities and shows each one in either a
 * sent or a received bubble. Like the other block adapters, an instance has one view type that
 * every position reports. Its count and its untyped data field can be swapped later through
 * setData, and the bind methods cast data to the shape their kind expects.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.SunshineServiceCommentEntity;
import com.dalrerio.hitechzone.model.SunshineServiceEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiDisplay;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SunshineServiceDetailAdapter extends DelegateAdapter.Adapter<SunshineServiceDetailAdapter.SunshineServiceDetailViewHolder> {

    public static final int TYPE_DETAIL_INFO = 1;
    public static final int TYPE_DETAIL_COMMENT = 2;

    private int viewType;
    private int viewCount;
    /**
     * This is a SunshineServiceEntity for the info kind or a List of SunshineServiceCommentEntity
     * for the comment kind; the casts in the bind methods depend on this.
     */
    private Object data;

    /**
     * Until setData supplies data, bound items are left blank, because both bind methods do
     * nothing while data is null.
     */
    public SunshineServiceDetailAdapter( int viewType, int viewCount) {
        this.viewType = viewType;
        this.viewCount = viewCount;
    }

    public SunshineServiceDetailAdapter( int viewType, int viewCount, Object data) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.data = data;
    }

    /**
     * The count and the data are replaced together before redrawing, so for comments the count
     * must not exceed the new list's size.
     */
    public void setData(int viewCount, Object data){
        this.viewCount = viewCount;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new single-column linear helper is created on each call.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @NonNull
    @Override
    public SunshineServiceDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This stays null only for a type other than the two constants.
        SunshineServiceDetailViewHolder holder = null;
        if( viewType == TYPE_DETAIL_INFO){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sunshine_service_detail_info, parent, false);
            holder = new SunshineServiceDetailViewHolder(view,viewType);
        }else if( viewType == TYPE_DETAIL_COMMENT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sunshine_service_detail_comment, parent, false);
            holder = new SunshineServiceDetailViewHolder(view,viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SunshineServiceDetailViewHolder holder, int position) {
        if( viewType == TYPE_DETAIL_INFO){
            setSunshineServiceInfo(holder);
        }else if( viewType == TYPE_DETAIL_COMMENT){
            setSunshineServiceComment(holder,position);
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

    public final static class SunshineServiceDetailViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle, tvUserName, tvTime;
        Button btShowDetail;
        LinearLayout layoutReceived;
        CircleImageView ivReceivedHead;
        TextView tvReceivedName, tvReceivedTime, tvReceivedContent;

        LinearLayout layoutSend;
        CircleImageView ivSendHead;
        TextView tvSendName, tvSendTime, tvSendContent;

        /**
         * Only the views of one type are looked up; the rest stay null.
         */
        public SunshineServiceDetailViewHolder(View itemView,int type) {
            super(itemView);
            if( type == TYPE_DETAIL_INFO) {
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvUserName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                btShowDetail = itemView.findViewById(R.id.btn_show_detail);
            }else if( type == TYPE_DETAIL_COMMENT){
                layoutReceived = itemView.findViewById(R.id.layout_received);
                ivReceivedHead = itemView.findViewById(R.id.iv_receive_head);
                tvReceivedName = itemView.findViewById(R.id.tv_receive_name);
                tvReceivedTime = itemView.findViewById(R.id.tv_receive_time);
                tvReceivedContent = itemView.findViewById(R.id.tv_receive_content);

                layoutSend = itemView.findViewById(R.id.layout_send);
                ivSendHead = itemView.findViewById(R.id.iv_send_head);
                tvSendName = itemView.findViewById(R.id.tv_send_name);
                tvSendTime = itemView.findViewById(R.id.tv_send_time);
                tvSendContent = itemView.findViewById(R.id.tv_send_content);
            }
        }
    }

    public void setSunshineServiceInfo(final SunshineServiceDetailViewHolder holder){
        if( data != null){
            // This cast fails if an info-kind instance was given anything other than a post
            // entity.
            final SunshineServiceEntity info = (SunshineServiceEntity) data;
            holder.tvTitle.setText(info.getTITLE());
            holder.tvUserName.setText(info.getPUBLISHERNAME());
            // Date and time are joined with one space.
            holder.tvTime.setText(info.getPUBLISHDATE() + " " + info.getPUBLISHTIME());
            RxClickUtil.handleViewClick(holder.btShowDetail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示详情
                    WebViewActivity.startWebViewActivity(holder.itemView.getContext(), "阳光服务详情", info.getURL(), false);
                }
            });
        }
    }

    public void setSunshineServiceComment(SunshineServiceDetailViewHolder holder, int position){
        if( data != null) {
            Context context = holder.itemView.getContext();
            // The position indexes the comment list directly, so the list needs at least viewCount
            // elements.
            SunshineServiceCommentEntity entity = (SunshineServiceCommentEntity) ((List)data).get(position);
            // A comment whose publisher id matches the logged-in user's id goes in the sent
            // bubble; any other goes in the received bubble.
            if( AppUserCacheInfo.getUserId() == entity.getPUBLISHERID()){
                //显示
                if(holder.layoutSend.getVisibility() == View.GONE){
                    holder.layoutSend.setVisibility(View.VISIBLE);
                }
                if( holder.layoutReceived.getVisibility() == View.VISIBLE){
                    holder.layoutReceived.setVisibility(View.GONE);
                }

                // The content is passed through the emoji renderer rather than set as plain text.
                EmojiDisplay.displayEmoji(context, new SpannableString(entity.getCONTENT()), holder.tvSendContent);

                String url = entity.getPUBLISHERICON();
                // An empty icon URL shows the normal head picture directly; otherwise Glide loads
                // the URL, with the other head picture as placeholder.
                if( TextUtils.isEmpty(url)){
                    holder.ivSendHead.setImageResource(R.mipmap.ic_user_head_normal);
                }else{
                    GlideImageLoader.loadImage(Glide.with(context), url, R.mipmap.ic_user_head, holder.ivSendHead);
                }
                holder.tvSendName.setText(entity.getPUBLISHERNAME());
                holder.tvSendTime.setText(entity.getPUBLISHDATE() + " " + entity.getPUBLISHTIME());
            }else {
                if( holder.layoutReceived.getVisibility() == View.GONE){
                    holder.layoutReceived.setVisibility(View.VISIBLE);
                }
                if( holder.layoutSend.getVisibility() == View.VISIBLE){
                    holder.layoutSend.setVisibility(View.GONE);
                }
                EmojiDisplay.displayEmoji(context, new SpannableString(entity.getCONTENT()), holder.tvReceivedContent);

                String url = entity.getPUBLISHERICON();
                if( TextUtils.isEmpty(url)){
                    holder.ivReceivedHead.setImageResource(R.mipmap.ic_user_head_normal);
                }else{
                    GlideImageLoader.loadImage(Glide.with(context), url, R.mipmap.ic_user_head, holder.ivReceivedHead);
                }
                holder.tvReceivedName.setText(entity.getPUBLISHERNAME());
                holder.tvReceivedTime.setText(entity.getPUBLISHDATE() + " " + entity.getPUBLISHTIME());
            }
        }
    }

}
