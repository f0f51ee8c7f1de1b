/*
 * Shows a four-column grid of class members inside a vlayout DelegateAdapter, each cell with a
 * name and a head icon. With type 1, a tap toggles the member in selectedList and swaps the icon
 * at once, and getReachUserIds and getReachUserNames then join the selected members with
 * semicolons. With type 0, the grid only displays. setSchoolClassNameList replaces the shown
 * members but leaves the selection as it is until clearSelectedList is called.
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
import com.dalrerio.hitechzone.model.SchoolClassNameEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolClassNameAdapter extends DelegateAdapter.Adapter<SchoolClassNameAdapter.SchoolClassNameViewHolder> {
  
  private int type = 0;
  
  private List<SchoolClassNameEntity> list = new ArrayList<>();
  
  /**
   * Created only when type is 1. With type 0 it stays null and binding does not read it.
   */
  private List<SchoolClassNameEntity> selectedList;
  
  //type 0只展示，type 1展示可选
  public SchoolClassNameAdapter(int type) {
    this.type = type;
    if (type == 1) {
      selectedList = new ArrayList<>();
    }
  }
  
  @Override
  public LayoutHelper onCreateLayoutHelper() {
    // Four columns, with a 12dp gap between rows and a 12dp margin on every side.
    GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
    int space = SizeUtils.dp2px(12);
    layoutHelper.setVGap(space);
    layoutHelper.setMargin(space, space, space, space);
    layoutHelper.setAutoExpand(false);
    return layoutHelper;
  }
  
  @NonNull
  @Override
  public SchoolClassNameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false);
    return new SchoolClassNameViewHolder(view);
  }
  
  @Override
  public void onBindViewHolder(@NonNull SchoolClassNameViewHolder holder, int position) {
    SchoolClassNameEntity info = list.get(position);
    holder.tvUserName.setText(info.getEmpName());
    if (type == 1) {
      // contains and remove go through the entity's equals, so whether a member from a newly set
      // list counts as selected depends on that equals.
      if (selectedList.contains(info)) {
        holder.ivUserHead.setImageResource(R.mipmap.ic_schoolsituation_selected);
      } else {
        holder.ivUserHead.setImageResource(R.mipmap.ic_user_head);
      }
      RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The icon is changed directly rather than through a notify call, so only this cell is
          // redrawn.
          if (selectedList.contains(info)) {
            selectedList.remove(info);
            holder.ivUserHead.setImageResource(R.mipmap.ic_user_head);
          } else {
            selectedList.add(info);
            holder.ivUserHead.setImageResource(R.mipmap.ic_schoolsituation_selected);
          }
        }
      });
    } else {
      holder.ivUserHead.setImageResource(R.mipmap.ic_user_head);
      // Drops any click listener the view holds, so a tap does nothing in display mode.
      holder.itemView.setOnClickListener(null);
    }
  }
  
  @Override
  public int getItemCount() {
    return list.size();
  }
  
  public void setSchoolClassNameList(List<SchoolClassNameEntity> list) {
    // A null or empty list clears the grid, notifying only when there were rows to remove.
    if (list != null && !list.isEmpty()) {
      if (!this.list.isEmpty()) {
        this.list.clear();
      }
      this.list.addAll(list);
      notifyDataSetChanged();
    } else if (!this.list.isEmpty()) {
      this.list.clear();
      notifyDataSetChanged();
    }
  }
  
  /**
   * Does not notify, so cells already on screen keep the selected icon until they are bound again.
   */
  public void clearSelectedList() {
    if (selectedList != null && !selectedList.isEmpty()) {
      selectedList.clear();
    }
  }
  
  public String getReachUserIds() {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    // Ids are joined with ';' and no trailing separator. Ids 3, 7 and 9 in selection order give
    // "3;7;9", and no selection gives an empty string.
    for (SchoolClassNameEntity studentInfo : selectedList) {
      if (i == 0) {
        sb.append(studentInfo.getEmpid());
      } else {
        sb.append(";");
        sb.append(studentInfo.getEmpid());
      }
      i += 1;
    }
    
    return sb.toString();
  }
  
  public String getReachUserNames() {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    // Joins in the same order as getReachUserIds, so the n-th name matches the n-th id.
    for (SchoolClassNameEntity studentInfo : selectedList) {
      if (i == 0) {
        sb.append(studentInfo.getEmpName());
      } else {
        sb.append(";");
        sb.append(studentInfo.getEmpName());
      }
      i += 1;
    }
    
    return sb.toString();
  }
  
  public static final class SchoolClassNameViewHolder extends RecyclerView.ViewHolder {
    
    ImageView ivUserHead;
    
    TextView tvUserName;
    
    public SchoolClassNameViewHolder(View itemView) {
      super(itemView);
      ivUserHead = itemView.findViewById(R.id.iv_head);
      tvUserName = itemView.findViewById(R.id.tv_name);
      // The shared item layout's time field is hidden because this grid shows no time.
      itemView.findViewById(R.id.tv_time).setVisibility(View.GONE);
    }
  }
  
}
