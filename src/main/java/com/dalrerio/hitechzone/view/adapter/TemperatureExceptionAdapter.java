/*
 * Feeds an AdapterView list of students whose temperature was flagged, from a private list that
 * setData replaces and clearData empties, each followed by a redraw request. getView reuses a
 * recycled row by reading its holder from the view tag, or inflates the measured-item layout and
 * tags a new holder. It then colors and fills the row's name, reading and timestamp and loads the
 * avatar.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂 - 温度异常学员Adapter
 */
public class TemperatureExceptionAdapter extends BaseAdapter {
    private List<TemperatureMeasuredEntity> list = new ArrayList<>();

    public void setData(List<TemperatureMeasuredEntity> entityList){
        // Null or empty input is ignored, so the current rows stay and only clearData can empty
        // the list. The elements are copied into the adapter's own list, so later changes to the
        // caller's list show only after another call.
        if (null != entityList && !entityList.isEmpty()) {
            if (!list.isEmpty()) {
                list.clear();
            }
            list.addAll(entityList);
            notifyDataSetChanged();
        }
    }

    public void clearData(){
        // The redraw is skipped when there is nothing to remove.
        if (!list.isEmpty()) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0..getCount()-1 make the ArrayList throw IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes after setData reorders the data.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TempExceptionViewHolder holder;
        // A null view means there is no recycled row. Storing the holder in the tag runs
        // findViewById once per row view instead of once per bind.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_temp_measured_item, viewGroup, false);
            holder = new TempExceptionViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (TempExceptionViewHolder) view.getTag();
        }

        TemperatureMeasuredEntity item = list.get(i);
        // The default color is reset on every bind, not only in the warn branch, because a
        // recycled row keeps the color of the item it showed before.
        int textColor = Color.parseColor("#2e2c2c");
        // Only the warn value "-1" changes the color here; any other value, including null, keeps
        // the default.
        if ("-1".equals(item.getWarn())) {
            textColor = Color.parseColor("#00a9f2");
        }
        holder.tvUserName.setTextColor(textColor);
        holder.tvMeasuredTemp.setTextColor(textColor);
        holder.tvMeasuredTime.setTextColor(textColor);
        holder.tvUserName.setText(item.getUserName());
        holder.tvMeasuredTemp.setText(item.getVal());
        // Date and time are joined by one space, so "D" and "T" show as "D T", and a null part
        // prints as "null".
        holder.tvMeasuredTime.setText(item.getDate() + " " + item.getTime());

        GlideImageLoader.loadBitmap(Glide.with(view.getContext()), item.getImgPath(),
                R.mipmap.ic_user_head, holder.ivUserHeader);
        return view;
    }

    /**
     * Caches the four child views of one inflated row so getView can fill them without looking
     * them up again.
     */
    public static final class TempExceptionViewHolder{
        ImageView ivUserHeader;
        TextView tvUserName;
        TextView tvMeasuredTime;
        TextView tvMeasuredTemp;

        public TempExceptionViewHolder(View view) {
            ivUserHeader = view.findViewById(R.id.iv_user_header);
            tvUserName = view.findViewById(R.id.tv_user_name);
            tvMeasuredTime = view.findViewById(R.id.tv_measured_time);
            tvMeasuredTemp = view.findViewById(R.id.tv_measured_temp);
        }
    }
}
