/*
 * Lists questionnaires in a RecyclerView, each row showing the paper name, a publish time relative
 * to now, a status text and icon, and an optional publish target. A tap opens the detail screen
 * for the row's entity. A long press hands the entity and its current position to the registered
 * listener, which can then call removeItem to drop that row. setDataList and addDataList fill
 * dataList, which every bind reads by position.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.QuestionnaireEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.QuestionnaireDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class QuestionnaireAdapter extends RecyclerView.Adapter<QuestionnaireAdapter.QuestionnaireViewHolder> {
  
  private List<QuestionnaireEntity> dataList = new ArrayList<>();
  
  /**
   * Optional. When it is null, long presses are still consumed but nothing is reported.
   */
  private OnHandleQuestionnaireListener onHandleQuestionnaireListener;
  
  public void setOnHandleQuestionnaireListener(OnHandleQuestionnaireListener onHandleQuestionnaireListener) {
    this.onHandleQuestionnaireListener = onHandleQuestionnaireListener;
  }
  
  /**
   * A null list is ignored and the current rows are kept; an empty one clears them.
   */
  public void setDataList(List<QuestionnaireEntity> list) {
    if (list != null) {
      if (!dataList.isEmpty()) {
        dataList.clear();
      }
      dataList.addAll(list);
      notifyDataSetChanged();
    }
  }
  
  /**
   * Appends to the current rows but refreshes the whole list rather than only the added range.
   * Null or empty input is ignored.
   */
  public void addDataList(List<QuestionnaireEntity> list) {
    if (list != null && !list.isEmpty()) {
      dataList.addAll(list);
      notifyDataSetChanged();
    }
  }
  
  @NonNull
  @Override
  public QuestionnaireViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_questionnaire_item, viewGroup, false);
    return new QuestionnaireViewHolder(view);
  }
  
  @Override
  public void onBindViewHolder(@NonNull QuestionnaireViewHolder viewHolder, int i) {
    QuestionnaireEntity info = dataList.get(i);
    viewHolder.paperName.setText(info.getPAPERNAME());
    // Date and time are joined with a space and parsed with the pattern below, so they must arrive
    // as yyyy-MM-dd and HH:mm:ss for TimeUtils to turn them into a span relative to now.
    String time = info.getPUBLISHDATE() + " " + info.getPUBLISHTIME();
    String friendlyTimeSpanByNow = TimeUtils.getFriendlyTimeSpanByNow(time,
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    viewHolder.time.setText(friendlyTimeSpanByNow);
    viewHolder.isPublishCn.setText(info.getISPUBLISHCN());
    viewHolder.memo.setText("发布到：" + info.getMEMO());
    //发布状态
    int isPublish = info.getISPUBLISH();
  
    // Status 0 hides the memo, while 1 and 2 show it with their own icons. Any other value uses
    // the same icon as 0 and shows the memo only when it has text. Visibility is set in every
    // branch because row views are reused.
    if (isPublish == 0) {
      //草稿
      viewHolder.img.setBackgroundResource(R.mipmap.ic_task_init);
      viewHolder.memo.setVisibility(View.GONE);
    } else if (isPublish == 1) {
      viewHolder.img.setBackgroundResource(R.mipmap.ic_task_runing);
      viewHolder.memo.setVisibility(View.VISIBLE);
  
    } else if (isPublish == 2) {
      //已结束
      viewHolder.img.setBackgroundResource(R.mipmap.ic_task_stop);
      viewHolder.memo.setVisibility(View.VISIBLE);
    } else {
      viewHolder.img.setBackgroundResource(R.mipmap.ic_task_init);
      if (TextUtils.isEmpty(info.getMEMO())) {
        viewHolder.memo.setVisibility(View.GONE);
      } else {
        viewHolder.memo.setVisibility(View.VISIBLE);
      }
    }
    // The listener is set again on every bind and replaces the one from the row's previous entity,
    // so a tap always opens the entity now shown.
    RxClickUtil.handleViewClick(viewHolder.itemView, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        QuestionnaireDetailActivity.startQuestionnaireDetailActivity(v.getContext(), info);
      }
    });
    viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (onHandleQuestionnaireListener != null) {
          // The position is read when the long press happens, so it follows removeItem even
          // though the other rows are not rebound.
          onHandleQuestionnaireListener.onHandleQuestionnaire(info, viewHolder.getAdapterPosition());
        }
        // Returning true consumes the long press, so it is not also handled as a tap.
        return true;
      }
    });
  }
  
  @Override
  public int getItemCount() {
    return dataList.size();
  }
  
  /**
   * Out-of-range positions, such as -1 from a holder that is no longer bound, are ignored.
   * notifyItemRemoved lets the rows after it shift without being rebound.
   */
  public void removeItem(int position) {
    if (position >= 0 && position < getItemCount()) {
      dataList.remove(position);
      notifyItemRemoved(position);
    }
  }
  
  public interface OnHandleQuestionnaireListener {
    void onHandleQuestionnaire(QuestionnaireEntity entity, int position);
  }
  
  public static final class QuestionnaireViewHolder extends RecyclerView.ViewHolder {
    
    TextView paperName, time, isPublishCn, memo;
    
    ImageView img;
    
    public QuestionnaireViewHolder(View itemView) {
      super(itemView);
      paperName = itemView.findViewById(R.id.papername);
      time = itemView.findViewById(R.id.time);
      isPublishCn = itemView.findViewById(R.id.ispublishcn);
      memo = itemView.findViewById(R.id.memo);
      img = itemView.findViewById(R.id.img);
    }
  }
  
}
