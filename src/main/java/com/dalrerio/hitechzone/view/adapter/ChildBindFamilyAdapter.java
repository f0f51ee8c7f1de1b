/*
 * Shows the family-relation choices from a string array resource as a single-choice list, with the
 * first entry selected by default. getView styles each row as selected or normal. Tapping a
 * different row moves the selection and redraws the list. getSelectedItem returns the text of the
 * current choice.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;

public class ChildBindFamilyAdapter extends android.widget.BaseAdapter {

    /**
     * Loaded once in the constructor and never replaced, so the choices stay fixed for the
     * adapter's lifetime.
     */
    private String[] familyArrays;
    private int selectedPosition;

    public ChildBindFamilyAdapter(Context context) {
        familyArrays = context.getResources().getStringArray(R.array.child_family);
        // 0 preselects the first relation, so a choice exists as soon as the array has entries.
        selectedPosition = 0;
    }

    @Override
    public int getCount() {
        return familyArrays.length;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < familyArrays.length) {
            return familyArrays[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the chosen string rather than its position. There is no range check:
     * selectedPosition is only ever 0 or a position handed to getView.
     */
    public String getSelectedItem() {
        return familyArrays[selectedPosition];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildBindFamilyViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_child_bind_invite_family_item, parent, false);
            viewHolder = new ChildBindFamilyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildBindFamilyViewHolder) convertView.getTag();
        }
        //绑定数据
        viewHolder.tvItem.setText(familyArrays[position]);

        // Background, mark and text colour change together. Each branch sets all three so that a
        // recycled row does not keep stale styling.
        if (selectedPosition == position) {
            viewHolder.layoutItem.setBackgroundResource(R.drawable.bg_child_bind_invite_family_selected);
            viewHolder.ivSelectedMark.setVisibility(View.VISIBLE);
            viewHolder.tvItem.setTextColor(0xffff9200);
        } else {
            viewHolder.layoutItem.setBackgroundResource(R.drawable.bg_child_bind_invite_family_normal);
            viewHolder.ivSelectedMark.setVisibility(View.GONE);
            viewHolder.tvItem.setTextColor(0xff333333);
        }
        // Setting the listener again on every bind keeps the captured position current for
        // recycled rows. A tap on the row that is already selected is ignored.
        viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Stored in the row's tag so that the subviews are looked up once per inflated row.
     */
    public static final class ChildBindFamilyViewHolder {

        TextView tvItem;
        ImageView ivSelectedMark;
        FrameLayout layoutItem;

        public ChildBindFamilyViewHolder(View itemView) {
            this.tvItem = (TextView) itemView.findViewById(R.id.tv_item);
            this.ivSelectedMark = (ImageView) itemView.findViewById(R.id.tipselected);
            this.layoutItem = (FrameLayout) itemView.findViewById(R.id.layout_family_content);
        }
    }
}
