/*
 * Lists salary records in a RecyclerView, showing title, amount, publish date and time, and below
 * them one inflated name/value row per item in the record's detail text. Binding clears and
 * rebuilds that detail area on every call. Row views are recycled, so without this they would keep
 * rows from an earlier record.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.SalaryQueryEntity;

import java.util.ArrayList;
import java.util.List;

public class SalaryQueryAdapter extends RecyclerView.Adapter<SalaryQueryAdapter.SalaryQueryViewHolder> {
  
  private List<SalaryQueryEntity> dataList = new ArrayList<>();
  
  public SalaryQueryAdapter() {
  }
  
  public void setDataList(List<SalaryQueryEntity> list) {
    if (list != null) {
      if (!dataList.isEmpty()) {
        dataList.clear();
      }
      dataList.addAll(list);
      notifyDataSetChanged();
    }
  }
  
  public void addDataList(List<SalaryQueryEntity> list) {
    if (list != null && !list.isEmpty()) {
      dataList.addAll(list);
      notifyDataSetChanged();
    }
  }
  
  @NonNull
  @Override
  public SalaryQueryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.layout_salary_query_item, viewGroup, false);
    return new SalaryQueryViewHolder(view);
  }
  
  @Override
  public void onBindViewHolder(@NonNull SalaryQueryViewHolder viewHolder, int i) {
    SalaryQueryEntity entity = dataList.get(i);
    viewHolder.tvSalaryTitle.setText(entity.getTITLE());
    // The stored amount is divided by 100 as a float, so 123456 is shown as 1234.56.
    viewHolder.tvRealSalary.setText(String.valueOf(entity.getREALSALARY() / 100f));
    viewHolder.tvSalaryDate.setText(entity.getPUBLISHDATE());
    viewHolder.tvSalaryTime.setText(entity.getPUBLISHTIME());
    if (!TextUtils.isEmpty(entity.getDETAILCONTENT())) {
      viewHolder.layoutSalary.setVisibility(View.VISIBLE);
      // ASCII ';' and ':' are turned into their full-width forms first, so both styles split the
      // same way. For example, "Base:3000;Bonus:500" gives the pieces "Base：3000" and "Bonus：500".
      String DetailContent = entity.getDETAILCONTENT().replaceAll(";", "；").replaceAll(":", "：");
      String[] detail = DetailContent.split("；");
      //先清空布局（避免数据错乱）
      if (viewHolder.layoutSalary.getChildCount() > 0) {
        viewHolder.layoutSalary.removeAllViews();
      }
      Context context = viewHolder.itemView.getContext();
      if (detail != null) {
        for (int j = 0; j < detail.length; j++) {
          //一个narr【index】对应一个布局
          View[] narr = new View[detail.length];
          // Inflated without a parent, so the row root's own layout attributes are not applied,
          // and addView below gives it the container's default parameters.
          narr[j] = LayoutInflater.from(context).inflate(R.layout.layout_salary_item, null);
          //每一个narr里面的组件都需要在布局里面findviewbyid
          TextView salaryName = narr[j].findViewById(R.id.salaryname);
          TextView salaryDetal = narr[j].findViewById(R.id.salarydetal);
  
          String[] str = detail[j].split("：");
          // A piece without a colon leaves both texts at the layout's defaults. One with extra
          // colons shows only its first two parts, so "A：B：C" shows A and B.
          if (str != null && str.length >= 2) {
            if (str[0] != null && !str[0].isEmpty()) {
              salaryName.setText(str[0]);
            }
            if (str[1] != null && !str[1].isEmpty()) {
              salaryDetal.setText(str[1]);
            }
          }
          //重点，设置id，当前index作为id
          narr[j].setId(j);
          //把narr添加到总布局里面去
          viewHolder.layoutSalary.addView(narr[j]);
        }
      } else {
        viewHolder.layoutSalary.setVisibility(View.GONE);
      }
    } else {
      // Empty detail text removes the rows left from the previous record and hides the area.
      if (viewHolder.layoutSalary.getChildCount() > 0) {
        viewHolder.layoutSalary.removeAllViews();
      }
      viewHolder.layoutSalary.setVisibility(View.GONE);
    }
  }
  
  @Override
  public int getItemCount() {
    return dataList.size();
  }
  
  public static final class SalaryQueryViewHolder extends
          RecyclerView.ViewHolder {
    
    TextView tvSalaryTitle, tvRealSalary, tvSalaryDate,
            tvSalaryTime;
    
    LinearLayout layoutSalary;
    
    public SalaryQueryViewHolder(View itemView) {
      super(itemView);
      tvSalaryTitle = itemView.findViewById(R.id.salarytitle);
      tvRealSalary = itemView.findViewById(R.id.realsalary);
      tvSalaryDate = itemView.findViewById(R.id.salarydate);
      tvSalaryTime = itemView.findViewById(R.id.salarytime);
      layoutSalary = itemView.findViewById(R.id.salary_layout);
    }
  }
  
}
