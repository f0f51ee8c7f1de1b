/*
 * Feeds a MaterialSpinner with the names of project type entities while keeping the entities
 * themselves reachable by position. The constructor keeps the caller's list by reference, so
 * getCount follows later changes to it. A failed lookup gives an empty name or null instead of
 * throwing.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;

import com.dalrerio.hitechzone.model.ProjectTypeEntity;
import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ProjectAndTypeSpinnerAdapter extends MaterialSpinnerBaseAdapter<String> {
  
  private Context context;
  
  private List<ProjectTypeEntity> dataList;
  
  public ProjectAndTypeSpinnerAdapter(Context context, List<ProjectTypeEntity> dataList) {
    super(context);
    this.context = context;
    this.dataList = dataList;
  }
  
  @Override
  public List<String> getItems() {
    return null;
  }
  
  @Override
  public String getItem(int position) {
    // An empty list gives an empty name for any position, and so does an index out of range,
    // through the catch.
    if (dataList.isEmpty()) return "";
    try {
      ProjectTypeEntity entity = dataList.get(position);
      String s = entity.getName();
      return s;
    } catch (Exception e) {
      return "";
    }
  }
  
  @Override
  public int getCount() {
    return dataList.size();
  }
  
  @Override
  public String get(int position) {
    if (dataList.isEmpty()) return "";
    try {
      ProjectTypeEntity entity = dataList.get(position);
      String s = entity.getName();
      return s;
    } catch (Exception e) {
      return "";
    }
  }
  
  /**
   * Unlike the name lookups, a bad position returns null here, so callers must check the result
   * before use.
   */
  public ProjectTypeEntity getItemEntity(int position) {
    try {
      ProjectTypeEntity entity = dataList.get(position);
      return entity;
    } catch (Exception e) {
      return null;
    }
  }
}
