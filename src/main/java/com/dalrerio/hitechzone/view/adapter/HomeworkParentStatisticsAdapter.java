/*
 * A vlayout DelegateAdapter section for a parent's homework statistics screen. Each instance
 * renders one kind of content fixed at construction: a child picker (type 1), a monthly summary
 * with a pie chart and a legend (type 2), or one card per subject (type 3). That type is also the
 * RecyclerView view type, so onCreateViewHolder picks the layout, the holder looks up only that
 * layout's views, and onBindViewHolder calls the matching set method. Callers push data through
 * setChildList, setAnalysisData or setSubjectData, each of which sets the item count and notifies.
 * The listener given to the int constructor goes on the time picker or the subject card.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.dalrerio.hitechzone.util.TextViewUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class HomeworkParentStatisticsAdapter extends DelegateAdapter.Adapter<HomeworkParentStatisticsAdapter.HomeworkParentStatisticsViewHolder> {

    /**
     * The item count. Built through the int constructor it starts at 1 for type 2 and 0 for types
     * 1 and 3; the listener constructor sets 1.
     */
    private int viewCount = 0;
    private int viewType = 0;//显示类型：1 表示子女列表，2表示作业统计分析，3 表示各科目作业情况
    private LayoutHelper layoutHelper;
    private ChildSpinnerAdapter.OnSelectedChildListener onSelectedChildListener;
    /**
     * Kept across rebinds so the spinner selects the last chosen child again after a fresh spinner
     * adapter is built.
     */
    private int selectedChildPosition = 0;
    private List<ChildEntity> childList;
    private List<HomeworkStatisticsEntity> subjectStatisticsList;
    private HomeworkStatisticsEntity statisticsInfo;
    private View.OnClickListener onClickSelectTimeListener;
    /**
     * Defaults to the current month in yyyy-MM form and is replaced by setAnalysisData.
     */
    private String searchTime = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();


    /**
     * @param viewType 1：子女列表//2：作业统计分析//3：各科目作业情况
     * @param listener 查询时间或科目条目的点击监听
     */
    public HomeworkParentStatisticsAdapter(int viewType,  View.OnClickListener listener) {
        this.viewType = viewType;
        // The summary shows one row before any data arrives and is drawn by the null-statistics
        // branch with zero counters.
        if (viewType == 2) {
            viewCount = 1;
        }
        this.layoutHelper = new LinearLayoutHelper();
        this.onClickSelectTimeListener = listener;
    }

    /**
     * Always builds a single-row child picker. No click listener is passed, so
     * onClickSelectTimeListener stays null.
     */
    public HomeworkParentStatisticsAdapter( ChildSpinnerAdapter.OnSelectedChildListener listener) {
        this.viewType = 1;
        this.viewCount = 1;
        this.layoutHelper = new LinearLayoutHelper();
        this.onSelectedChildListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public HomeworkParentStatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_parent_statistics_child_item, parent, false);

        } else if (viewType == 2) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_parent_statistics_analysis_item, parent, false);

        } else if (viewType == 3) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_parent_statistics_subject_item, parent, false);

        }

        if (view != null) {
            HomeworkParentStatisticsViewHolder holder = new HomeworkParentStatisticsViewHolder(view, viewType);

            // The construction listener is attached once, when the holder is created: to the time
            // picker for type 2 or to the subject card for type 3. Type 1 gets none.
            if (viewType == 2) {
                holder.layoutSearchTime.setOnClickListener(onClickSelectTimeListener);
            } else if (viewType == 3) {
                holder.layoutSubject.setOnClickListener(onClickSelectTimeListener);
            }

            return holder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkParentStatisticsViewHolder holder, int position) {
        if (viewType == 1) {

            setChildInfo(holder);

        } else if (viewType == 2) {

            setAnalysisInfo(holder);

        } else if (viewType == 3) {

            setSubjectInfo(holder, position);

        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    /**
     * Every position reports the section's one type, so a section never mixes layouts.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * There is always one spinner row, whatever the number of children. A null or empty list
     * leaves that row unbound, because setChildInfo returns early.
     */
    public void setChildList(List<ChildEntity> childList) {
        this.childList = childList;
        this.viewCount = 1;
        notifyDataSetChanged();
    }

    /**
     * The count becomes 1 even when statisticsInfo is null; binding then shows zeros.
     */
    public void setAnalysisData(HomeworkStatisticsEntity statisticsInfo, String searchTime) {
        this.statisticsInfo = statisticsInfo;
        this.searchTime = searchTime;
        this.viewCount = 1;

        notifyDataSetChanged();
    }

    /**
     * Entries are copied into a list the adapter reuses across calls, and one card is drawn per
     * entry, so three subjects give three cards. Null or empty input leaves the count at 0, which
     * removes all cards.
     */
    public void setSubjectData(List<HomeworkStatisticsEntity> statisticsEntityList) {
        if (this.subjectStatisticsList == null) {
            this.subjectStatisticsList = new ArrayList<>();
        } else if (!this.subjectStatisticsList.isEmpty()) {
            this.subjectStatisticsList.clear();
        }

        if (statisticsEntityList != null && !statisticsEntityList.isEmpty()) {
            this.subjectStatisticsList.addAll(statisticsEntityList);
        }

        this.viewCount = subjectStatisticsList.size();

        notifyDataSetChanged();
    }

    private void setChildInfo(final HomeworkParentStatisticsViewHolder holder) {

        if (childList == null || childList.isEmpty()) {
            return;
        }

        final Context context = holder.itemView.getContext();
        // A new spinner adapter is built on each bind, then the remembered selection is restored
        // on it.
        final ChildSpinnerAdapter childAdapter = new ChildSpinnerAdapter(context, childList);
        holder.spinner.setAdapter(childAdapter);
        holder.spinner.setSelectedIndex(selectedChildPosition);

        // With only one child the spinner's compound drawables are removed, since there is no
        // other child to pick.
        if (childList.size() == 1) {
            holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (this.onSelectedChildListener != null) {
            holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // The entity and the stored index both come from the spinner's selected index,
                    // not from the callback's position argument.
                    ChildEntity childEntity = childAdapter.getItemEntity(holder.spinner.getSelectedIndex());
                    selectedChildPosition = holder.spinner.getSelectedIndex();
                    onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), childEntity);
                }
            });
        }
    }

    private void setAnalysisInfo(HomeworkParentStatisticsViewHolder holder) {

        // The search time is shown even when there are no statistics.
        holder.tvSearchTime.setText(this.searchTime);

        if (statisticsInfo != null) {
            String homeworkCountText = "作业总量: " + statisticsInfo.getTotal();
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkCount, homeworkCountText, String.valueOf(statisticsInfo.getTotal()), 0xFFFF8400, 1.0f, null);

            String homeworkReadText = "阅读量: " + statisticsInfo.getRead();
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkReadCount, homeworkReadText, String.valueOf(statisticsInfo.getRead()), 0xFFFF8400, 1.0f, null);

            String homeworkUnReadText = "未读量: " + statisticsInfo.getUnread();
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkUnReadCount, homeworkUnReadText, String.valueOf(statisticsInfo.getUnread()), 0xFFFF8400, 1.0f, null);

            String homeworkTimeCoastText = "平均时长: " + statisticsInfo.getDuration() + "分钟";
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkTimeCoast, homeworkTimeCoastText, statisticsInfo.getDuration() + "分钟", 0xFFFF8400, 1.0f, null);

            // The chart takes whatever getPieData returns. The null checks below guard only the
            // legend.
            holder.pieChart.setData(statisticsInfo.getPieData());
            holder.pieChart.animateY(500);

            // Old legend rows are removed before rebuilding so a rebind does not duplicate them.
            if (holder.layoutLegends.getChildCount() > 0) {
                holder.layoutLegends.removeAllViews();
            }

            // Any exception while building the legend is swallowed, for example a data set that is
            // not a PieDataSet or entry data that is not an Integer. Legend rows added before the
            // failure stay.
            try {
                if (statisticsInfo.getPieData() == null || statisticsInfo.getPieData().getDataSet() == null) {
                    return;
                }

                List<PieEntry> values = ((PieDataSet)statisticsInfo.getPieData().getDataSet()).getValues();

                Context context = holder.itemView.getContext();

                if (values != null && !values.isEmpty()) {
                    for (PieEntry pieEntry : values) {
                        View legendItem = View.inflate(context, R.layout.layout_homework_statistics_chart_legend_item, null);
                        View view = legendItem.findViewById(R.id.chart_tag);
                        TextView tvInfo = (TextView) legendItem.findViewById(R.id.chart_legend_info);
                        Drawable drawable = view.getBackground();

                        // If the marker's background is not a ShapeDrawable, a new oval replaces
                        // it so its paint colour can be set.
                        if (!(drawable instanceof ShapeDrawable)) {
                            OvalShape ovalShape = new OvalShape();
                            drawable = new ShapeDrawable(ovalShape);
                        }

                        // Each entry's data object must be an Integer colour. It tints the marker,
                        // and the entry's label becomes the text beside it.
                        int color = (Integer) pieEntry.getData();

                        ((ShapeDrawable)drawable).getPaint().setColor(color);

                        // setBackground exists from API 16; older devices use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackground(drawable);
                        } else {
                            view.setBackgroundDrawable(drawable);
                        }
                        tvInfo.setText(pieEntry.getLabel());
                        holder.layoutLegends.addView(legendItem);

                    }
                }
            } catch (Exception e) {
            }

        } else {

            // With no statistics the chart is cleared and the counters read zero. The duration
            // line has no minutes unit in this branch.
            holder.pieChart.clear();
            holder.tvHomeworkCount.setText("作业总量: 0");
            holder.tvHomeworkReadCount.setText("阅读量: 0");
            holder.tvHomeworkUnReadCount.setText("未读量: 0");
            holder.tvHomeworkTimeCoast.setText("平均时长: 0");

            if (holder.layoutLegends.getChildCount() > 0) {
                holder.layoutLegends.removeAllViews();
            }

        }
    }

    private void setSubjectInfo(HomeworkParentStatisticsViewHolder holder, int position) {

        // With no subject data nothing is bound; the count is 0 in that case anyway.
        if (this.subjectStatisticsList == null || this.subjectStatisticsList.isEmpty()) {
            return;
        }

        // position indexes the subject list directly, which holds because viewCount equals its
        // size.
        HomeworkStatisticsEntity statisticsEntity = subjectStatisticsList.get(position);

        holder.subjectPieChart.setData(statisticsEntity.getPieData());
        holder.subjectPieChart.animateY(500);

        // The centre text is the subject name, a newline, then the label of the first pie entry,
        // so name N and label L give "N\nL". This needs a PieDataSet with at least one entry, and
        // nothing here catches a failure.
        String nameAndAngleInfo = statisticsEntity.getName() + "\n" + ((PieEntry)((PieDataSet)statisticsEntity.getPieData().getDataSet()).getValues().get(0)).getLabel();

        SpannableString spannableString = new SpannableString(nameAndAngleInfo);
        // The name's characters are enlarged 1.2 times; everything from the end of the name, the
        // newline included, takes the ARGB colour 0xFFFF8400.
        spannableString.setSpan(new RelativeSizeSpan(1.2f),
                0, statisticsEntity.getName().length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF8400),
                statisticsEntity.getName().length(), nameAndAngleInfo.length(), 0);

        holder.subjectPieChart.setCenterText(spannableString);

        String homeworkCountText = "作业量: " + statisticsEntity.getTotal();
        TextViewUtil.setTextViewFormatString(holder.tvHomeworkCount, homeworkCountText, String.valueOf(statisticsEntity.getTotal()), 0xFFFF8400, 1.0f, null);

        String homeworkReadText = "阅读量: " + statisticsEntity.getRead();
        TextViewUtil.setTextViewFormatString(holder.tvHomeworkReadCount, homeworkReadText, String.valueOf(statisticsEntity.getRead()), 0xFFFF8400, 1.0f, null);

        String homeworkTimeCoastText = "平均时长: " + statisticsEntity.getDuration() + "分钟";
        TextViewUtil.setTextViewFormatString(holder.tvHomeworkTimeCoast, homeworkTimeCoastText, statisticsEntity.getDuration() + "分钟", 0xFFFF8400, 1.0f, null);

        // The tag lets the shared click listener tell which subject card was tapped.
        holder.layoutSubject.setTag(statisticsEntity);

    }



    public static final class HomeworkParentStatisticsViewHolder extends RecyclerView.ViewHolder {
        //孩子spinner
        MaterialSpinner spinner;
        //查询时间
        LinearLayout layoutSearchTime;
        TextView tvSearchTime;
        //作业量
        TextView tvHomeworkCount;
        //阅读量
        TextView tvHomeworkReadCount;
         //未读量
        TextView tvHomeworkUnReadCount;
         //平均时常
        TextView tvHomeworkTimeCoast;
        //饼图
        PieChart pieChart;
        LinearLayout layoutLegends;

        PieChart subjectPieChart;

        LinearLayout layoutSubject;

        /**
         * Only the views of this holder's own layout are looked up; all other fields stay null, so
         * the binding code must match the type.
         */
        public HomeworkParentStatisticsViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == 1) {
                spinner = (MaterialSpinner) itemView.findViewById(R.id.spinner_child);
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            } else if (viewType == 2) {
                layoutSearchTime = (LinearLayout) itemView.findViewById(R.id.layout_search_time);
                tvSearchTime = (TextView) itemView.findViewById(R.id.tv_search_time);
                tvHomeworkCount = (TextView) itemView.findViewById(R.id.homework_publish_count);
                tvHomeworkReadCount = (TextView) itemView.findViewById(R.id.homework_read_count);
                tvHomeworkUnReadCount = (TextView) itemView.findViewById(R.id.homework_unread_count);
                tvHomeworkTimeCoast = (TextView) itemView.findViewById(R.id.homework_time_cost);

                pieChart = (PieChart) itemView.findViewById(R.id.pie_chart);
                layoutLegends = (LinearLayout) itemView.findViewById(R.id.layout_legends);

                // The summary chart hides centre text, entry labels and the built-in legend,
                // because layoutLegends draws the legend instead. Rotation and tap highlight are
                // off, and the empty no-data text shows nothing before data arrives.
                pieChart.setHoleRadius(75f);
                pieChart.setDrawCenterText(false);
                pieChart.setDrawHoleEnabled(true);
                pieChart.setRotationAngle(90f);
                pieChart.setRotationEnabled(false);
                pieChart.setUsePercentValues(false);
                pieChart.setDescription(null);
                pieChart.setDrawEntryLabels(false);
                pieChart.getLegend().setEnabled(false);
                pieChart.setHighlightPerTapEnabled(false);
                pieChart.setNoDataText("");
            } else if (viewType == 3) {
                subjectPieChart = (PieChart) itemView.findViewById(R.id.pie_chart);
                tvHomeworkCount = (TextView) itemView.findViewById(R.id.homework_publish_count);
                tvHomeworkReadCount = (TextView) itemView.findViewById(R.id.homework_read_count);
                tvHomeworkTimeCoast = (TextView) itemView.findViewById(R.id.homework_time_cost);

                layoutSubject = (LinearLayout) itemView.findViewById(R.id.layout_subject_item);

                // The subject chart uses a larger hole than the summary chart and turns centre
                // text on, with a fixed size and colour, to hold the name-and-label text set in
                // setSubjectInfo.
                subjectPieChart.setHoleRadius(85f);
                subjectPieChart.setDrawCenterText(true);
                subjectPieChart.setDrawHoleEnabled(true);
                subjectPieChart.setRotationEnabled(false);
                subjectPieChart.setUsePercentValues(false);
                subjectPieChart.setDescription(null);
                subjectPieChart.setDrawEntryLabels(false);
                subjectPieChart.getLegend().setEnabled(false);
                subjectPieChart.setHighlightPerTapEnabled(false);
                subjectPieChart.setCenterTextSize(10f);
                subjectPieChart.setNoDataText("");
                subjectPieChart.setCenterTextColor(0xFF333333);
            }

        }

    }
}
