/*
 * Feeds an AdapterView with the class teachers' remarks from the temperature summary, one row per
 * remark showing author, date and remark text. setData copies the given remarks into the adapter's
 * own list, and clearData empties it.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.TemperatureBasicFactsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温概况 - 班主任备注列表
 */
public class TemperatureBasicFactsRemarkAdapter extends BaseAdapter {

    private List<TemperatureBasicFactsEntity.RemarkEntity> list = new ArrayList<>();

    public void setData(List<TemperatureBasicFactsEntity.RemarkEntity> remarks) {
        list.clear();
        list.addAll(remarks);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Skips the redraw when the list is already empty.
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
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row when one is passed in. No holder is kept, so the three text
        // views are looked up on every call.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_temp_remark_item, parent, false);
        }
        TemperatureBasicFactsEntity.RemarkEntity item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getUserName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getDate());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getRemark());
        return view;
    }
}
