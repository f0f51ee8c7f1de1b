/*
 * Feeds a MaterialSpinner from a list of ChildEntity and labels each row with the class name
 * followed by the child's name. getItemEntity returns the entity behind a chosen index.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;

import com.dalrerio.hitechzone.model.ChildEntity;
import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ChildSpinnerAdapter extends MaterialSpinnerBaseAdapter<String> {

    private List<ChildEntity> childList = null;

    /**
     * Keeps the caller's list itself rather than a copy, so setDataList edits that same list.
     */
    public ChildSpinnerAdapter(Context context, List mChildList) {
        super(context);
        childList = mChildList;
    }

    /**
     * Null or empty input is ignored; otherwise the held list's contents are replaced in place and
     * the spinner refreshed.
     */
    public void setDataList(List<ChildEntity> resultList) {
        if (resultList == null || resultList.isEmpty()) return;
        if (!childList.isEmpty()) childList.clear();
        childList.addAll(resultList);
        notifyDataSetChanged();
    }

    @Override
    public List<String> getItems() {
        return null;
    }

    @Override
    public String getItem(int position) {
        // Plain concatenation with no separator between class name and child name.
        return childList.get(position).getCLSNAME() + childList.get(position).getEMPNAME();
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public String get(int position) {
        return childList.get(position).getCLSNAME() + childList.get(position).getEMPNAME();
    }

    public ChildEntity getItemEntity(int position) {
        return  childList.get(position);
    }

    public List<ChildEntity> getChildList() {
        return this.childList;
    }

    public interface OnSelectedChildListener {
        void onSelectedChild(int position, ChildEntity child);
    }

}
