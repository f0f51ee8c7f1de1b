/*
 * Shows physical test records in a RecyclerView, one inflated row per entity with height, weight,
 * each eye's vision, and a line joining the test date and the data source. Rows are bound by
 * position from dataList. setDataList replaces that list and addDataList appends to it, and each
 * change is followed by the matching notify call so the view stays in step with the list.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.PhysicalHealthEntity;

import java.util.ArrayList;
import java.util.List;

public class PhysicalHealthRecordAdapter extends RecyclerView.Adapter<PhysicalHealthRecordAdapter.PhysicalHealthRecordViewHolder> {
  
  /**
   * The adapter owns this list and fills it with addAll, so later changes to the caller's list do
   * not show until that list is passed in again.
   */
  private List<PhysicalHealthEntity> dataList = new ArrayList<>();
  
  public PhysicalHealthRecordAdapter() {
  }
  
  @NonNull
  @Override
  public PhysicalHealthRecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.layout_physical_health_record_item, viewGroup, false);
    return new PhysicalHealthRecordViewHolder(view);
  }
  
  @Override
  @SuppressLint("SetTextI18n")
  public void onBindViewHolder(@NonNull PhysicalHealthRecordViewHolder viewHolder, int i) {
    PhysicalHealthEntity entity = dataList.get(i);
    viewHolder.tvMeasuredHeight.setText("身高: " + entity.getHeight() + "cm");
    viewHolder.tvMeasuredWeight.setText("体重: " + entity.getWeight() + "kg");
    viewHolder.tvMeasuredLeftEye.setText("左眼视力: " + entity.getLeftEye());
    viewHolder.tvMeasuredRightEye.setText("右眼视力: " + entity.getRightEye());
    // Origin 1 prints the first source label, and any other value, including 0, prints the second.
    viewHolder.tvMeasuredInfo.setText("体测时间: " + entity.getSurveyDate() + "    数据来源: "
            + (entity.getOrigin() == 1 ? "学校" : "家长"));
  }
  
  @Override
  public int getItemCount() {
    return dataList.size();
  }
  
  /**
   * A null list is ignored, so the old rows stay on screen; an empty one clears the adapter.
   */
  public void setDataList(List<PhysicalHealthEntity> list) {
    if (list != null) {
      if (!dataList.isEmpty()) {
        dataList.clear();
      }
      dataList.addAll(list);
      notifyDataSetChanged();
    }
  }
  
  /**
   * Appends and reports only the new range, so existing rows keep their views. With 10 rows and 5
   * new entities, positions 10 to 14 are announced as inserted. A null or empty list changes
   * nothing.
   */
  public void addDataList(List<PhysicalHealthEntity> list) {
    if (list != null && !list.isEmpty()) {
      int oldSize = dataList.size();
      dataList.addAll(list);
      notifyItemRangeInserted(oldSize, list.size());
    }
  }
  
  /**
   * Looks up the five text views once per row view, so binding only has to set text.
   */
  public static final class PhysicalHealthRecordViewHolder extends RecyclerView.ViewHolder {
    
    TextView tvMeasuredHeight, tvMeasuredWeight, tvMeasuredLeftEye, tvMeasuredRightEye, tvMeasuredInfo;
    
    public PhysicalHealthRecordViewHolder(View itemView) {
      super(itemView);
      tvMeasuredHeight = itemView.findViewById(R.id.tv_measured_height);
      tvMeasuredWeight = itemView.findViewById(R.id.tv_measured_weight);
      tvMeasuredLeftEye = itemView.findViewById(R.id.tv_measured_left_eye);
      tvMeasuredRightEye = itemView.findViewById(R.id.tv_measured_right_eye);
      tvMeasuredInfo = itemView.findViewById(R.id.tv_measured_info);
    }
  }
  
}
