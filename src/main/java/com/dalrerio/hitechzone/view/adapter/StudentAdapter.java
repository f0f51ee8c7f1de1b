/*
 * Shows students' names as a four-column vlayout grid. The caller fills or empties the adapter's
 * own list through setDataList and clearData. A tap on a cell reports its position to an optional
 * listener, which can turn the position back into the entity through getStudent.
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
import com.dalrerio.hitechzone.model.StudentEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends DelegateAdapter.Adapter<StudentAdapter.StudentViewHolder> {

    /**
     * Owned by the adapter. Incoming lists are copied into it, so later changes to the caller's
     * list do not show until the next setDataList.
     */
    private List<StudentEntity> studentList = new ArrayList<>();
    private OnClickRecyclerViewItemListener onClickRecyclerViewItemListener;

    /**
     * This throws if the position is outside the current list, for example after clearData.
     */
    public StudentEntity getStudent(int position){
        return studentList.get(position);
    }

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickRecyclerViewItemListener) {
        this.onClickRecyclerViewItemListener = onClickRecyclerViewItemListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        final int GRID_COLUMN = 4;
        // Four cells per row, with 12 dp converted to pixels used both for the row gap and for all
        // four margins.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(GRID_COLUMN);
        final int progressSize = SizeUtils.dp2px(12);
        layoutHelper.setVGap(progressSize);//垂直间距
        layoutHelper.setMargin(progressSize,progressSize,progressSize,progressSize);//外边距
        // Auto-expand is off, so a short last row keeps the normal column width.
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    public void setDataList(List<StudentEntity> studentList){
        // A null or empty list is ignored and the old names stay on screen; clearData is the only
        // way to empty the grid.
        if( studentList != null && !studentList.isEmpty()) {
            if( !this.studentList.isEmpty())
                this.studentList.clear();
            this.studentList.addAll(studentList);
            notifyDataSetChanged();
        }
    }

    public void clearData(){
        // Only notifies when something was actually removed.
        if( !studentList.isEmpty()){
            studentList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false);
        return new StudentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, final int position) {
        StudentEntity entity = studentList.get(position);
        holder.tvName.setText(entity.getEMPNAME());
        // A click handler is attached only if the listener was set before this bind. The position
        // is captured now, so it is the index the item had when it was bound.
        if( onClickRecyclerViewItemListener != null){
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRecyclerViewItemListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public final static class StudentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName, tvTime;

        public StudentViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            //隐藏时间
            tvTime.setVisibility(View.GONE);
        }
    }
}
