/*
 * Backs a list view of children in which one row at a time is marked as selected. setChildList
 * replaces the rows, and clearData empties them and moves the mark back to the first row. getView
 * draws each row and highlights the one at selectedPosition; tapping any other row moves the mark
 * and redraws the list. getSelectedChild returns the marked entry, or null while nothing valid is
 * marked.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.ChildEntity;

import java.util.ArrayList;
import java.util.List;

public class ChildBindChildAdapter extends android.widget.BaseAdapter {

    /**
     * Owned by the adapter: setChildList copies the caller's entries into it, so later changes to
     * the passed list do not reach the view until setChildList is called again.
     */
    private List<ChildEntity> childList;
    /**
     * Index of the marked row. It starts at 0, so the first child is preselected. setChildList
     * leaves it unchanged, so after a shorter list it can point past the end; then no row is
     * highlighted and getSelectedChild returns null.
     */
    private int selectedPosition;

    public ChildBindChildAdapter() {
        selectedPosition = 0;
        childList = new ArrayList<>();
    }

    /**
     * Replaces the contents rather than appending to them. A null or empty list leaves the adapter
     * empty, and the view is told to redraw in every case.
     */
    public void setChildList(List<ChildEntity> list) {
        if (!childList.isEmpty()) {
            childList.clear();
        }
        if (list != null && !list.isEmpty()) {
            childList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing, not even a redraw, when the list is already empty, so the selection is reset
     * to the first row only when there were rows to drop.
     */
    public void clearData() {
        if (!childList.isEmpty()) {
            selectedPosition = 0;
            childList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list gives null instead of throwing.
        if (position >= 0 && position < childList.size()) {
            return childList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildBindChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_child_bind_school_item, parent, false);
            viewHolder = new ChildBindChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildBindChildViewHolder) convertView.getTag();
        }
        //绑定数据
        ChildEntity childInfo = childList.get(position);
        // With two or more children, the child code is appended straight after the name with no
        // separator; a single child shows only the name.
        if (getCount() > 1) {
            viewHolder.tvStudentName.setText(childInfo.getChildName() + childInfo.getChildCode());
        } else {
            viewHolder.tvStudentName.setText(childInfo.getChildName());
        }
        // Both branches set the mark's visibility and the background, because a recycled row may
        // still carry the styling of the row it showed before.
        if (selectedPosition == position) {
            viewHolder.ivSelectedMark.setVisibility(View.VISIBLE);
            viewHolder.layoutContent.setBackgroundColor(0xffffebc7);
        } else {
            viewHolder.ivSelectedMark.setVisibility(View.GONE);
            viewHolder.layoutContent.setBackgroundColor(0xffffffff);
        }
        // A new listener is set on every bind, so a recycled row reports its current position.
        // Tapping the row that is already marked does nothing; any other row takes the mark and
        // all rows are redrawn.
        viewHolder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != selectedPosition) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Returns null when the list is empty or selectedPosition lies outside it.
     */
    public ChildEntity getSelectedChild() {
        if (selectedPosition >= 0 && selectedPosition < childList.size()) {
            return childList.get(selectedPosition);
        }
        return null;
    }

    /**
     * Kept in the row's tag so that the three subviews are looked up only once per inflated row.
     */
    public static final class ChildBindChildViewHolder {

        TextView tvStudentName;
        ImageView ivSelectedMark;
        RelativeLayout layoutContent;

        public ChildBindChildViewHolder(View itemView) {
            this.tvStudentName = (TextView) itemView.findViewById(R.id.tv_school_name);
            this.ivSelectedMark = (ImageView) itemView.findViewById(R.id.iv_select_mark);
            this.layoutContent = (RelativeLayout) itemView.findViewById(R.id.layout_content);
        }
    }
}
