/*
 * Feeds a MaterialSpinner from a list of ClassEntity and shows each class's GNAME in a fixed dark
 * text color. The label and entity lookups return an empty string or null instead of throwing when
 * an index is out of range.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.graphics.Color;

import com.dalrerio.hitechzone.model.ClassEntity;
import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ClassSpinnerAdapter extends MaterialSpinnerBaseAdapter<String> {

    private List<ClassEntity> classList = null;

    /**
     * Holds the caller's list, so both replace methods change that list in place.
     */
    public ClassSpinnerAdapter(Context context, List<ClassEntity> mClassList) {
        super(context);
        classList = mClassList;
        setTextColor(Color.parseColor("#2e2c2c"));
    }

    public void setDataList(List<ClassEntity> resultList) {
        if (resultList == null || resultList.isEmpty()) return;
        if (!classList.isEmpty()) classList.clear();
        classList.addAll(resultList);
        notifyDataSetChanged();
    }

    @Override
    public List<String> getItems() {
        return null;
    }

    @Override
    public String getItem(int position) {
        // An empty list or an out-of-range index both give an empty label; e.g. index 5 on a
        // three-item list lands in the catch.
        if (classList.isEmpty()) return "";
        try {
            return classList.get(position).getGNAME();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public String get(int position) {
        if (classList.isEmpty()) return "";
        try {
            return classList.get(position).getGNAME();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null for an out-of-range index, so callers that use the result directly need a valid
     * index.
     */
    public ClassEntity getItemEntity(int position) {
        try {
            return classList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike setDataList this accepts an empty list, so it can clear the spinner.
     */
    public void setClassList(List<ClassEntity> dataList) {
        if (!classList.isEmpty()) classList.clear();
        classList.addAll(dataList);
        notifyDataSetChanged();
    }
}
