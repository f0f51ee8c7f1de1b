/*
 * Feeds a RecyclerView with one row per student temperature reading, from a private list that
 * setDataList replaces and clearListData empties, each followed by notifyDataSetChanged.
 * onCreateViewHolder inflates the measured-item layout, which the flagged-student list adapter
 * also uses. onBindViewHolder picks one text color from the item's warn value, applies it to all
 * three text fields, fills them and loads the avatar.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂 - 学员体温检测Adapter
 */
public class TemperatureMeasuredAdapter extends RecyclerView.Adapter<TemperatureMeasuredAdapter.StudentTemperatureMeasuredViewHolder> {
    private List<TemperatureMeasuredEntity> dataList = new ArrayList<>();

    public void setDataList(List<TemperatureMeasuredEntity> dataList) {
        // Null or empty input leaves the current rows untouched. Otherwise the old rows are
        // dropped and the new elements are copied in, so the caller's list is not shared.
        if (null != dataList && !dataList.isEmpty()) {
            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void clearListData(){
        // No redraw is requested when the list is already empty.
        if (!dataList.isEmpty()) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public StudentTemperatureMeasuredViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type argument is not read.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_temp_measured_item, viewGroup, false);
        return new StudentTemperatureMeasuredViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentTemperatureMeasuredViewHolder viewHolder, int i) {
        TemperatureMeasuredEntity item = dataList.get(i);
        // The color is chosen again on every bind because recycled holders keep the color of their
        // previous item.
        int textColor = Color.parseColor("#2e2c2c");
        // The warn value "1" and the value "-1" each select their own color, and any other value,
        // null included, keeps the default. The string equality is called on the literal, so a
        // null warn does not throw.
        if ("1".equals(item.getWarn())) {
            textColor = Color.parseColor("#fe0100");
        } else if ("-1".equals(item.getWarn())) {
            textColor = Color.parseColor("#00a9f2");
        }
        viewHolder.tvUserName.setTextColor(textColor);
        viewHolder.tvMeasuredTemp.setTextColor(textColor);
        viewHolder.tvMeasuredTime.setTextColor(textColor);
        viewHolder.tvUserName.setText(item.getUserName());
        viewHolder.tvMeasuredTemp.setText(item.getVal());
        // Date and time are joined by a single space, and a null part appears as the text "null".
        viewHolder.tvMeasuredTime.setText(item.getDate() + " " + item.getTime());

        // Glide.with(itemView) ties the load to the lifecycle of the view's host, and
        // R.mipmap.ic_user_head is passed along with the image path.
        GlideImageLoader.loadImage(Glide.with(viewHolder.itemView), item.getImgPath(),
                R.mipmap.ic_user_head, viewHolder.ivUserHeader);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the four row children once, when the holder is created, so each bind only sets
     * values.
     */
    public static final class StudentTemperatureMeasuredViewHolder extends RecyclerView.ViewHolder{
        ImageView ivUserHeader;
        TextView tvUserName;
        TextView tvMeasuredTime;
        TextView tvMeasuredTemp;

        public StudentTemperatureMeasuredViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserHeader = itemView.findViewById(R.id.iv_user_header);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvMeasuredTime = itemView.findViewById(R.id.tv_measured_time);
            tvMeasuredTemp = itemView.findViewById(R.id.tv_measured_temp);
        }
    }
}
