/*
 * Lists schools in a RecyclerView with one row marked as selected, starting with the first.
 * setSchoolList replaces the rows, and clearData empties them and resets the mark.
 * onBindViewHolder highlights the row at selectedPosition. Tapping another row moves the mark and
 * refreshes only the old and the new row. getSelectedItem returns the marked school, or null.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

public class ChildBindSchoolAdapter extends RecyclerView.Adapter<ChildBindSchoolAdapter.ChildBindSchoolViewHolder> {

    private List<SchoolEntity> schoolList;
    /**
     * An index into schoolList, not an id. After setSchoolList the index stays the same and so
     * marks whichever school now sits at that position.
     */
    private int selectedPosition;

    public ChildBindSchoolAdapter() {
        selectedPosition = 0;
        schoolList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ChildBindSchoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_child_bind_school_item, parent, false);
        return new ChildBindSchoolViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildBindSchoolViewHolder holder, int position) {
        // Every bind writes the name, the mark's visibility and the background, so a recycled
        // holder shows only this row's state.
        SchoolEntity schoolEntity = schoolList.get(position);
        holder.tvSchoolName.setText(schoolEntity.getOrgName());
        if (selectedPosition == position) {
            holder.ivSelectedMark.setVisibility(View.VISIBLE);
            holder.layoutContent.setBackgroundColor(0xffffebc7);
        } else {
            holder.ivSelectedMark.setVisibility(View.GONE);
            holder.layoutContent.setBackgroundColor(0xffffffff);
        }
        // The listener keeps the position it was bound with, and every bind replaces it, so it
        // always holds the position from the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != selectedPosition) {
                    // Only the previous row and the new row are refreshed, not the whole list;
                    // moving from row 2 to row 5, for example, rebinds just those two.
                    int preItem = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(preItem);
                    notifyItemChanged(selectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return schoolList.size();
    }

    /**
     * A null or empty list leaves zero rows. Unlike clearData, this does not reset the selection
     * index.
     */
    public void setSchoolList(List<SchoolEntity> list) {
        if (!schoolList.isEmpty()) {
            schoolList.clear();
        }
        if (list != null && !list.isEmpty()) {
            schoolList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the list is already empty: no redraw and no reset.
     */
    public void clearData() {
        if (!schoolList.isEmpty()) {
            selectedPosition = 0;
            schoolList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the list is empty or selectedPosition falls outside it.
     */
    public SchoolEntity getSelectedItem() {
        if (!schoolList.isEmpty() && selectedPosition >= 0 && selectedPosition < schoolList.size()) {
            return schoolList.get(selectedPosition);
        }
        return null;
    }

    /**
     * Holds the subviews, looked up once when the holder is created.
     */
    public static final class ChildBindSchoolViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchoolName;
        ImageView ivSelectedMark;
        RelativeLayout layoutContent;

        public ChildBindSchoolViewHolder(View itemView) {
            super(itemView);
            this.tvSchoolName = itemView.findViewById(R.id.tv_school_name);
            this.ivSelectedMark = itemView.findViewById(R.id.iv_select_mark);
            this.layoutContent = itemView.findViewById(R.id.layout_content);
        }
    }
}
