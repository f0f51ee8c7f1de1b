/*
 * Lays out students with no temperature reading as a five-column grid section of a vlayout
 * DelegateAdapter, showing only a name and an avatar. The rows come from a private list that
 * setDataList replaces and clearListData empties, each followed by a redraw request.
 * onCreateLayoutHelper supplies the grid geometry, and the holder and bind methods fill each cell
 * from that list.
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
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂 - 学员体温未检测Adapter
 */
public class TemperatureNoMeasuredAdapter extends DelegateAdapter.Adapter<TemperatureNoMeasuredAdapter.TemperatureNoMeasuredViewHolder> {
    private List<TemperatureMeasuredEntity> dataList = new ArrayList<>();

    public void setDataList(List<TemperatureMeasuredEntity> list) {
        // Null or empty input is ignored, so an earlier list stays on screen until clearListData
        // is called. Non-empty input replaces the rows by copying the elements in.
        if (null != list && !list.isEmpty()) {
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearListData(){
        // Only clears and notifies when there is something to remove.
        if (!dataList.isEmpty()) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Sets up a grid of 5 cells per row, with 10dp between rows and a 12dp margin on every
        // side of the section. Both values go through SizeUtils.dp2px, so they scale with screen
        // density. Auto-expand is turned off, so the grid does not stretch cells to fill a short
        // last row.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(5);
        int dpValue12 = SizeUtils.dp2px(12);
        layoutHelper.setVGap(SizeUtils.dp2px(10));
        layoutHelper.setMargin(dpValue12, dpValue12, dpValue12, dpValue12);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    @NonNull
    @Override
    public TemperatureNoMeasuredViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // This section inflates its own no-measured item layout, not the row layout the
        // measured-reading adapters use.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_temp_no_measured_item, viewGroup, false);
        return new TemperatureNoMeasuredViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TemperatureNoMeasuredViewHolder viewHolder, int i) {
        // The entity carries more fields, but a cell here shows only the user name and the image
        // path.
        TemperatureMeasuredEntity item = dataList.get(i);
        viewHolder.tvUserName.setText(item.getUserName());
        GlideImageLoader.loadBitmap(Glide.with(viewHolder.itemView), item.getImgPath(),
                R.mipmap.ic_user_head, viewHolder.ivUserHeader);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static final class TemperatureNoMeasuredViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserHeader;
        TextView tvUserName;

        public TemperatureNoMeasuredViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids here differ from the measured-item layout's, because this holder reads a
            // different layout.
            ivUserHeader = itemView.findViewById(R.id.iv_head);
            tvUserName = itemView.findViewById(R.id.tv_name);
        }
    }
}
