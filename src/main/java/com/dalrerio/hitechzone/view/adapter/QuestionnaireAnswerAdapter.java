/*
 * Shows a grid of people who have answered a questionnaire, four per row. Each cell has the
 * person's name and, when the server gives one, how long ago they answered. The adapter keeps its
 * own list: setDataList replaces it for a fresh load and addDataList appends a further page, and
 * both redraw the whole grid.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.QuestionnaireAnswerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷已填报人员, 4 per row, with how long ago each one answered.
 */
public class QuestionnaireAnswerAdapter extends DelegateAdapter.Adapter<QuestionnaireAnswerAdapter.AnswerViewHolder> {

    /**
     * Owned list; the elements of the callers' lists are copied in, so later changes to those
     * lists do not reach the adapter.
     */
    private List<QuestionnaireAnswerEntity> answerList = new ArrayList<>();

    public void setDataList(List<QuestionnaireAnswerEntity> dataList) {
        answerList.clear();
        answerList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addDataList(List<QuestionnaireAnswerEntity> dataList) {
        answerList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four columns, a 12 dp margin on each side and 12 dp between rows. Auto expand is off, so
        // a short last row keeps the column width instead of stretching its items to fill the row.
        GridLayoutHelper helper = new GridLayoutHelper(4);
        int margin = SizeUtils.dp2px(12);
        helper.setMargin(margin, margin, margin, margin);
        helper.setVGap(margin);
        helper.setAutoExpand(false);
        return helper;
    }

    @NonNull
    @Override
    public AnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnswerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
        QuestionnaireAnswerEntity info = answerList.get(position);
        holder.tvName.setText(info.getPERSONNAME());
        // Hidden rather than left blank when BEFORE is empty or null, so the cell then shows only
        // the name.
        holder.tvTime.setVisibility(TextUtils.isEmpty(info.getBEFORE()) ? View.GONE : View.VISIBLE);
        holder.tvTime.setText(info.getBEFORE());
    }

    @Override
    public int getItemCount() {
        return answerList.size();
    }

    public static final class AnswerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTime;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
