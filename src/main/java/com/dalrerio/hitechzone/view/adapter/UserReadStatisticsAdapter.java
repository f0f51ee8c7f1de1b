/*
 * Shows readers as a four-column grid of avatar, name and relative read time, for use as a vlayout
 * sub-adapter. The adapter owns its list: setDataList replaces its contents and addDataList
 * appends, both copying element references into the internal ArrayList and then refreshing.
 * getItemCount reads the list size directly, so no separate count needs updating.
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UserReadStatisticsEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 阅读学生签名成员列表
 */

public class UserReadStatisticsAdapter extends DelegateAdapter.Adapter<UserReadStatisticsAdapter.UserReadStatisticsViewHolder>{

    /**
     * Created here and never reassigned, so it is never null and callers' lists are not kept.
     */
    private List<UserReadStatisticsEntity> readList = new ArrayList<>();

    public UserReadStatisticsAdapter() {
    }

    public void setDataList(List<UserReadStatisticsEntity> dataList){
        // A null result leaves the current members shown; an empty one clears them.
        if(dataList != null){
            if(!readList.isEmpty()){
                readList.clear();
            }
            readList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<UserReadStatisticsEntity> dataList){
        // Appends a further page; null or empty input changes nothing.
        if(dataList != null && !dataList.isEmpty()){
            readList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is built on every call; margins are 12dp on the left and right only, and a
        // short last row keeps the column width.
        GridLayoutHelper helper = new GridLayoutHelper(4);
        helper.setMargin(SizeUtils.dp2px(12),0,SizeUtils.dp2px(12),0);
        helper.setAutoExpand(false);
        return helper;
    }

    @NonNull
    @Override
    public UserReadStatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_student_item,viewGroup,false);
        // 6dp top and bottom padding is applied in code; this also sets left and right padding to
        // 0, replacing any set in the layout.
        int padding = SizeUtils.dp2px(6);
        view.setPadding(0,padding,0,padding);
        return new UserReadStatisticsAdapter.UserReadStatisticsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserReadStatisticsViewHolder viewHolder, int i) {
        UserReadStatisticsEntity info = readList.get(i);
        viewHolder.tvName.setText(info.getPERSONNAME());
        GlideImageLoader.loadImage(Glide.with(viewHolder.itemView),info.getPERSONICON(),R.mipmap.ic_user_head,viewHolder.ivHead);
        // The time is hidden only when both date and time are empty; if just one is present the
        // joined string still contains the separating space and is passed to TimeUtils as is.
        if(TextUtils.isEmpty(info.getLOOKDATE()) && TextUtils.isEmpty(info.getLOOKTIME())){
            viewHolder.tvTime.setVisibility(View.GONE);
        }else{
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            // Date and time are joined with a space, and TimeUtils formats the span from that
            // moment to now. Visibility is set in both branches because a recycled holder may
            // carry the other state.
            viewHolder.tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(info.getLOOKDATE() + " " +info.getLOOKTIME()));
        }
    }

    @Override
    public int getItemCount() {
        return readList.size();
    }

    public static final class UserReadStatisticsViewHolder extends RecyclerView.ViewHolder{

        ImageView ivHead;
        TextView tvName;
        TextView tvTime;

        public UserReadStatisticsViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
