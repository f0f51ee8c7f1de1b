/*
 * Feeds a vlayout DelegateAdapter with a five-column grid of user names and head icons for
 * access-control statistics. setDataList replaces the list and clearDataList empties it. setType
 * picks the coloured head icon for type 1 and the gray one for any other value, for every row.
 * setType triggers no refresh, so a change shows only on rows bound later, for example after the
 * next setDataList.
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
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.AccessControlStatisticsEntity;

import java.util.ArrayList;
import java.util.List;

public class AccessControlStatisticsAdapter extends DelegateAdapter.Adapter<AccessControlStatisticsAdapter.AccessControlStatisticsViewHolder> {
    private List<AccessControlStatisticsEntity> dataList = new ArrayList<>();
    private int type;

    public void setDataList(List<AccessControlStatisticsEntity> dataList) {
        // Null or empty input returns early and leaves the old rows in place; clearDataList is the
        // way to empty the grid.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (!this.dataList.isEmpty()) {
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearDataList() {
        if (!dataList.isEmpty()) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Five items per row, 10dp between rows and 12dp around the grid. With auto expand off, a
        // last row of two names keeps each at one-fifth width instead of stretching them.
        GridLayoutHelper helper = new GridLayoutHelper(5);
        int padding = SizeUtils.dp2px(12);
        helper.setVGap(SizeUtils.dp2px(10)); // 垂直方向间隔
        helper.setMargin(padding, padding, padding, padding);//边距
        helper.setAutoExpand(false);
        return helper;
    }

    @NonNull
    @Override
    public AccessControlStatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_temp_no_measured_item, parent, false);
        return new AccessControlStatisticsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AccessControlStatisticsViewHolder holder, int position) {
        AccessControlStatisticsEntity info = dataList.get(position);
        holder.tvUserName.setText(info.getUserName());
        // One type applies to all rows, so the grid shows either all coloured heads or all gray
        // heads.
        if (type == 1) {
            holder.ivUserHeader.setImageResource(R.mipmap.ic_user_head);
        } else {
            holder.ivUserHeader.setImageResource(R.mipmap.ic_user_head_gray);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static final class AccessControlStatisticsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserHeader;
        TextView tvUserName;

        public AccessControlStatisticsViewHolder(View itemView) {
            super(itemView);
            ivUserHeader = itemView.findViewById(R.id.iv_head);
            tvUserName = itemView.findViewById(R.id.tv_name);
        }
    }
}
